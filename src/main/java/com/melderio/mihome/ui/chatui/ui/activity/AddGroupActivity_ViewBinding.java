/*
 * Connects AddGroupActivity's view fields to the views in its layout and wires the done button to
 * createGroup; unbind reverses this, clearing each field and the click listener.
 */
package com.melderio.mihome.ui.chatui.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.phone.SideBar;

public class AddGroupActivity_ViewBinding implements Unbinder {
  private AddGroupActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View addDoneView;

  public AddGroupActivity_ViewBinding(final AddGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // One lookup serves both the mDoneTextView field and the createGroup click handler.
    view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mDoneTextView' and method 'createGroup'");
    target.mDoneTextView = Utils.castView(view, R.id.add_done_btn, "field 'mDoneTextView'", TextView.class);
    addDoneView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createGroup();
      }
    });
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.add_group_member_list_view, "field 'sortListView'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.add_group_member_dialog_tv, "field 'dialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.add_group_member_sildbar, "field 'sideBar'", SideBar.class);
  }

  @Override
  public void unbind() {
    AddGroupActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mDoneTextView = null;
    target.sortListView = null;
    target.dialog = null;
    target.sideBar = null;

    addDoneView.setOnClickListener(null);
    addDoneView = null;
  }
}
