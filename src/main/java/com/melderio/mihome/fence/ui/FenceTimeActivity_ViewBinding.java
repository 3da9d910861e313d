/*
 * A ButterKnife view binding for FenceTimeActivity. Its constructor finds the toolbar, the title
 * views, the time row and text, the frequency tab, the pager and the done button by id in the
 * source view, and stores each in the activity's fields. unbind nulls those fields again and may
 * run only once per binding.
 */
package com.melderio.mihome.fence.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class FenceTimeActivity_ViewBinding implements Unbinder {
  private FenceTimeActivity target;

  public FenceTimeActivity_ViewBinding(FenceTimeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different class; the
    // quoted field name appears in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleTv'", TextView.class);
    target.fenceTitleRel = Utils.findRequiredViewAsType(source, R.id.fence_time_title_ll, "field 'fenceTitleRel'", RelativeLayout.class);
    target.fenceTimeLv = Utils.findRequiredViewAsType(source, R.id.fence_time_ll, "field 'fenceTimeLv'", RelativeLayout.class);
    target.fenceTimeTv = Utils.findRequiredViewAsType(source, R.id.fence_time_txt, "field 'fenceTimeTv'", TextView.class);
    target.fenceTitleTv = Utils.findRequiredViewAsType(source, R.id.fence_title_tv, "field 'fenceTitleTv'", TextView.class);
    target.mFrequencyTab = Utils.findRequiredViewAsType(source, R.id.fence_frequency_tab, "field 'mFrequencyTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fence_cycle_pager, "field 'mViewPager'", ViewPager.class);
    target.addDoneBtn = Utils.findRequiredViewAsType(source, R.id.add_done_btn, "field 'addDoneBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    FenceTimeActivity target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its references to views from the discarded layout.
    target.mToolbar = null;
    target.mTitleTv = null;
    target.fenceTitleRel = null;
    target.fenceTimeLv = null;
    target.fenceTimeTv = null;
    target.fenceTitleTv = null;
    target.mFrequencyTab = null;
    target.mViewPager = null;
    target.addDoneBtn = null;
  }
}
