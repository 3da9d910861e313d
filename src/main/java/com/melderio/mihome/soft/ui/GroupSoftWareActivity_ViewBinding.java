/*
 * Looks up the toolbar, title, group list and add button in the given view by id and assigns them
 * to GroupSoftWareActivity's package-private fields. findRequiredViewAsType throws if a view is
 * missing or has another type, naming the field in its message. unbind clears the fields again.
 */
package com.melderio.mihome.soft.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class GroupSoftWareActivity_ViewBinding implements Unbinder {
  private GroupSoftWareActivity target;

  public GroupSoftWareActivity_ViewBinding(GroupSoftWareActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.groupSoftRv = Utils.findRequiredViewAsType(source, R.id.soft_group_rv, "field 'groupSoftRv'", RecyclerView.class);
    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.add_soft_btn, "field 'mAddBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupSoftWareActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.groupSoftRv = null;
    target.mAddBtn = null;
  }
}
