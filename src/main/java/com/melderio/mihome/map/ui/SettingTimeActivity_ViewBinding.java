/*
 * Connects SettingTimeActivity to its layout. The constructor finds each required view in source,
 * stores it in the matching activity field, and attaches debounced click listeners to three views
 * that call showTimeDialog, initentInterValActivity and setMarkParms. unbind reverses all of this
 * once, nulling the fields and removing the listeners.
 */
package com.melderio.mihome.map.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.SwitchButton;

public class SettingTimeActivity_ViewBinding implements Unbinder {
  private SettingTimeActivity target;

  /**
   * The three click views are kept only so unbind can detach their listeners.
   */
  private View guardTimeView;

  private View intervalView;

  private View saveView;

  @UiThread
  public SettingTimeActivity_ViewBinding(final SettingTimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or has a different type. The
    // quoted text names the field in that error.
    target.mSoftFreTab = Utils.findRequiredViewAsType(source, R.id.set_fre_tab, "field 'mSoftFreTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.set_fre_vp, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGuardTimeTv = Utils.findRequiredViewAsType(source, R.id.guard_time_tv, "field 'mGuardTimeTv'", TextView.class);
    target.mIntervalTv = Utils.findRequiredViewAsType(source, R.id.fre_value_tv, "field 'mIntervalTv'", TextView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.mark_upload_switchButton, "field 'mSwitchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.mark_guard_time_rl, "method 'showTimeDialog'");
    guardTimeView = view;
    // The debouncing listener ignores further clicks until the current one is handled. A double
    // tap therefore opens one dialog or sends one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showTimeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.interval_rl, "method 'initentInterValActivity'");
    intervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.initentInterValActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_save_tv, "method 'setMarkParms'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setMarkParms();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTimeActivity target = this.target;
    // Unbinding is allowed once. target is cleared first, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSoftFreTab = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.mGuardTimeTv = null;
    target.mIntervalTv = null;
    target.mSwitchButton = null;

    // Removing the listeners drops the anonymous listeners that capture target, so the views no
    // longer reference the activity.
    guardTimeView.setOnClickListener(null);
    guardTimeView = null;
    intervalView.setOnClickListener(null);
    intervalView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
