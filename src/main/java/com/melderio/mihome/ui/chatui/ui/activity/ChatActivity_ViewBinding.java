/*
 * Connects ChatActivity's toolbar, title and group info icon to its layout views and makes a click
 * on the icon call startGroupInfoActivity; unbind clears them.
 */
package com.melderio.mihome.ui.chatui.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View groupInfoView;

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // Throws if the layout has no group_info_btn; the same view becomes mGroupInfoIv and the click
    // source.
    view = Utils.findRequiredView(source, R.id.group_info_btn, "field 'mGroupInfoIv' and method 'startGroupInfoActivity'");
    target.mGroupInfoIv = Utils.castView(view, R.id.group_info_btn, "field 'mGroupInfoIv'", ImageView.class);
    groupInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGroupInfoActivity();
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mGroupInfoIv = null;

    // Detaching the listener drops its reference to the activity.
    groupInfoView.setOnClickListener(null);
    groupInfoView = null;
  }
}
