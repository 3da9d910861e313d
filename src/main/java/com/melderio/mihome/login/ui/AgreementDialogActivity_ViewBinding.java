/*
 * Wires AgreementDialogActivity to its layout. The constructor finds four required views under
 * source, stores the two TextViews into the activity's fields and gives each view a debouncing
 * click listener that calls the matching activity handler. Every view is also kept here so unbind
 * can detach its listener. unbind clears the activity fields and the held views, and may run only
 * once.
 */
package com.melderio.mihome.login.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class AgreementDialogActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private AgreementDialogActivity target;

  private View serviceView;
  private View privateView;
  private View cancelView;
  private View confirmView;

  public AgreementDialogActivity_ViewBinding(AgreementDialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.dialog_agreement_service_tv, "field 'mAgreementServiceTv' and method 'serviceAgreementOnClick'");
    target.mAgreementServiceTv = Utils.castView(view, R.id.dialog_agreement_service_tv, "field 'mAgreementServiceTv'", TextView.class);
    serviceView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts the agreement
    // screen once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceAgreementOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_agreement_private_tv, "field 'mAgreemnetPrivateTv' and method 'privateAgreementOnClick'");
    target.mAgreemnetPrivateTv = Utils.castView(view, R.id.dialog_agreement_private_tv, "field 'mAgreemnetPrivateTv'", TextView.class);
    privateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privateAgreementOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_agreement_cancel_tv, "method 'cancelOnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_agreement_confirm_tv, "method 'confirmOnClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    AgreementDialogActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgreementServiceTv = null;
    target.mAgreemnetPrivateTv = null;

    serviceView.setOnClickListener(null);
    serviceView = null;
    privateView.setOnClickListener(null);
    privateView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
