/*
 * Connects the views of the add-device layout to AddDevTypeActivity. The constructor looks up each
 * id in the given root view, stores the widgets the activity uses in its fields, and attaches
 * click listeners that call the matching handler. unbind reverses this by clearing those fields
 * and listeners. The constructor needs the inflated layout in source, and unbind may run only once
 * per binding.
 */
package com.melderio.mihome.other;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class AddDevTypeActivity_ViewBinding implements Unbinder {
  private AddDevTypeActivity target;

  /**
   * Each of these keeps a view that received a listener, including views with no activity field,
   * so that unbind can detach the listener later.
   */
  private View doneButtonView;
  private View lookBindView;
  private View mobilePadView;
  private View pcView;
  private View tvView;
  private View bindDevView;

  public AddDevTypeActivity_ViewBinding(AddDevTypeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type; the quoted text names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, and castView checks the type before
    // the view is assigned to mRightTitle.
    view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mRightTitle' and method 'onRightOnClick'");
    target.mRightTitle = Utils.castView(view, R.id.add_done_btn, "field 'mRightTitle'", TextView.class);
    doneButtonView = view;
    // DebouncingOnClickListener ignores a click that follows too closely on a previous one. This
    // check comes on top of the ClickUtil check inside each handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_dev_look_bind_intro_tv, "field 'mAddLookBindTv' and method 'intentBindHelp'");
    target.mAddLookBindTv = Utils.castView(view, R.id.add_dev_look_bind_intro_tv, "field 'mAddLookBindTv'", TextView.class);
    lookBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentBindHelp();
      }
    });
    // This view only carries a listener, so no field on the activity is set.
    view = Utils.findRequiredView(source, R.id.add_dev_mobile_pad_tv, "method 'startMobilePad'");
    mobilePadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMobilePad();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_dev_pc_tv, "method 'startPC'");
    pcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPC();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_dev_tv_tv, "method 'startTV'");
    tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTV();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_dev_bind_iv, "method 'startBindDev'");
    bindDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startBindDev();
      }
    });
  }

  @Override
  public void unbind() {
    AddDevTypeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mRightTitle = null;
    target.mAddLookBindTv = null;

    // Each listener captures the activity, so removing the listeners keeps views that outlive the
    // activity from holding on to it.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    lookBindView.setOnClickListener(null);
    lookBindView = null;
    mobilePadView.setOnClickListener(null);
    mobilePadView = null;
    pcView.setOnClickListener(null);
    pcView = null;
    tvView.setOnClickListener(null);
    tvView = null;
    bindDevView.setOnClickListener(null);
    bindDevView = null;
  }
}
