/*
 * Binds the two buttons of VipCancelAutoActivity's layout: the cancel view calls cancelOnClick and
 * the confirm view calls confrimOnClick. No activity fields are set, so unbind only detaches the
 * two listeners and drops the references to the views.
 */
package com.melderio.mihome.vipcentre.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class VipCancelAutoActivity_ViewBinding implements Unbinder {
  private VipCancelAutoActivity target;

  /**
   * Both views are held only so that unbind can remove their listeners.
   */
  private View viewCancel;

  private View viewConfirm;

  public VipCancelAutoActivity_ViewBinding(final VipCancelAutoActivity target, View source) {
    this.target = target;

    View view;
    // A layout without this id makes the constructor throw, and the message names cancelOnClick.
    view = Utils.findRequiredView(source, R.id.dialog_renew_cancel_tv, "method 'cancelOnClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_renew_confirm_tv, "method 'confrimOnClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confrimOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    VipCancelAutoActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
