/*
 * Connects a ChildLocationActivity to its layout. The constructor looks up six display views by id
 * and assigns them to the activity's fields. It then attaches click listeners to six more views,
 * each of which calls one activity method. Each clickable view is also kept in a field of this
 * binder so that unbind can later detach its listener. The constructor needs the inflated layout
 * as source, and unbind may run only once; after it, the activity's view fields are null.
 */
package com.melderio.mihome.map.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.BatteryView;

public class ChildLocationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a second unbind call is detected.
   */
  private ChildLocationActivity target;

  /**
   * The clickable views are held only so that unbind can remove their listeners, because each
   * listener captures the activity.
   */
  private View refreshView;

  private View navigationView;

  private View callView;

  private View footMarkView;

  private View sendSmsView;

  private View locationBottomView;

  public ChildLocationActivity_ViewBinding(final ChildLocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so the layout must contain every id used here. The quoted text only labels the
    // error message.
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.dev_head_ll, "field 'mHeadLayout'", LinearLayout.class);
    target.mDevNameTv = Utils.findRequiredViewAsType(source, R.id.dev_name_tv, "field 'mDevNameTv'", TextView.class);
    target.mDevDateTv = Utils.findRequiredViewAsType(source, R.id.dev_date_tv, "field 'mDevDateTv'", TextView.class);
    target.mDevAddressTv = Utils.findRequiredViewAsType(source, R.id.dev_address_tv, "field 'mDevAddressTv'", TextView.class);
    target.mBatteryView = Utils.findRequiredViewAsType(source, R.id.dev_bv, "field 'mBatteryView'", BatteryView.class);
    target.mbatteryTv = Utils.findRequiredViewAsType(source, R.id.dev_battery_tv, "field 'mbatteryTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_refresh_iv, "method 'refreshCurrentDev'");
    refreshView = view;
    // The debouncing listener collapses rapid repeated taps, so one double tap does not call
    // refreshCurrentDev twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshCurrentDev();
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_ll, "method 'showNavigationDialog'");
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showNavigationDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_ll, "method 'intentCall'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.intentCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.footmark_ll, "method 'lookFootMark'");
    footMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lookFootMark();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_sms_ll, "method 'intentSendSms'");
    sendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.intentSendSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.localtion_buttom_ll, "method 'localtionButtomOnClick'");
    locationBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.localtionButtomOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChildLocationActivity target = this.target;
    // A second call fails here instead of going on to dereference view fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadLayout = null;
    target.mDevNameTv = null;
    target.mDevDateTv = null;
    target.mDevAddressTv = null;
    target.mBatteryView = null;
    target.mbatteryTv = null;

    // Removing each listener drops the view's reference to the activity, which the anonymous
    // listener captured from the constructor parameter.
    refreshView.setOnClickListener(null);
    refreshView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
    callView.setOnClickListener(null);
    callView = null;
    footMarkView.setOnClickListener(null);
    footMarkView = null;
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    locationBottomView.setOnClickListener(null);
    locationBottomView = null;
  }
}
