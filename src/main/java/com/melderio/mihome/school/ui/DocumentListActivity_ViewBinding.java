/*
 * Connects DocumentListActivity's recyclerView field to the document_list view when constructed,
 * and sets it back to null on unbind.
 */
package com.melderio.mihome.school.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class DocumentListActivity_ViewBinding implements Unbinder {
  private DocumentListActivity target;

  public DocumentListActivity_ViewBinding(DocumentListActivity target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks a document_list view of this type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.document_list, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    DocumentListActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
