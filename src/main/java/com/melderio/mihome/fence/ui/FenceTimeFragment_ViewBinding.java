/*
 * A ButterKnife view binding for FenceTimeFragment. Its constructor finds the time row, the done
 * icon, the time text, the name field, the frequency tab and the pager in the inflated layout, and
 * stores each in the fragment's fields. unbind, called from the fragment's onDestroyView, nulls
 * them again and refuses a second call.
 */
package com.melderio.mihome.fence.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class FenceTimeFragment_ViewBinding implements Unbinder {
  private FenceTimeFragment target;

  public FenceTimeFragment_ViewBinding(FenceTimeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class; the quoted name labels
    // that error.
    target.fenceTimeLv = Utils.findRequiredViewAsType(source, R.id.fence_time_ll, "field 'fenceTimeLv'", LinearLayout.class);
    target.editDoneIv = Utils.findRequiredViewAsType(source, R.id.edit_done_iv, "field 'editDoneIv'", ImageView.class);
    // The fragment's time text is bound from pick_date_tv, not from the id the activity binding
    // uses.
    target.fenceTimeTv = Utils.findRequiredViewAsType(source, R.id.pick_date_tv, "field 'fenceTimeTv'", TextView.class);
    target.fenceTitleEt = Utils.findRequiredViewAsType(source, R.id.fence_title_et, "field 'fenceTitleEt'", EditText.class);
    target.mFrequencyTab = Utils.findRequiredViewAsType(source, R.id.fence_frequency_tab, "field 'mFrequencyTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fence_cycle_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FenceTimeFragment target = this.target;
    // The target is cleared first, so repeating unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fenceTimeLv = null;
    target.editDoneIv = null;
    target.fenceTimeTv = null;
    target.fenceTitleEt = null;
    target.mFrequencyTab = null;
    target.mViewPager = null;
  }
}
