/*
 * Connects LoginActivity's layout to its fields and click handlers. The constructor looks up each
 * view by id, casts it to the field's type, and wires the login, forgot-password and register
 * views to loginUser, intentForgetUser and intentRegister. unbind undoes this by clearing the
 * fields and listeners, and it may be called only once.
 */
package com.melderio.mihome.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * The clickable views are kept here so that unbind can remove their listeners. viewLoginUser
     * is the same view as mLoginBtn.
     */
    private View viewLoginUser;
    private View viewPwdForget;
    private View viewRegister;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw when the id is missing from the layout
        // or the view has another type. A layout change that drops one of these ids therefore
        // fails at binding time.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.login_bg_cl, "field 'rootLayout'", RelativeLayout.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'mPhoneEt'", ClearEditText.class);
        target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.login_user_btn, "field 'mLoginBtn' and method 'loginUser'");
        target.mLoginBtn = Utils.castView(view, R.id.login_user_btn, "field 'mLoginBtn'", TextView.class);
        viewLoginUser = view;
        // DebouncingOnClickListener ignores clicks that come right after an accepted one, so a
        // quick double tap calls loginUser once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginUser();
            }
        });
        target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_user_ll, "field 'loginLayout'", LinearLayout.class);
        target.regLayout = Utils.findRequiredViewAsType(source, R.id.login_reg_ll, "field 'regLayout'", LinearLayout.class);
        target.agreeLayout = Utils.findRequiredViewAsType(source, R.id.login_agree_ll, "field 'agreeLayout'", LinearLayout.class);
        target.mReadCb = Utils.findRequiredViewAsType(source, R.id.read_agreement_cb, "field 'mReadCb'", CheckBox.class);
        target.mReadTv = Utils.findRequiredViewAsType(source, R.id.read_agreement_tv, "field 'mReadTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pwd_forget_tv, "method 'intentForgetUser'");
        viewPwdForget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentForgetUser();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_tv, "method 'intentRegister'");
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentRegister();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // target also serves as the bound flag: a second call finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.mPhoneEt = null;
        target.mPwdEt = null;
        target.mLoginBtn = null;
        target.loginLayout = null;
        target.regLayout = null;
        target.agreeLayout = null;
        target.mReadCb = null;
        target.mReadTv = null;

        // Listeners are detached so that the views no longer hold references back into the
        // activity.
        viewLoginUser.setOnClickListener(null);
        viewLoginUser = null;
        viewPwdForget.setOnClickListener(null);
        viewPwdForget = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
    }
}
