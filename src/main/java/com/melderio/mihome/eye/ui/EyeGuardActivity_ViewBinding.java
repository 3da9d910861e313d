/*
 * Binds EyeGuardActivity's views by id from a source view and wires three rows to open the remind,
 * use-time and rest-time screens. The constructor fills the activity's package-visible fields and
 * keeps the clickable views so unbind can detach their listeners. unbind nulls every field the
 * constructor set. It may run only once and throws if called again. A missing id or a wrong view
 * type fails in the constructor with the quoted field description.
 */
package com.melderio.mihome.eye.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.SwitchButton;

public class EyeGuardActivity_ViewBinding implements Unbinder {
  private EyeGuardActivity target;

  /**
   * Held only so unbind can remove the click listeners attached in the constructor.
   */
  private View eyeDistanceView;
  private View useTimeView;
  private View restTimeView;

  public EyeGuardActivity_ViewBinding(final EyeGuardActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // This view is both the mEyeDistanceTv field and a click target, so it is fetched untyped
    // first and cast afterward.
    view = Utils.findRequiredView(source, R.id.eye_distance_tv, "field 'mEyeDistanceTv' and method 'startEyeRemindActivity'");
    target.mEyeDistanceTv = Utils.castView(view, R.id.eye_distance_tv, "field 'mEyeDistanceTv'", TextView.class);
    eyeDistanceView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the
    // remind screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startEyeRemindActivity();
      }
    });
    target.mCurrentStateSwitchBtn = Utils.findRequiredViewAsType(source, R.id.eye_current_state_switch_button, "field 'mCurrentStateSwitchBtn'", SwitchButton.class);
    target.mRestSwitchBtn = Utils.findRequiredViewAsType(source, R.id.eye_rest_switch_button, "field 'mRestSwitchBtn'", SwitchButton.class);
    target.mUseTimeTv = Utils.findRequiredViewAsType(source, R.id.eye_use_time, "field 'mUseTimeTv'", TextView.class);
    target.mRestTimeTv = Utils.findRequiredViewAsType(source, R.id.eye_rest_time, "field 'mRestTimeTv'", TextView.class);
    target.mEyeGuardRl = Utils.findRequiredViewAsType(source, R.id.eye_guard_rl, "field 'mEyeGuardRl'", RelativeLayout.class);
    target.mEyeTipsTv = Utils.findRequiredViewAsType(source, R.id.eye_tips_tv, "field 'mEyeTipsTv'", TextView.class);
    // The use-time and rest-time rows are click targets only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.eye_use_time_rl, "method 'startEyeUseTimeActivity'");
    useTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startEyeUseTimeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.eye_rest_time_rl, "method 'startEyeRestTimeActivity'");
    restTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startEyeRestTimeActivity();
      }
    });
  }

  @Override
  public void unbind() {
    EyeGuardActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mEyeDistanceTv = null;
    target.mCurrentStateSwitchBtn = null;
    target.mRestSwitchBtn = null;
    target.mUseTimeTv = null;
    target.mRestTimeTv = null;
    target.mEyeGuardRl = null;
    target.mEyeTipsTv = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    eyeDistanceView.setOnClickListener(null);
    eyeDistanceView = null;
    useTimeView.setOnClickListener(null);
    useTimeView = null;
    restTimeView.setOnClickListener(null);
    restTimeView = null;
  }
}
