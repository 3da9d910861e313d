/*
 * Resets a password by phone number in two steps. Tapping the countdown button validates the
 * number, asks for phone-state permission if it is lacking, starts the countdown and asks
 * LoginManager to send a code to that number along with the device id. A TokenReply event then
 * stores the returned token as the expected code. userForgetPwd checks the typed code against that
 * token, applies the password rules, compares the repeat entry and confirms the number still
 * matches the one the code went to, and only then calls sendBind. A TimestampReply with code 0
 * shows a dialog that closes the screen.
 */
package com.melderio.mihome.login.ui;

import android.Manifest;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.explainPermissions.ExplainPermissionsUtil;
import com.melderio.mihome.explainPermissions.ValueCallback;
import com.melderio.mihome.explainPermissions.bean.ExplainBean;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.login.request.TimestampReply;
import com.melderio.mihome.login.request.TokenReply;
import com.melderio.mihome.ui.view.CountdownButton;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.PermissionUtils;
import com.melderio.mihome.util.PhoneUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPwdActivity extends BaseActivity {
    CountdownButton mCountdownButton;
    MaterialEditText mPhoneEt;
    MaterialEditText mVerifyCodeEt;
    MaterialEditText mForgetNewPwdEt;
    MaterialEditText mPwdAgainEt;

    /**
     * Set when a code is requested. userForgetPwd compares it with the field so the reset goes to
     * the same number that received the code.
     */
    private String phone;
    /**
     * Stays null until a TokenReply with code 0 arrives, and userForgetPwd refuses to continue
     * while it is empty.
     */
    private String verifyCode;
    private String newPwd;

    private LoginManager userApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        userApi = LoginManager.getInstance();
        // The watcher makes the countdown button clickable only while the phone field holds text.
        mPhoneEt.addTextChangedListener(new PhoneTextWatcher());
        mCountdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtil.hideSoftInput(ForgetPwdActivity.this, v);
                phone = mPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(getResources().getString(R.string.please_input_phone));
                    return;
                }

                if (!PhoneUtils.isPhoneNumber(phone)) {
                    showToast("请输入有效的手机号");
                    return;
                }

                // The permission callback only shows a toast saying whether every permission was
                // granted. Nothing here waits for it before the code request below.
                if (!PermissionUtils.hasPermissions(ForgetPwdActivity.this, new String[]{
                        Manifest.permission.READ_PHONE_STATE
                })) {
                    ExplainPermissionsUtil.requestPermissions(ForgetPwdActivity.this, ExplainPermissionsUtil.Intercept.MEDIUM, new ValueCallback<Boolean>() {
                                @Override
                                public void onValue(Boolean value) {
                                    ToastUtil.makeText(ForgetPwdActivity.this,
                                            value ? "已全部授予权限" : "未全部授予权限",
                                            1).show();
                                }
                            }, new ExplainBean(
                            "需要访问电话状态：", "我们需要读取电话状态来帮助识别设备唯一标识符，以便修改密码。", Manifest.permission.READ_PHONE_STATE
                    ));
                }
                // The countdown starts before the send call, so it runs even when sendAccount
                // returns false.
                mCountdownButton.startCountdown();

                String deviceId = PhoneUtils.getDeviceId(ForgetPwdActivity.this);
                // A false return is shown as a connection-failure toast. Success is known only
                // when a TokenReply arrives.
                boolean sendCode = userApi.sendAccount(phone, 1, deviceId);
                if (!sendCode) {
                    showToast("网络未连接,请重试!");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVerifyCodeCallback(TokenReply tokenReply) {
        // Code 0 marks success, and the token then becomes the value the typed code must equal.
        if (tokenReply.getCode() == 0) {
            verifyCode = tokenReply.getToken();
        } else {
            showToast(tokenReply.getMessage());
        }
    }

    public void userForgetPwd() {
        String phoneInput = mPhoneEt.getText().toString().trim();
        if (!PhoneUtils.isPhoneNumber(phoneInput)) {
            showToast("请输入有效的手机号码");
            return;
        }

        String verifyCodeInput = mVerifyCodeEt.getText().toString().trim();

        // An empty token means no code has come back yet, so this check must come before the
        // equality check.
        if (TextUtils.isEmpty(verifyCode)) {
            showToast("请发送验证码");
            return;
        }

        if (!verifyCodeInput.equals(verifyCode)) {
            showToast("请输入正确的验证码");
            return;
        }

        newPwd = mForgetNewPwdEt.getText().toString().trim();
        // Same rule as the change-password screen: 8 to 16 letters or digits with at least one of
        // each kind. Here the input is trimmed first.
        if (!(newPwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$"))) {
            showToast("请输入有效的密码");
            return;
        }

        String againInputPwd = mPwdAgainEt.getText().toString().trim();
        if (!newPwd.equals(againInputPwd)) {
            showToast("输入两次密码不一致");
            return;
        }

        // Fails if the field was edited after a code was requested, for example when the code went
        // to one number and a different number is typed afterwards.
        if (!phoneInput.equals(phone)) {
            showToast("请确认手机号是否是发送验证码的手机号");
            return;
        }

        // False means the request could not be sent; otherwise the outcome arrives as a
        // TimestampReply.
        boolean result = userApi.sendBind(phone, newPwd);
        if (!result) {
            showToast("服务器连接失败,请重试");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void forgetUserCallback(TimestampReply timestampReply) {
        if (timestampReply.getCode() == 0) {
            new SweetAlertDialog(this, 2)
                    .setTitleText("提示").setContentText("修改成功!")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // No result is set before finishing, so the caller receives the
                            // default result.
                            finish();
                        }
                    }).show();
        } else {
            showToast(timestampReply.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Same guard as the change screen, which avoids a double EventBus registration when
        // onStart repeats.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty field gives the button the inactive background and blocks clicks. Any text
            // restores the active background and makes it clickable again.
            if (TextUtils.isEmpty(mPhoneEt.getText())) {
                mCountdownButton.setBackground(ContextCompat.getDrawable(ForgetPwdActivity.this, R.drawable.login_btn_bg));
                mCountdownButton.setClickable(false);
            } else {
                mCountdownButton.setBackground(ContextCompat.getDrawable(ForgetPwdActivity.this, R.drawable.shape_login_btn));
                mCountdownButton.setClickable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
