/*
 * Runs phone registration in two steps. The countdown button checks the phone and asks
 * LoginManager to send a verification code, and the TokenReply that follows stores the expected
 * code locally. userRegister then checks the phone, code, password rule and confirmation against
 * the form before sending the account details. A UserIdReply reports the outcome and closes the
 * screen shortly after a success; replies arrive as EventBus events on the main thread.
 */
package com.melderio.mihome.login.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.login.request.TokenReply;
import com.melderio.mihome.login.request.UserIdReply;
import com.melderio.mihome.ui.view.CountdownButton;
import com.melderio.mihome.util.PhoneUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity {

    CountdownButton mCountdownButton;
    MaterialEditText mPhoneEt;
    EditText mVerifyCodeEt;
    MaterialEditText mPwdEt;
    MaterialEditText mPwdAgainEt;
    private LoginManager registerManager;
    /**
     * Token from a successful TokenReply, which userRegister compares with the typed code. It
     * stays null until a code request has succeeded.
     */
    private String verifyCode;
    /**
     * Phone number that the last code request was sent for; userRegister refuses any other number.
     */
    private String phone;
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerManager = LoginManager.getInstance();
    }

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        mPhoneEt.addTextChangedListener(new VerifyButtonWatcher());
        mCountdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed input is saved in phone before it is checked, so even a rejected
                // attempt replaces the number that userRegister will compare against.
                phone = mPhoneEt.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    showToast(getResources().getString(R.string.please_input_phone));
                    return;
                }
                if (PhoneUtils.isPhoneNumber(phone)) {
                    // The countdown starts before sendAccount is called. A false return, meaning
                    // the request did not go out, only adds a toast.
                    mCountdownButton.startCountdown();
                    String deviceId = PhoneUtils.getDeviceId(RegisterActivity.this);
                    boolean isSendRequest = registerManager.sendAccount(phone, 0, deviceId);
                    if (!isSendRequest) {
                        showToast("网络未连接,请重试!");
                    }
                } else {
                    String toastContent = TextUtils.isEmpty(phone) ? "请输入手机号" : "请输入有效的手机号码";
                    showToast(toastContent);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVerifyCodeCallback(TokenReply tokenReply) {
        // A non-zero code leaves verifyCode unchanged, so a code from an earlier successful
        // request still counts.
        if (tokenReply.getResultCode() == 0) {
            verifyCode = tokenReply.getToken();
        } else {
            showToast(tokenReply.getResultMsg());

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerUserCallback(UserIdReply userIdReply) {
        if (userIdReply.getResultCode() == 0) {
            showToast("恭喜您!注册成功!");
            // Closes the screen 800 ms after the success toast is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 800);
        } else {
            showToast(userIdReply.getResultMsg());
        }
    }

    /**
     * Called by the bound confirm text. The checks run in order, and the first failure shows one
     * toast and returns: phone format, code equal to verifyCode, password rule, matching
     * confirmation, and finally that the phone is the one the code was sent to.
     */
    public void userRegister() {
        String mobilePhone = mPhoneEt.getText().toString().trim();
        boolean isPhoneValid = PhoneUtils.isPhoneNumber(mobilePhone);
        if (!isPhoneValid) {
            String toastContent = TextUtils.isEmpty(mobilePhone) ? "请输入手机号" : "请输入有效的手机号码";
            showToast(toastContent);
            return;
        }
        String verifyCodeInput = mVerifyCodeEt.getText().toString();
        if (!verifyCodeInput.equals(verifyCode)) {
            String content1 = TextUtils.isEmpty(verifyCodeInput) ? "请输入验证码" : "请输入正确的验证码";
            // If no code was ever received, the prompt to send one replaces the typed-code
            // message, because a null verifyCode never equals the input.
            String content2 = TextUtils.isEmpty(verifyCode) ? "请点击发送验证码" : content1;
            showToast(content2);
            return;
        }
        password = mPwdEt.getText().toString();
        // The password must be 8 to 16 ASCII letters or digits and may be neither all digits nor
        // all letters. "abc12345" passes; "12345678" and "abcdefgh" fail, and so does "abc_1234"
        // because of the underscore.
        boolean isPwdValid = password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$");
        if (!isPwdValid) {
            String toastContent = TextUtils.isEmpty(password) ? "请输入密码" : "请输入有效的密码";
            showToast(toastContent);
            return;
        }
        String pwdAgainInput = mPwdAgainEt.getText().toString();
        if (!password.equals(pwdAgainInput)) {
            String toastContent1 = TextUtils.isEmpty(pwdAgainInput) ? "请输入确认密码" : "输入两次密码不一致";
            showToast(toastContent1);
            return;
        }
        if (!mobilePhone.equals(phone)) {
            showToast("请确认手机号是否是发送验证码的手机号");
            return;
        }
        String deviceModel = PhoneUtils.getDeviceModel();
        // Sends phone, device id, password and model; the result comes back as a UserIdReply in
        // registerUserCallback.
        registerManager.sendModifyProfile(mobilePhone, PhoneUtils.getDeviceId(RegisterActivity.this), password, deviceModel);
    }

    /**
     * Toggles the code button's background and clickability according to whether the phone field
     * is empty. It reacts only to edits, not to the field's starting state.
     */
    private class VerifyButtonWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(mPhoneEt.getText())) {
                mCountdownButton.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.login_btn_bg));
                mCountdownButton.setClickable(false);
            } else {
                mCountdownButton.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.shape_login_btn));
                mCountdownButton.setClickable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
