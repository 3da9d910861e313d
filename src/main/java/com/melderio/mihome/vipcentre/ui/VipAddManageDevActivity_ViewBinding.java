/*
 * Binds VipAddManageDevActivity's title, account text, device list and confirm button by ID. Taps
 * on the confirm and cancel buttons go to confirmOnClick and cancelOnClick through debouncing
 * listeners that drop rapid repeat clicks, and the cancel button gets a listener but no field.
 * Lookups fail at bind time if a required view is missing or has the wrong type. unbind clears the
 * fields and both listeners and throws IllegalStateException if called twice.
 */
package com.melderio.mihome.vipcentre.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class VipAddManageDevActivity_ViewBinding implements Unbinder {
  private VipAddManageDevActivity target;

  private View confirmView;

  /**
   * Held only so unbind can remove the cancel listener, since the activity keeps no reference to
   * this view.
   */
  private View cancelView;

  public VipAddManageDevActivity_ViewBinding(final VipAddManageDevActivity target, View source) {
    this.target = target;

    View view;
    target.mAddTitleTv = Utils.findRequiredViewAsType(source, R.id.add_manage_dev_title, "field 'mAddTitleTv'", TextView.class);
    target.mVIPAccountDevTv = Utils.findRequiredViewAsType(source, R.id.vip_account_add_dev_tv, "field 'mVIPAccountDevTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vip_add_dev_recyc_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.vip_add_dev_confirm_tv, "field 'mConfirmTv' and method 'confirmOnClick'");
    target.mConfirmTv = Utils.castView(view, R.id.vip_add_dev_confirm_tv, "field 'mConfirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirmOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_add_dev_cancel_tv, "method 'cancelOnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    VipAddManageDevActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddTitleTv = null;
    target.mVIPAccountDevTv = null;
    target.mRecyclerView = null;
    target.mConfirmTv = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
