package com.melderio.mihome.mine;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;

/**
 * Binds MineFragment's profile, current-device and menu views from fragment_mine_layout and wires
 * each row to its handler: the avatar picks a new picture, the profile row opens the account
 * screen, the device card its settings, and the menu rows VIP, mini program, mailbox, help,
 * feedback, about and invite.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; a second unbind throws because of this.
   */
  private MineFragment target;

  /**
   * Each clicked view is kept so unbind can detach its listener.
   */
  private View userHeadView;

  private View inviteFriendView;

  private View shareDetailView;

  private View curDevView;

  private View curDevAddView;

  private View helpView;

  private View feedView;

  private View accountInfoView;

  private View vipView;

  private View miniProgramView;

  private View mailBoxView;

  private View aboutView;

  /**
   * All lookups run when the fragment's view is bound. A missing id or wrong type throws then, not
   * on a later tap.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_head_iv, "field 'mUserHeadIv' and method 'uploadImg'");
    target.mUserHeadIv = Utils.castView(view, R.id.user_head_iv, "field 'mUserHeadIv'", CircleImageView.class);
    userHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handlers take no argument, so the clicked view is not passed on.
        target.uploadImg();
      }
    });
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mUserNumTv = Utils.findRequiredViewAsType(source, R.id.user_num_tv, "field 'mUserNumTv'", TextView.class);
    target.mUserBindDevCountTv = Utils.findRequiredViewAsType(source, R.id.user_bind_dev_count_tv, "field 'mUserBindDevCountTv'", TextView.class);
    // The invite icon and the share row both call inviteFriendOnclick; a change to that method
    // affects both.
    view = Utils.findRequiredView(source, R.id.invite_friend_iv, "field 'mInviteFriendIv' and method 'inviteFriendOnclick'");
    target.mInviteFriendIv = Utils.castView(view, R.id.invite_friend_iv, "field 'mInviteFriendIv'", ImageView.class);
    inviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.inviteFriendOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_detail_rl, "field 'mShareDetailRl' and method 'inviteFriendOnclick'");
    target.mShareDetailRl = Utils.castView(view, R.id.share_detail_rl, "field 'mShareDetailRl'", RelativeLayout.class);
    shareDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.inviteFriendOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cur_dev_view, "field 'mCurDevView' and method 'intentDevInfo'");
    // The layout must keep cur_dev_view a ConstraintLayout or a subclass for this cast.
    target.mCurDevView = Utils.castView(view, R.id.cur_dev_view, "field 'mCurDevView'", ConstraintLayout.class);
    curDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.intentDevInfo();
      }
    });
    target.mCurDevHeadIv = Utils.findRequiredViewAsType(source, R.id.cur_dev_head_iv, "field 'mCurDevHeadIv'", CircleImageView.class);
    target.mCurDevNameTv = Utils.findRequiredViewAsType(source, R.id.cur_dev_name_tv, "field 'mCurDevNameTv'", TextView.class);
    target.mCurDevVipLevTv = Utils.findRequiredViewAsType(source, R.id.cur_dev_vip_lev_tv, "field 'mCurDevVipLevTv'", TextView.class);
    target.mCurDevTypeNameTv = Utils.findRequiredViewAsType(source, R.id.cur_dev_type_name_tv, "field 'mCurDevTypeNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cur_dev_add_tv, "field 'mCurDevAddTv' and method 'addDevOnClick'");
    target.mCurDevAddTv = Utils.castView(view, R.id.cur_dev_add_tv, "field 'mCurDevAddTv'", TextView.class);
    curDevAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addDevOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_rl, "field 'helpRl' and method 'startHelpActivity'");
    target.helpRl = Utils.castView(view, R.id.help_rl, "field 'helpRl'", RelativeLayout.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startHelpActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_rl, "field 'feedRl' and method 'startFeedBack'");
    target.feedRl = Utils.castView(view, R.id.feed_rl, "field 'feedRl'", RelativeLayout.class);
    feedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startFeedBack();
      }
    });
    // Account info, VIP, mini program, mailbox and about are click targets only. The fragment has
    // no field for them, so unbind only removes their listeners.
    view = Utils.findRequiredView(source, R.id.account_info_rl, "method 'intentAccountSaveAct'");
    accountInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.intentAccountSaveAct();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_rl, "method 'startVIPActivity'");
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startVIPActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.mini_program_rl, "method 'launchMiniProgram'");
    miniProgramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.launchMiniProgram();
      }
    });
    view = Utils.findRequiredView(source, R.id.mail_box_rl, "method 'mailBoxOnClick'");
    mailBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mailBoxOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_rl, "method 'aboutUs'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.aboutUs();
      }
    });
  }

  @Override
  public void unbind() {
    // A fragment can get a new view after onDestroyView. That new view needs a new binding,
    // because this one refuses to run twice.
    MineFragment target = this.target;
    // The fragment unbinds once per onDestroyView; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment can outlive its view. Nulling the fields lets the old view tree be collected
    // while the fragment stays.
    target.mUserHeadIv = null;
    target.mUserNameTv = null;
    target.mUserNumTv = null;
    target.mUserBindDevCountTv = null;
    target.mInviteFriendIv = null;
    target.mShareDetailRl = null;
    target.mCurDevView = null;
    target.mCurDevHeadIv = null;
    target.mCurDevNameTv = null;
    target.mCurDevVipLevTv = null;
    target.mCurDevTypeNameTv = null;
    target.mCurDevAddTv = null;
    target.helpRl = null;
    target.feedRl = null;

    // The listeners capture the fragment. Removing them stops the old views from keeping it
    // reachable.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;
    shareDetailView.setOnClickListener(null);
    shareDetailView = null;
    curDevView.setOnClickListener(null);
    curDevView = null;
    curDevAddView.setOnClickListener(null);
    curDevAddView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    feedView.setOnClickListener(null);
    feedView = null;
    accountInfoView.setOnClickListener(null);
    accountInfoView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    miniProgramView.setOnClickListener(null);
    miniProgramView = null;
    mailBoxView.setOnClickListener(null);
    mailBoxView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
