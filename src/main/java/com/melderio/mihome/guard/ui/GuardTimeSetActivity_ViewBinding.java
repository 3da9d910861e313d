/*
 * Butter Knife binding for GuardTimeSetActivity. The constructor fills the activity's view fields
 * by id and attaches debounced click handlers: the time row calls setGuardTime and the toolbar
 * button calls saveGuardTime. unbind clears the fields and handlers and may run once.
 */
package com.melderio.mihome.guard.ui;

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

public class GuardTimeSetActivity_ViewBinding implements Unbinder {
  private GuardTimeSetActivity target;

  private View guardTimeLayoutView;

  private View toolbarRightView;

  public GuardTimeSetActivity_ViewBinding(final GuardTimeSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.guardTiemTv = Utils.findRequiredViewAsType(source, R.id.guard_time_txt, "field 'guardTiemTv'", TextView.class);
    target.mSoftFreTab = Utils.findRequiredViewAsType(source, R.id.guard_fre_tab, "field 'mSoftFreTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guard_fre_vp, "field 'mViewPager'", ViewPager.class);
    target.isGuardBtn = Utils.findRequiredViewAsType(source, R.id.holiday_guard_set_btn, "field 'isGuardBtn'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.guard_time_ll, "method 'setGuardTime'");
    guardTimeLayoutView = view;
    // The debouncing listener ignores a click that follows one it has just handled, so a quick
    // double tap cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setGuardTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'saveGuardTime'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveGuardTime();
      }
    });
  }

  @Override
  public void unbind() {
    GuardTimeSetActivity target = this.target;
    // A second unbind fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.guardTiemTv = null;
    target.mSoftFreTab = null;
    target.mViewPager = null;
    target.isGuardBtn = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous handlers.
    guardTimeLayoutView.setOnClickListener(null);
    guardTimeLayoutView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
