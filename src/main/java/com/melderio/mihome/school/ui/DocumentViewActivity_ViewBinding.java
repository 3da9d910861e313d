/*
 * Binds DocumentViewActivity's five text views and its attachment RecyclerView to their layout ids
 * when constructed, and sets them back to null on unbind.
 */
package com.melderio.mihome.school.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class DocumentViewActivity_ViewBinding implements Unbinder {
  private DocumentViewActivity target;

  public DocumentViewActivity_ViewBinding(DocumentViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // after construction all six fields are set.
    target.fileDate = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'fileDate'", TextView.class);
    target.fileCreater = Utils.findRequiredViewAsType(source, R.id.create_tv, "field 'fileCreater'", TextView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name_tv, "field 'fileName'", TextView.class);
    target.fileInfo = Utils.findRequiredViewAsType(source, R.id.file_info_tv, "field 'fileInfo'", TextView.class);
    target.courseTv = Utils.findRequiredViewAsType(source, R.id.course_tv, "field 'courseTv'", TextView.class);
    target.fileListView = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'fileListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DocumentViewActivity target = this.target;
    // A second unbind throws, because the first one cleared target; after unbinding, the activity
    // sees null in each of these fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileDate = null;
    target.fileCreater = null;
    target.fileName = null;
    target.fileInfo = null;
    target.courseTv = null;
    target.fileListView = null;
  }
}
