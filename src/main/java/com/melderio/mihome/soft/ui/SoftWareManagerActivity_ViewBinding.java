/*
 * Binds the pager and tab layout of SoftWareManagerActivity from its layout and clears them on
 * unbind. The activity looks up the toolbar and its icon itself.
 */
package com.melderio.mihome.soft.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class SoftWareManagerActivity_ViewBinding implements Unbinder {

  private SoftWareManagerActivity target;

  /**
   * Either lookup throws when the id is missing or the view has another type.
   */
  public SoftWareManagerActivity_ViewBinding(SoftWareManagerActivity targetParam,
      View source) {
    this.target = targetParam;
    // View injection
    targetParam.mViewpager = Utils.findRequiredViewAsType(source, R.id.soft_viewpager, "field 'mViewpager'", ViewPager.class);
    targetParam.mTabLayout = Utils.findRequiredViewAsType(source, R.id.soft_tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override public void unbind() {
    SoftWareManagerActivity targetParam = this.target;
    // Unbinding twice throws, because the first call already nulled target.
    if (targetParam == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    targetParam.mViewpager = null;
    targetParam.mTabLayout = null;
  }
}
