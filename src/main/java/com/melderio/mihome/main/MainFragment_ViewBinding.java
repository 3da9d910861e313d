package com.melderio.mihome.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.chatui.widget.IndicatorRectView;
import com.melderio.mihome.ui.chatui.widget.ObservableScrollView;
import com.melderio.mihome.ui.view.DragFloatActionButton;
import com.melderio.mihome.ui.view.PieView;

/**
 * Binds the home tab's views (device pager, map card texts, current app, usage pie, feature grid)
 * and its five click handlers to MainFragment, and releases them in unbind.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind finds it null and throws.
   */
  private MainFragment target;

  /**
   * Each clicked view is kept so unbind can detach its listener.
   */
  private View addressHisView;

  private View howUsedView;

  private View scanCodeView;

  private View softUseView;

  private View childMapView;

  /**
   * Each findRequired call throws if the view is missing from source or has another type; the
   * message names the field or method that needed it.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // The record row is both a field (its text is set on refresh) and a click target.
    view = Utils.findRequiredView(source, R.id.add_address_his_tv, "field 'mAddressHisTv' and method 'startMoreLisBrowser'");
    target.mAddressHisTv = Utils.castView(view, R.id.add_address_his_tv, "field 'mAddressHisTv'", TextView.class);
    // Kept so unbind can remove this listener.
    addressHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startMoreLisBrowser();
      }
    });
    // The views below are fields only and have no listener to remove.
    target.mDevCurUseTitleTv = Utils.findRequiredViewAsType(source, R.id.dev_current_use_title_tv, "field 'mDevCurUseTitleTv'", TextView.class);
    target.mCurrentUseAppNameTv = Utils.findRequiredViewAsType(source, R.id.current_use_app_name_tv, "field 'mCurrentUseAppNameTv'", TextView.class);
    target.mCurUseRl = Utils.findRequiredViewAsType(source, R.id.cur_use_rl, "field 'mCurUseRl'", RelativeLayout.class);
    target.mDevAddressTv = Utils.findRequiredViewAsType(source, R.id.dev_address_tv, "field 'mDevAddressTv'", TextView.class);
    target.mDevDateTv = Utils.findRequiredViewAsType(source, R.id.dev_address_time_tv, "field 'mDevDateTv'", TextView.class);
    target.mCurSoftTimeTv = Utils.findRequiredViewAsType(source, R.id.current_soft_use_time, "field 'mCurSoftTimeTv'", TextView.class);
    target.mPieChartView = Utils.findRequiredViewAsType(source, R.id.pi_view, "field 'mPieChartView'", PieView.class);
    target.mCurChildTitleTv = Utils.findRequiredViewAsType(source, R.id.adapter_map_child_title, "field 'mCurChildTitleTv'", TextView.class);
    target.mCurSoftTitleTv = Utils.findRequiredViewAsType(source, R.id.adapter_soft_current_phone, "field 'mCurSoftTitleTv'", TextView.class);
    target.mModuleGv = Utils.findRequiredViewAsType(source, R.id.main_gv, "field 'mModuleGv'", GridView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.main_sv, "field 'mScrollView'", ObservableScrollView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_dev_views, "field 'mViewPager'", ViewPager.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'mIndicatorView'", IndicatorRectView.class);
    // The float button's own click listener is set by the fragment in initModuleClick.
    target.mFloatActionButton = Utils.findRequiredViewAsType(source, R.id.fl_map_share, "field 'mFloatActionButton'", DragFloatActionButton.class);
    // Debouncing drops repeated taps, so one tap starts one screen.
    view = Utils.findRequiredView(source, R.id.how_used_more_tv, "method 'intentHelpActivity'");
    // Kept so unbind can remove the listener.
    howUsedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.intentHelpActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_code_tv, "method 'scanCodeTop'");
    scanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanCodeTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.current_soft_use_title, "method 'intentSoft'");
    softUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.intentSoft();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_2_child_map_rl, "method 'startChildLocation'");
    childMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startChildLocation();
      }
    });
  }

  @Override
  public void unbind() {
    // Copy target into a local before nulling the field, so the field resets below still work.
    MainFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views once its view is gone; using one
    // afterwards gives a NullPointerException.
    target.mAddressHisTv = null;
    target.mDevCurUseTitleTv = null;
    target.mCurrentUseAppNameTv = null;
    target.mCurUseRl = null;
    target.mDevAddressTv = null;
    target.mDevDateTv = null;
    target.mCurSoftTimeTv = null;
    target.mPieChartView = null;
    target.mCurChildTitleTv = null;
    target.mCurSoftTitleTv = null;
    target.mModuleGv = null;
    target.mScrollView = null;
    target.mViewPager = null;
    target.mIndicatorView = null;
    target.mFloatActionButton = null;

    // Removing the listeners drops the views' references to the fragment.
    addressHisView.setOnClickListener(null);
    // Clearing the reference lets the view be released along with the layout.
    addressHisView = null;
    howUsedView.setOnClickListener(null);
    howUsedView = null;
    scanCodeView.setOnClickListener(null);
    scanCodeView = null;
    softUseView.setOnClickListener(null);
    softUseView = null;
    childMapView.setOnClickListener(null);
    childMapView = null;
  }
}
