/*
 * Assigns the activity's toolbar, title, right-hand text and list view from the inflated layout,
 * and clears them again on unbind.
 */
package com.melderio.mihome.school.schoolwork.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class SchoolWorkActivity_ViewBinding implements Unbinder {
  private SchoolWorkActivity target;

  public SchoolWorkActivity_ViewBinding(SchoolWorkActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type, so the layout
    // must contain all four ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.add_done_btn, "field 'mRightTv'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.sch_work_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SchoolWorkActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mListView = null;
  }
}
