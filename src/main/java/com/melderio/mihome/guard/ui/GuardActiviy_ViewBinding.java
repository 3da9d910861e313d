/*
 * Connects GuardActiviy's layout to its fields and click handlers in the ButterKnife binder style.
 * The constructor assigns nine view fields on the target and attaches debounced listeners to seven
 * views. Two of these, the done button and the guard toggle, are also fields. The other five are
 * rows that only open the school time screen, the home time picker, the Wi-Fi screen and the two
 * map screens. The binder holds those seven views so that unbind, which may run only once, can
 * detach each listener.
 */
package com.melderio.mihome.guard.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class GuardActiviy_ViewBinding implements Unbinder {
  private GuardActiviy target;

  /**
   * One field per view that got a listener; only unbind reads them.
   */
  private View doneBtnView;

  private View openCloseGuardView;

  private View schoolTimeView;

  private View homeTimeView;

  private View homeWifiView;

  private View schoolAddressView;

  private View homeAddressView;

  public GuardActiviy_ViewBinding(final GuardActiviy target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // The done button calls saveSetting, which validates and sends without changing the guard
    // state.
    view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mDoneBtn' and method 'saveSetting'");
    target.mDoneBtn = Utils.castView(view, R.id.add_done_btn, "field 'mDoneBtn'", TextView.class);
    doneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveSetting();
      }
    });
    target.mSchollTimeTv = Utils.findRequiredViewAsType(source, R.id.go_school_time_detail_tv, "field 'mSchollTimeTv'", TextView.class);
    target.mHomeTimeTv = Utils.findRequiredViewAsType(source, R.id.home_time_detail_tv, "field 'mHomeTimeTv'", TextView.class);
    target.mSchoolAddressTV = Utils.findRequiredViewAsType(source, R.id.school_address_detail_tv, "field 'mSchoolAddressTV'", TextView.class);
    target.mHomeAddressTv = Utils.findRequiredViewAsType(source, R.id.home_address_detail_tv, "field 'mHomeAddressTv'", TextView.class);
    target.mHomeWiFiTv = Utils.findRequiredViewAsType(source, R.id.home_wifi_detail_tv, "field 'mHomeWiFiTv'", TextView.class);
    // The toggle calls openOrCloseGuard, which switches the guard flag before sending.
    view = Utils.findRequiredView(source, R.id.open_close_guard_tv, "field 'mOpenCloseGuardBtn' and method 'openOrCloseGuard'");
    target.mOpenCloseGuardBtn = Utils.castView(view, R.id.open_close_guard_tv, "field 'mOpenCloseGuardBtn'", TextView.class);
    openCloseGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openOrCloseGuard();
      }
    });
    // A row found only for its click, so no target field is set; a missing id still throws because
    // the lookup is required.
    view = Utils.findRequiredView(source, R.id.go_school_time_rl, "method 'startGuardTimeSetActivity'");
    schoolTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startGuardTimeSetActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_time_rl, "method 'showHomeTimeDialog'");
    homeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHomeTimeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_wifi_rl, "method 'startSelectWiFiActivity'");
    homeWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startSelectWiFiActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.school_address_rl, "method 'startAddLocationMapBySchool'");
    schoolAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startAddLocationMapBySchool();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_address_rl, "method 'startAddLocationMapByHome'");
    homeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startAddLocationMapByHome();
      }
    });
  }

  @Override
  public void unbind() {
    GuardActiviy target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mDoneBtn = null;
    target.mSchollTimeTv = null;
    target.mHomeTimeTv = null;
    target.mSchoolAddressTV = null;
    target.mHomeAddressTv = null;
    target.mHomeWiFiTv = null;
    target.mOpenCloseGuardBtn = null;

    // Each listener is removed so the views no longer hold anonymous classes that refer to the
    // activity.
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
    openCloseGuardView.setOnClickListener(null);
    openCloseGuardView = null;
    schoolTimeView.setOnClickListener(null);
    schoolTimeView = null;
    homeTimeView.setOnClickListener(null);
    homeTimeView = null;
    homeWifiView.setOnClickListener(null);
    homeWifiView = null;
    schoolAddressView.setOnClickListener(null);
    schoolAddressView = null;
    homeAddressView.setOnClickListener(null);
    homeAddressView = null;
  }
}
