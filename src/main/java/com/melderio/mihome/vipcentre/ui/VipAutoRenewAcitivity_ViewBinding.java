/*
 * Wires the views of VipAutoRenewAcitivity's layout into its fields and sends clicks on the
 * cancel-auto-renew view to its cancelAutoRenew method. The constructor does every lookup at once
 * from the given root view. unbind reverses this by nulling those fields and detaching the
 * listener, and it may run only once per binding.
 */
package com.melderio.mihome.vipcentre.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class VipAutoRenewAcitivity_ViewBinding implements Unbinder {
  private VipAutoRenewAcitivity target;

  /**
   * Kept only so unbind can remove the click listener, since the activity has no field for this
   * view.
   */
  private View viewCancelAutoRenew;

  public VipAutoRenewAcitivity_ViewBinding(final VipAutoRenewAcitivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mVipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon_iv, "field 'mVipIcon'", ImageView.class);
    target.mVipUseTimeTv = Utils.findRequiredViewAsType(source, R.id.vip_use_time_tv, "field 'mVipUseTimeTv'", TextView.class);
    target.mVipPayNameTv = Utils.findRequiredViewAsType(source, R.id.vip_pay_name_tv, "field 'mVipPayNameTv'", TextView.class);
    target.mVipAccoutTv = Utils.findRequiredViewAsType(source, R.id.vip_pay_account_tv, "field 'mVipAccoutTv'", TextView.class);
    target.mVipDueDateTv = Utils.findRequiredViewAsType(source, R.id.vip_due_date_tv, "field 'mVipDueDateTv'", TextView.class);
    // The view is found without a cast because only its click is used; a missing id makes
    // findRequiredView throw, and the method name appears in the message.
    view = Utils.findRequiredView(source, R.id.cancel_auto_renew_tv, "method 'cancelAutoRenew'");
    viewCancelAutoRenew = view;
    // The debouncing listener ignores a tap that comes too quickly after the first, so a double
    // tap does not call cancelAutoRenew twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelAutoRenew();
      }
    });
  }

  @Override
  public void unbind() {
    VipAutoRenewAcitivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of touching an
    // activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mVipIcon = null;
    target.mVipUseTimeTv = null;
    target.mVipPayNameTv = null;
    target.mVipAccoutTv = null;
    target.mVipDueDateTv = null;

    viewCancelAutoRenew.setOnClickListener(null);
    viewCancelAutoRenew = null;
  }
}
