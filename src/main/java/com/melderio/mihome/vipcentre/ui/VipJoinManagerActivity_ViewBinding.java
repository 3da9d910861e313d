/*
 * Assigns VipJoinManagerActivity's toolbar, header and recycler view fields from its layout, and
 * makes the join-new-charge view call startVipCentre. All lookups are required, so the constructor
 * fails if the layout lacks one of these ids. unbind clears the fields, detaches the listener, and
 * may be called only once.
 */
package com.melderio.mihome.vipcentre.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class VipJoinManagerActivity_ViewBinding implements Unbinder {
  private VipJoinManagerActivity target;

  private View viewJoinNewCharge;

  public VipJoinManagerActivity_ViewBinding(final VipJoinManagerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mVipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon_iv, "field 'mVipIcon'", ImageView.class);
    target.mVipUseTimeTv = Utils.findRequiredViewAsType(source, R.id.vip_use_time_tv, "field 'mVipUseTimeTv'", TextView.class);
    target.mVipPayNameTv = Utils.findRequiredViewAsType(source, R.id.vip_pay_name_tv, "field 'mVipPayNameTv'", TextView.class);
    target.mVipAccoutTv = Utils.findRequiredViewAsType(source, R.id.vip_pay_account_tv, "field 'mVipAccoutTv'", TextView.class);
    target.mVipDueDateTv = Utils.findRequiredViewAsType(source, R.id.vip_due_date_tv, "field 'mVipDueDateTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vip_join_manage_recyc_view, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup fills mVipJoinNewTv after a checked cast to TextView and also supplies the click
    // source. The raw view is also kept in viewJoinNewCharge.
    view = Utils.findRequiredView(source, R.id.vip_join_new_charge_tv, "field 'mVipJoinNewTv' and method 'startVipCentre'");
    target.mVipJoinNewTv = Utils.castView(view, R.id.vip_join_new_charge_tv, "field 'mVipJoinNewTv'", TextView.class);
    viewJoinNewCharge = view;
    // The debounced listener ignores a quick repeat tap, so a double tap does not start
    // VipCentreActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startVipCentre();
      }
    });
  }

  @Override
  public void unbind() {
    VipJoinManagerActivity target = this.target;
    // Fails on a second call, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mVipIcon = null;
    target.mVipUseTimeTv = null;
    target.mVipPayNameTv = null;
    target.mVipAccoutTv = null;
    target.mVipDueDateTv = null;
    target.mRecyclerView = null;
    target.mVipJoinNewTv = null;

    // The private copy is used because target.mVipJoinNewTv was nulled above. Removing the
    // listener drops the view's reference to the activity captured by it.
    viewJoinNewCharge.setOnClickListener(null);
    viewJoinNewCharge = null;
  }
}
