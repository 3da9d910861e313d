/*
 * Binds the activity's four view fields from the inflated layout and clears them on unbind.
 * findRequiredViewAsType looks up each view by id and fails with the named field if it is missing
 * or of the wrong type.
 */
package com.melderio.mihome.school.schoolbehave.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class SchoolBehaveActivity_ViewBinding implements Unbinder {
  private SchoolBehaveActivity target;

  public SchoolBehaveActivity_ViewBinding(SchoolBehaveActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.add_done_btn, "field 'mRightTv'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.behave_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SchoolBehaveActivity target = this.target;
    // Unbinding a second time throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mListView = null;
  }
}
