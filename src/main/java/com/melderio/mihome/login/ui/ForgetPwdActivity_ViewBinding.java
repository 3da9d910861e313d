/*
 * Binds ForgetPwdActivity's countdown button and four text fields by id, and routes debounced
 * clicks on the confirm view to userForgetPwd. The countdown button's click listener is set by the
 * activity in initView rather than here, so unbind only clears that button's field.
 */
package com.melderio.mihome.login.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.CountdownButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View confirmView;

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested type.
    target.mCountdownButton = Utils.findRequiredViewAsType(source, R.id.verify_code_btn, "field 'mCountdownButton'", CountdownButton.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.forget_phone_et, "field 'mPhoneEt'", MaterialEditText.class);
    target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.validate_code_et, "field 'mVerifyCodeEt'", MaterialEditText.class);
    target.mForgetNewPwdEt = Utils.findRequiredViewAsType(source, R.id.forget_new_pwd_et, "field 'mForgetNewPwdEt'", MaterialEditText.class);
    target.mPwdAgainEt = Utils.findRequiredViewAsType(source, R.id.forget_again_pwd_et, "field 'mPwdAgainEt'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_confirm_tv, "method 'userForgetPwd'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userForgetPwd();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Only confirmView received a listener here, so it is the one view detached. The other views
    // are only released from the activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountdownButton = null;
    target.mPhoneEt = null;
    target.mVerifyCodeEt = null;
    target.mForgetNewPwdEt = null;
    target.mPwdAgainEt = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
