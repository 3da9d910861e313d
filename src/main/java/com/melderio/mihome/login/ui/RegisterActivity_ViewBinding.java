/*
 * Attaches RegisterActivity's views by id to its fields and routes clicks on the confirm text
 * through a debouncing listener to userRegister. unbind clears those fields and that listener, and
 * throws if it is called a second time.
 */
package com.melderio.mihome.login.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.CountdownButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * Kept only so that unbind can remove the click listener; the confirm view has no field in the
     * activity.
     */
    private View viewPwdConfirm;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout lacks the id or the view is not of the expected class,
        // for example a plain EditText where a MaterialEditText is required.
        target.mCountdownButton = Utils.findRequiredViewAsType(source, R.id.reg_verify_code_btn, "field 'mCountdownButton'", CountdownButton.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.reg_phone_et, "field 'mPhoneEt'", MaterialEditText.class);
        target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.reg_validate_code_et, "field 'mVerifyCodeEt'", EditText.class);
        target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.reg_pwd_et, "field 'mPwdEt'", MaterialEditText.class);
        target.mPwdAgainEt = Utils.findRequiredViewAsType(source, R.id.reg_again_pwd_et, "field 'mPwdAgainEt'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.reg_pwd_confirm_tv, "method 'userRegister'");
        viewPwdConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.userRegister();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target marks a binding that has already been cleared.
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCountdownButton = null;
        target.mPhoneEt = null;
        target.mVerifyCodeEt = null;
        target.mPwdEt = null;
        target.mPwdAgainEt = null;

        viewPwdConfirm.setOnClickListener(null);
        viewPwdConfirm = null;
    }
}
