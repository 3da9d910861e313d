/*
 * Finds the tab layout and view pager in the root view and assigns them to the fence setting
 * activity; unbind clears them. The toolbar and its views are looked up by the activity itself.
 */
package com.melderio.mihome.fence.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class FenceSettingActivity_ViewBinding implements Unbinder {
  private FenceSettingActivity target;

  public FenceSettingActivity_ViewBinding(FenceSettingActivity target, View source) {
    this.target = target;

    target.mFenceTabLayout = Utils.findRequiredViewAsType(source, R.id.fence_tab_layout, "field 'mFenceTabLayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.fence_viewpager, "field 'mViewpager'", ViewPager.class);
  }


  @Override
  public void unbind() {
    FenceSettingActivity target = this.target;
    // Calling unbind twice throws; the target is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFenceTabLayout = null;
    target.mViewpager = null;
  }
}
