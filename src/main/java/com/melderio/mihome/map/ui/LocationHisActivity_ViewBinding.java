/*
 * Binds LocationHisActivity to its layout. The constructor assigns seven view fields, attaches
 * debounced click listeners to three views that each call one activity method, and keeps those
 * three views so that unbind can detach them. One view, switch_model_tv, is both a field and a
 * click target. unbind clears the fields and the listeners, and it throws if it is called a second
 * time.
 */
package com.melderio.mihome.map.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class LocationHisActivity_ViewBinding implements Unbinder {
  private LocationHisActivity target;

  private View switchModelView;

  private View queryOldDateView;

  private View setTimeView;

  public LocationHisActivity_ViewBinding(final LocationHisActivity target, View source) {
    this.target = target;

    View view;
    target.mQueryDateTv = Utils.findRequiredViewAsType(source, R.id.query_his_date_tv, "field 'mQueryDateTv'", TextView.class);
    target.mOldDateLv = Utils.findRequiredViewAsType(source, R.id.old_date_lv, "field 'mOldDateLv'", ListView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mQueryTitle = Utils.findRequiredViewAsType(source, R.id.query_title_tv, "field 'mQueryTitle'", TextView.class);
    target.mLocationHisLv = Utils.findRequiredViewAsType(source, R.id.location_his_lv, "field 'mLocationHisLv'", ListView.class);
    // Looked up once as a plain View for the listener, then cast with castView, which throws if
    // the view is not a TextView, to fill mSwitchModelTv.
    view = Utils.findRequiredView(source, R.id.switch_model_tv, "field 'mSwitchModelTv' and method 'switchModel'");
    target.mSwitchModelTv = Utils.castView(view, R.id.switch_model_tv, "field 'mSwitchModelTv'", TextView.class);
    switchModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchModel();
      }
    });
    target.mHisArrowIv = Utils.findRequiredViewAsType(source, R.id.his_arrow_iv, "field 'mHisArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.query_his_date_rl, "method 'queryOldDate'");
    queryOldDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.queryOldDate();
      }
    });
    // set_time_tv has no field, only a listener that calls intentSetTime.
    view = Utils.findRequiredView(source, R.id.set_time_tv, "method 'intentSetTime'");
    setTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.intentSetTime();
      }
    });
  }

  @Override
  public void unbind() {
    LocationHisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated call fail at the check above.
    this.target = null;

    // Clearing these fields releases the views from the activity, so the activity must not use
    // them after unbind.
    target.mQueryDateTv = null;
    target.mOldDateLv = null;
    target.mToolbar = null;
    target.mQueryTitle = null;
    target.mLocationHisLv = null;
    target.mSwitchModelTv = null;
    target.mHisArrowIv = null;

    switchModelView.setOnClickListener(null);
    switchModelView = null;
    queryOldDateView.setOnClickListener(null);
    queryOldDateView = null;
    setTimeView.setOnClickListener(null);
    setTimeView = null;
  }
}
