/*
 * Fills HomeworkListActivity's recyclerView and toolbarTitle by id from the source view and sets
 * them back to null on unbind. Both lookups are required, so a missing view fails at construction.
 * A second unbind throws because target is already null.
 */
package com.melderio.mihome.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class HomeworkListActivity_ViewBinding implements Unbinder {
  private HomeworkListActivity target;

  public HomeworkListActivity_ViewBinding(HomeworkListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.homework_list, "field 'recyclerView'", EasyRecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbarTitle = null;
  }
}
