/*
 * Connects the activity's view fields to views looked up by id in the given root view, and sets
 * them back to null on unbind.
 */
package com.melderio.mihome.soft.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class AvailableLockActivity_ViewBinding implements Unbinder {
  private AvailableLockActivity target;

  @UiThread
  public AvailableLockActivity_ViewBinding(AvailableLockActivity target, View source) {
    this.target = target;

    // Each lookup fails at binding time with an error naming the field when the layout has no view
    // with that id or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mAvailableSoftRv = Utils.findRequiredViewAsType(source, R.id.available_soft_rv, "field 'mAvailableSoftRv'", RecyclerView.class);
    target.installAPPRl = Utils.findRequiredViewAsType(source, R.id.new_install_app_rl, "field 'installAPPRl'", RelativeLayout.class);
    target.installSwitchTv = Utils.findRequiredViewAsType(source, R.id.new_install_switch_tv, "field 'installSwitchTv'", TextView.class);
    target.installAppTitleTv = Utils.findRequiredViewAsType(source, R.id.new_install_app_title_tv, "field 'installAppTitleTv'", TextView.class);
    target.softTipsTv = Utils.findRequiredViewAsType(source, R.id.soft_tips_tv, "field 'softTipsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding works only once. target is cleared before the fields, so a second call throws
    // IllegalStateException instead of touching the activity again.
    AvailableLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mAvailableSoftRv = null;
    target.installAPPRl = null;
    target.installSwitchTv = null;
    target.installAppTitleTv = null;
    target.softTipsTv = null;
  }
}
