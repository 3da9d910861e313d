/*
 * Finds the screen's views in source and assigns them to TimeManagerActivity's fields. It connects
 * the add button to addTimeLock and the rest layout to intentEyeGuard through
 * DebouncingOnClickListener. unbind clears those fields and listeners and may run only once.
 */
package com.melderio.mihome.time;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class TimeManagerActivity_ViewBinding implements Unbinder {
  private TimeManagerActivity target;

  private View addTimeView;

  private View restLayoutView;

  public TimeManagerActivity_ViewBinding(final TimeManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field or method when its id is missing
    // from source.
    target.mTimeLv = Utils.findRequiredViewAsType(source, R.id.time_lv, "field 'mTimeLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.add_time_btn, "field 'mAddTimeTv' and method 'addTimeLock'");
    target.mAddTimeTv = Utils.castView(view, R.id.add_time_btn, "field 'mAddTimeTv'", TextView.class);
    // Kept so unbind can remove this click listener later.
    addTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTimeLock();
      }
    });
    target.mRestLockTipsTv = Utils.findRequiredViewAsType(source, R.id.long_time_rest_tv, "field 'mRestLockTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.long_time_rest_layout, "method 'intentEyeGuard'");
    restLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentEyeGuard();
      }
    });
  }

  @Override
  public void unbind() {
    TimeManagerActivity target = this.target;
    // A second call finds target null and throws, so unbind must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeLv = null;
    target.mAddTimeTv = null;
    target.mRestLockTipsTv = null;

    addTimeView.setOnClickListener(null);
    addTimeView = null;
    restLayoutView.setOnClickListener(null);
    restLayoutView = null;
  }
}
