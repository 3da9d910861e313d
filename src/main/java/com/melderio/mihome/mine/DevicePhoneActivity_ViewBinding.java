/*
 * Looks up DevicePhoneActivity's toolbar, title, done button and phone field by id and writes them
 * into the activity's fields. Taps on the done button go to phoneDone and taps on the add icon go
 * to startContactsActivity. unbind undoes all of this and may run only once.
 */
package com.melderio.mihome.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.ClearEditText;

public class DevicePhoneActivity_ViewBinding implements Unbinder {
  private DevicePhoneActivity target;

  /**
   * Kept so that unbind can detach the done button's click listener.
   */
  private View doneBtnView;

  /**
   * The add icon is stored only so that unbind can remove its listener, because the activity has
   * no field for it.
   */
  private View addPhoneView;

  public DevicePhoneActivity_ViewBinding(final DevicePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // The view is looked up once and serves both as the mDoneBtn field and as the click source;
    // castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mDoneBtn' and method 'phoneDone'");
    target.mDoneBtn = Utils.castView(view, R.id.add_done_btn, "field 'mDoneBtn'", TextView.class);
    doneBtnView = view;
    // The Butterknife DebouncingOnClickListener ignores taps that arrive too quickly after one
    // another, so phoneDone does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.phoneDone();
      }
    });
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.device_phone_num_et, "field 'mPhoneEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.add_device_phone_iv, "method 'startContactsActivity'");
    addPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startContactsActivity();
      }
    });
  }

  @Override
  public void unbind() {
    DevicePhoneActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mDoneBtn = null;
    target.mPhoneEt = null;

    // Listeners are removed before the references are dropped, so the detached views no longer
    // call back into the activity.
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
    addPhoneView.setOnClickListener(null);
    addPhoneView = null;
  }
}
