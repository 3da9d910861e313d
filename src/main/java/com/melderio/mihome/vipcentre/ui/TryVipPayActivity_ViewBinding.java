/*
 * Connects TryVipPayActivity's view fields to layout views by ID and routes pay-button clicks to
 * tryPayMoneyOnClick through a debouncing listener that drops rapid repeat clicks. The
 * required-view lookups fail at bind time if an ID is missing or has another type. unbind clears
 * every field and the listener and may run only once; a second call throws IllegalStateException.
 */
package com.melderio.mihome.vipcentre.ui;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class TryVipPayActivity_ViewBinding implements Unbinder {
  private TryVipPayActivity target;

  /**
   * Kept so unbind can detach the click listener after the target fields are cleared.
   */
  private View tryPayView;

  public TryVipPayActivity_ViewBinding(final TryVipPayActivity target, View source) {
    this.target = target;

    View view;
    target.mVipDayTv = Utils.findRequiredViewAsType(source, R.id.try_vip_day_tv, "field 'mVipDayTv'", TextView.class);
    target.mVipMoneyCountTv = Utils.findRequiredViewAsType(source, R.id.try_vip_money_count, "field 'mVipMoneyCountTv'", TextView.class);
    target.mWXPayCtv = Utils.findRequiredViewAsType(source, R.id.try_vip_wx_pay_ctv, "field 'mWXPayCtv'", CheckedTextView.class);
    target.mAliPayCtv = Utils.findRequiredViewAsType(source, R.id.try_vip_ali_pay_ctv, "field 'mAliPayCtv'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.try_vip_pay_tv, "field 'mTryPayTv' and method 'tryPayMoneyOnClick'");
    target.mTryPayTv = Utils.castView(view, R.id.try_vip_pay_tv, "field 'mTryPayTv'", TextView.class);
    tryPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tryPayMoneyOnClick();
      }
    });
    target.mVIPAgreementTv = Utils.findRequiredViewAsType(source, R.id.rule1_tv, "field 'mVIPAgreementTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TryVipPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVipDayTv = null;
    target.mVipMoneyCountTv = null;
    target.mWXPayCtv = null;
    target.mAliPayCtv = null;
    target.mTryPayTv = null;
    target.mVIPAgreementTv = null;

    tryPayView.setOnClickListener(null);
    tryPayView = null;
  }
}
