/*
 * Assigns LeaveActivity's tab strip and pager from the level_tablayout and level_viewpager ids,
 * throwing if either is missing or of another type. It clears both on unbind, which may run only
 * once.
 */
package com.melderio.mihome.school.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class LeaveActivity_ViewBinding implements Unbinder {
  private LeaveActivity target;

  public LeaveActivity_ViewBinding(LeaveActivity target, View source) {
    this.target = target;

    target.tabLayoutLevel = Utils.findRequiredViewAsType(source, R.id.level_tablayout, "field 'tabLayoutLevel'", TabLayout.class);
    target.viewPagerLevel = Utils.findRequiredViewAsType(source, R.id.level_viewpager, "field 'viewPagerLevel'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Keeps a local copy so the fields can be cleared after the target reference is dropped.
    LeaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutLevel = null;
    target.viewPagerLevel = null;
  }
}
