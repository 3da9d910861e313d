/*
 * Binds FeedBackAciviy's six view fields by id and attaches its handlers: four debounced click
 * handlers and two long-click handlers for the WeChat images. unbind nulls the fields, removes all
 * six listeners and throws if it is called a second time.
 */
package com.melderio.mihome.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class FeedBackAciviy_ViewBinding implements Unbinder {
  private FeedBackAciviy target;

  /**
   * Each stored view below is kept only so that unbind can remove the listener attached to it.
   */
  private View recordBtnView;

  private View qqServiceView;

  private View hotlineView;

  private View commitView;

  private View wechatGroupView;

  private View wechatServiceView;

  public FeedBackAciviy_ViewBinding(final FeedBackAciviy target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleTv'", TextView.class);
    // The toolbar's right-hand text view is both the mRigthTv field and the button that opens the
    // feedback record list.
    view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mRigthTv' and method 'feedBackRecord'");
    target.mRigthTv = Utils.castView(view, R.id.add_done_btn, "field 'mRigthTv'", TextView.class);
    recordBtnView = view;
    // Debounced, so rapid repeated taps open the record list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedBackRecord();
      }
    });
    target.mFeedBackEt = Utils.findRequiredViewAsType(source, R.id.feedback_intput_et, "field 'mFeedBackEt'", EditText.class);
    target.mFeedContact = Utils.findRequiredViewAsType(source, R.id.feedback_contact, "field 'mFeedContact'", EditText.class);
    target.mInputCountTv = Utils.findRequiredViewAsType(source, R.id.feedbadk_intput_count_tv, "field 'mInputCountTv'", TextView.class);
    // The QQ, hotline and commit views have handlers but no activity fields, so they are stored
    // only in this binding.
    view = Utils.findRequiredView(source, R.id.feedback_qq_kf, "method 'startQQApp'");
    qqServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startQQApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_hotline, "method 'callOnlinePhone'");
    hotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callOnlinePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_commit_tv, "method 'feedBacksubmit'");
    commitView = view;
    // Debouncing here also stops a fast double tap from sending the same feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedBacksubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_wechat_group_iv, "method 'groupWechatOnLongClick'");
    wechatGroupView = view;
    // Long presses use a plain OnLongClickListener with no debouncing. The activity's boolean
    // return decides whether the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.groupWechatOnLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_wechat_iv, "method 'serviceWechatOnLongClick'");
    wechatServiceView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.serviceWechatOnLongClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackAciviy target = this.target;
    // Guards against a second unbind after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitleTv = null;
    target.mRigthTv = null;
    target.mFeedBackEt = null;
    target.mFeedContact = null;
    target.mInputCountTv = null;

    // Click listeners are removed with setOnClickListener(null), matching how they were attached.
    recordBtnView.setOnClickListener(null);
    recordBtnView = null;
    qqServiceView.setOnClickListener(null);
    qqServiceView = null;
    hotlineView.setOnClickListener(null);
    hotlineView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    // The two image views are cleared through setOnLongClickListener, because that is the listener
    // they were given.
    wechatGroupView.setOnLongClickListener(null);
    wechatGroupView = null;
    wechatServiceView.setOnLongClickListener(null);
    wechatServiceView = null;
  }
}
