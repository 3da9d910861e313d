/*
 * Lets a user replace the phone number on their profile. The send button checks the typed number,
 * starts a countdown and asks LoginManager to send a code, and a TokenReply event stores the
 * returned token in verifyCode. The confirm view, wired to bindUserPhone by
 * BindPhoneActivity_ViewBinding, compares the typed code with that token and the typed number with
 * the one the code was sent to, then requests the update. A ProfileUpdateReply event ends the
 * screen and hands the new number back to the caller.
 */
package com.melderio.mihome.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.login.request.ProfileUpdateReply;
import com.melderio.mihome.login.request.TokenReply;
import com.melderio.mihome.ui.view.CountdownButton;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.PhoneUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    /**
     * These view fields are assigned by BindPhoneActivity_ViewBinding and set back to null by its
     * unbind.
     */
    Toolbar mToolBar;
    TextView currentNumTv;
    MaterialEditText mBindNumEt;
    MaterialEditText mVerifyCodeEt;
    CountdownButton mSendVerifyCodeBtn;
    private Context context6;
    private LoginManager loginManager;
    private String verifyCode;
    /**
     * Captured when the code is sent rather than on confirm, so bindUserPhone can reject a number
     * edited afterwards, and the result returns the number that was verified.
     */
    private String phoneNum;
    private String userNum;
    /**
     * Records whether the send button currently has the enabled look, so the watcher restyles it
     * only when the field switches between empty and non-empty.
     */
    private boolean sendBtnEnabled = false; // 默认为false;


    @Override
    protected void initView() {
        setupToolbar(mToolBar);
        context6 = this;
        loginManager = LoginManager.getInstance();

        userNum = getIntent().getStringExtra("USER_NUM");
        // The current-number line is filled only when the caller passed a non-empty USER_NUM
        // extra; otherwise the layout's own text stays.
        if (userNum != null && !"".equals(userNum)) {
            currentNumTv.setText(String.format(getString(R.string.bind_current_phone_txt), userNum));
        }

        mBindNumEt.addTextChangedListener(new PhoneTextWatcher());

        mSendVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the trimmed number here fixes which number the later code check and
                // update request refer to.
                phoneNum = mBindNumEt.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请输入手机号");
                    return;
                }
                if (!PhoneUtils.isPhoneNumber(phoneNum)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                ClickUtil.hideSoftInput(context6, v);
                // The countdown starts before the request is made, so it still runs when
                // sendAccount returns false and the network toast is shown.
                mSendVerifyCodeBtn.startCountdown();
                // 请求发送验证码
                String IMEI = PhoneUtils.getDeviceId(context6);
                boolean result = loginManager.sendAccount(phoneNum, 5, IMEI);
                if (!result) {
                    showToast("网络未连接,请重试!");
                }
            }
        });

    }

    /**
     * 修改手机号的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePhoneCallback(ProfileUpdateReply changePhoneCallback) {
        // Runs on the main thread in answer to sendPhoneUpdate; hideLoading here pairs with
        // showLoading in bindUserPhone.
        hideLoading();
        if (changePhoneCallback.getCode() == 0) {
            Logger.d("------用户手机号码修改成功----");
            Intent it = new Intent();
            it.putExtra("USER_NUM", phoneNum);
            // Result code 4 with the USER_NUM extra passes the new number back, under the same key
            // this screen reads when it starts.
            setResult(4, it);
            finish();
        } else {
            showToast(changePhoneCallback.getMessage());
        }
    }

    /*保存返回的验证码*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVerifyCodeCallback(TokenReply data) {
        // Only a zero code stores the token; a failed reply leaves any earlier verifyCode in place
        // and shows the server's message.
        if (data.getCode() == 0) {
            verifyCode = data.getToken();
        } else {
            showToast(data.getMessage());
        }

    }


    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: typing "1" into an empty field enables and restyles the button, typing "3"
            // next returns early because sendBtnEnabled is already true, and clearing the field
            // disables the button and resets the flag.
            if (TextUtils.isEmpty(mBindNumEt.getText())) {
                sendBtnEnabled = false;
                mSendVerifyCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_default_btn));
                mSendVerifyCodeBtn.setClickable(false);
            } else {
                if (sendBtnEnabled)
                    return;
                sendBtnEnabled = true;
                mSendVerifyCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_login_btn));
                mSendVerifyCodeBtn.setClickable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

    }


    /**
     * Called by the debounced click on the confirm view. The checks run in order: both fields
     * filled, typed code equal to the stored token, typed number equal to the one the code was
     * sent to. Only after all three pass is the update sent.
     */
    public void bindUserPhone() {
        String verCode = mVerifyCodeEt.getText().toString();
        String bindPhone = mBindNumEt.getText().toString().trim();

        if (TextUtils.isEmpty(bindPhone) || TextUtils.isEmpty(verCode)) {
            ToastUtil.makeText(context6, getString(R.string.phone_code_not_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!verCode.equals(verifyCode)) {
            // 验证码不一致
            String errTip = TextUtils.isEmpty(verifyCode) ? "请点击发送验证码" : (TextUtils.isEmpty(verCode) ? "请输入验证码" : "请输入正确的验证码");
            showToast(errTip);
            return;
        }
        if (!bindPhone.equals(phoneNum)) {
            showToast("请确认当前手机号是否是发送验证码的手机");
            return;
        }


        if (verCode.equals(verifyCode)) {
            // 成功
            showLoading();
            // A false return means the request was not sent, so the loading indicator is hidden
            // here; otherwise changePhoneCallback hides it.
            boolean result = loginManager.sendPhoneUpdate(phoneNum);
            if (!result) {
                showToast("服务器忙,请重试");
                hideLoading();
            }
        } else {
            ToastUtil.makeText(context6, getString(R.string.error_verify_code_txt), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    protected void initData() {

    }
}
