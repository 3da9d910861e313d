/*
 * Fills VipCentreActivity's view fields from its layout and connects five views to its click
 * handlers: the toolbar's right-hand button, the pay-money button, the card confirm button, and
 * the bar-code and QR-code images. Every lookup is required, so a layout missing any of these ids
 * fails in the constructor rather than later. A view that is both a field and a click source is
 * found once and then cast. A view used only for clicks is kept in a private field. unbind nulls
 * the activity's fields, then detaches each listener, and throws if it is called again.
 */
package com.melderio.mihome.vipcentre.ui;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class VipCentreActivity_ViewBinding implements Unbinder {
  private VipCentreActivity target;

  /**
   * These five fields hold the click sources so unbind can detach their listeners. mRightTv and
   * mVipPayMoneyTv point at two of the same views, but they are nulled on the activity side before
   * the listeners are removed.
   */
  private View viewPayMoneyHis;

  private View viewCardConfirm;

  private View viewPayMoney;

  private View viewBarCode;

  private View viewQrCode;

  public VipCentreActivity_ViewBinding(final VipCentreActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // One lookup serves two bindings, and the field and method names both go into its error
    // message. castView then checks that the view is a TextView before it is stored as mRightTv.
    view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mRightTv' and method 'payMoneyHisOnClick'");
    target.mRightTv = Utils.castView(view, R.id.add_done_btn, "field 'mRightTv'", TextView.class);
    // The same view object is kept here for unbind, because target.mRightTv is cleared before this
    // listener is removed.
    viewPayMoneyHis = view;
    // Debounced, so a rapid second tap does not call payMoneyHisOnClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payMoneyHisOnClick();
      }
    });
    target.mVipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon_iv, "field 'mVipIcon'", ImageView.class);
    target.mVipUseTimeTv = Utils.findRequiredViewAsType(source, R.id.vip_use_time_tv, "field 'mVipUseTimeTv'", TextView.class);
    target.mVipPayNameTv = Utils.findRequiredViewAsType(source, R.id.vip_pay_name_tv, "field 'mVipPayNameTv'", TextView.class);
    target.mVipAccoutTv = Utils.findRequiredViewAsType(source, R.id.vip_pay_account_tv, "field 'mVipAccoutTv'", TextView.class);
    target.mVipDueDateTv = Utils.findRequiredViewAsType(source, R.id.vip_due_date_tv, "field 'mVipDueDateTv'", TextView.class);
    // From here to the pay-money button, the lookups only set fields. The layouts, recycler views,
    // tab layout, card inputs and both payment choice views get no listener in this binding.
    target.mManagerIncLayout = Utils.findRequiredViewAsType(source, R.id.vip_manager_inc_layout, "field 'mManagerIncLayout'", ConstraintLayout.class);
    target.mPayModeIncLayout = Utils.findRequiredViewAsType(source, R.id.vip_pay_mode_inc_layout, "field 'mPayModeIncLayout'", LinearLayout.class);
    target.mManaRecycView = Utils.findRequiredViewAsType(source, R.id.vip_mana_recyc_view, "field 'mManaRecycView'", RecyclerView.class);
    target.mVipTabLayout = Utils.findRequiredViewAsType(source, R.id.vip_pay_card_tab_layout, "field 'mVipTabLayout'", TabLayout.class);
    target.mVipPayCardLayout = Utils.findRequiredViewAsType(source, R.id.vip_pay_card_layout, "field 'mVipPayCardLayout'", ConstraintLayout.class);
    target.mVipCardNoEt = Utils.findRequiredViewAsType(source, R.id.vip_card_value_et, "field 'mVipCardNoEt'", EditText.class);
    target.mVipCardPwdEt = Utils.findRequiredViewAsType(source, R.id.vip_card_pwd_value_et, "field 'mVipCardPwdEt'", EditText.class);
    target.mVipPackageLayout = Utils.findRequiredViewAsType(source, R.id.vip_package_cons_layout, "field 'mVipPackageLayout'", ConstraintLayout.class);
    target.mVipPayModeLayout = Utils.findRequiredViewAsType(source, R.id.vip_pay_mode_cons_layout, "field 'mVipPayModeLayout'", ConstraintLayout.class);
    target.mVipPackRecycView = Utils.findRequiredViewAsType(source, R.id.vip_package_recyc_view, "field 'mVipPackRecycView'", RecyclerView.class);
    target.mWXPayCtv = Utils.findRequiredViewAsType(source, R.id.vip_wx_pay_ctv, "field 'mWXPayCtv'", CheckedTextView.class);
    target.mAliPayCtv = Utils.findRequiredViewAsType(source, R.id.vip_ali_pay_ctv, "field 'mAliPayCtv'", CheckedTextView.class);
    // Same pattern as the right-hand button: one required lookup, a checked cast to TextView for
    // mVipPayMoneyTv, and the raw view kept in viewPayMoney for unbind.
    view = Utils.findRequiredView(source, R.id.vip_pay_money_tv, "field 'mVipPayMoneyTv' and method 'payMoneyOnClick'");
    target.mVipPayMoneyTv = Utils.castView(view, R.id.vip_pay_money_tv, "field 'mVipPayMoneyTv'", TextView.class);
    viewPayMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payMoneyOnClick();
      }
    });
    // The agreement field is bound to the view with id rule1_tv; the field name and the id do not
    // match.
    target.mVIPAgreementTv = Utils.findRequiredViewAsType(source, R.id.rule1_tv, "field 'mVIPAgreementTv'", TextView.class);
    target.mVipCardAmountTv = Utils.findRequiredViewAsType(source, R.id.vip_card_amount_tv, "field 'mVipCardAmountTv'", TextView.class);
    // The card confirm, bar-code and QR-code views have no activity field. Only their listeners
    // use them, and the private fields keep them reachable for unbind.
    view = Utils.findRequiredView(source, R.id.vip_card_comfirm_tv, "method 'cardConfirmOnClick'");
    viewCardConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cardConfirmOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_account_bar_code_iv, "method 'barCodeOnClick'");
    viewBarCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.barCodeOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_account_qr_code_iv, "method 'qrCodeOnClick'");
    viewQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.qrCodeOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    VipCentreActivity target = this.target;
    // A null target means unbind already ran; target is cleared before the fields, so a second
    // call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mVipIcon = null;
    target.mVipUseTimeTv = null;
    target.mVipPayNameTv = null;
    target.mVipAccoutTv = null;
    target.mVipDueDateTv = null;
    target.mManagerIncLayout = null;
    target.mPayModeIncLayout = null;
    target.mManaRecycView = null;
    target.mVipTabLayout = null;
    target.mVipPayCardLayout = null;
    target.mVipCardNoEt = null;
    target.mVipCardPwdEt = null;
    target.mVipPackageLayout = null;
    target.mVipPayModeLayout = null;
    target.mVipPackRecycView = null;
    target.mWXPayCtv = null;
    target.mAliPayCtv = null;
    target.mVipPayMoneyTv = null;
    target.mVIPAgreementTv = null;
    target.mVipCardAmountTv = null;

    // Listeners are detached after the fields are cleared, so the private view fields are used
    // because the activity's copies are already null. Each anonymous listener captured the
    // activity, so removing it means the views no longer hold that reference.
    viewPayMoneyHis.setOnClickListener(null);
    viewPayMoneyHis = null;
    viewPayMoney.setOnClickListener(null);
    viewPayMoney = null;
    viewCardConfirm.setOnClickListener(null);
    viewCardConfirm = null;
    viewBarCode.setOnClickListener(null);
    viewBarCode = null;
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
  }
}
