/*
 * Connects GroupInfoActivity's view fields and click methods to views found in source, and
 * releases them again in unbind. Every lookup is required, so a missing id or a view of the wrong
 * type makes the lookup throw. Each clickable view is kept in a field of this binding so that
 * unbind can remove its listener. Clicks go through DebouncingOnClickListener, so a quick second
 * tap does not call the activity method twice.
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

public class GroupInfoActivity_ViewBinding implements Unbinder {
  private GroupInfoActivity target;

  private View viewDeleteGroup;

  private View viewGroupMember;

  private View viewGroupName;

  private View viewGroupQrCode;

  private View viewGroupCard;

  /**
   * Fields are assigned and listeners attached in layout-lookup order; the activity methods can
   * only fire after this constructor returns.
   */
  public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mGroupCardName = Utils.findRequiredViewAsType(source, R.id.group_card_name_tv, "field 'mGroupCardName'", TextView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.group_name_tv, "field 'mGroupName'", TextView.class);
    // The same view is both the mDeleteGroupTv field and the trigger for deleteGroup, so castView
    // requires it to be a TextView.
    view = Utils.findRequiredView(source, R.id.delete_group_ll, "field 'mDeleteGroupTv' and method 'deleteGroup'");
    target.mDeleteGroupTv = Utils.castView(view, R.id.delete_group_ll, "field 'mDeleteGroupTv'", TextView.class);
    viewDeleteGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteGroup();
      }
    });
    target.mGroupArrowIv = Utils.findRequiredViewAsType(source, R.id.group_name_arrow_iv, "field 'mGroupArrowIv'", ImageView.class);
    // This row and the next three are only click targets; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.group_member_rl, "method 'startGroupMemberActivity'");
    viewGroupMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startGroupMemberActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_name_rl, "method 'startGroupNameActivity'");
    viewGroupName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startGroupNameActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_QR_code_rl, "method 'startGroupQrCodeActivity'");
    viewGroupQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startGroupQrCodeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_card_name_rl, "method 'startGroupCardActivity'");
    viewGroupCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startGroupCardActivity();
      }
    });
  }

  @Override
  public void unbind() {
    GroupInfoActivity target = this.target;
    // A second unbind throws instead of failing later on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mGroupCardName = null;
    target.mGroupName = null;
    target.mDeleteGroupTv = null;
    target.mGroupArrowIv = null;

    // Listeners are removed so the views can no longer call into an activity whose fields are now
    // null.
    viewDeleteGroup.setOnClickListener(null);
    viewDeleteGroup = null;
    viewGroupMember.setOnClickListener(null);
    viewGroupMember = null;
    viewGroupName.setOnClickListener(null);
    viewGroupName = null;
    viewGroupQrCode.setOnClickListener(null);
    viewGroupQrCode = null;
    viewGroupCard.setOnClickListener(null);
    viewGroupCard = null;
  }
}
