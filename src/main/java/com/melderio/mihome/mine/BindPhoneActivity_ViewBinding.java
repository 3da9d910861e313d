/*
 * Binds BindPhoneActivity's toolbar, current-number text, number and code inputs and countdown
 * button by id. Clicks on the confirm view are routed to bindUserPhone through a debouncing
 * listener. unbind nulls those fields and detaches that listener.
 */
package com.melderio.mihome.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.CountdownButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Kept only so unbind can remove the listener set here, since the activity has no field for the
   * confirm view.
   */
  private View bindConfirmView;

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.currentNumTv = Utils.findRequiredViewAsType(source, R.id.bind_current_num_tv, "field 'currentNumTv'", TextView.class);
    target.mBindNumEt = Utils.findRequiredViewAsType(source, R.id.bind_num_et, "field 'mBindNumEt'", MaterialEditText.class);
    target.mSendVerifyCodeBtn = Utils.findRequiredViewAsType(source, R.id.bind_verify_code_btn, "field 'mSendVerifyCodeBtn'", CountdownButton.class);
    target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.bind_verify_code_et, "field 'mVerifyCodeEt'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.bind_phone_confirm_tv, "method 'bindUserPhone'");
    bindConfirmView = view;
    // DebouncingOnClickListener ignores further clicks posted before the main thread has handled
    // the first, so a double tap calls bindUserPhone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindUserPhone();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.currentNumTv = null;
    target.mBindNumEt = null;
    target.mSendVerifyCodeBtn = null;
    target.mVerifyCodeEt = null;

    bindConfirmView.setOnClickListener(null);
    bindConfirmView = null;
  }
}
