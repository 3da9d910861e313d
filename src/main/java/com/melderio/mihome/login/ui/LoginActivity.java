/*
 * Runs the phone-and-password sign-in screen. It checks the input and the agreement checkbox, then
 * sends the first request through LoginManager and reacts to two reply events posted on the
 * EventBus. An AuthReply with an accepted code stores the user id and sends a second request with
 * the returned token. The ProfileReply that follows either goes on to takePhoto, which picks the
 * next screen from the locally stored UserBean, or opens an update dialog, or shows the server
 * message. Its view fields are filled by LoginActivity_ViewBinding, and it stays subscribed from
 * onStart until onDestroy.
 */
package com.melderio.mihome.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.greendao.gen.UserBeanDao;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.login.request.AuthReply;
import com.melderio.mihome.login.request.ProfileReply;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.mine.CreateGestureActivity;
import com.melderio.mihome.mine.QuickStartActivity;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ApkInstaller;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.DensityUtil;
import com.melderio.mihome.util.PermissionUtils;
import com.melderio.mihome.util.PhoneUtils;
import com.melderio.mihome.util.SharedPrefsHelper;
import com.melderio.mihome.vipcentre.ui.TryVipPayActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    RelativeLayout rootLayout;
    ClearEditText mPhoneEt;
    ClearEditText mPwdEt;
    TextView mLoginBtn;
    LinearLayout loginLayout;
    LinearLayout regLayout;
    LinearLayout agreeLayout;
    CheckBox mReadCb;
    TextView mReadTv;
    private LoginManager loginManager;
    private int loginType;
    /**
     * Set from an accepted AuthReply and used by takePhoto to look up the matching UserBean; it
     * stays 0 until then.
     */
    private long userId;
    /**
     * Download address taken from a code-38 ProfileReply, kept so that a later storage-permission
     * grant can resume the install.
     */
    private String updateUrl;
    /**
     * Set true on code 73; once it is true, takePhoto sends the user to TryVipPayActivity instead
     * of the gesture or main screen.
     */
    private boolean isDouYinUser = false;
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_layout;
    }

    @Override
    protected void initView() {
        mContext = this;
        // Both fields get the same watcher type, so any edit re-checks the login button. The
        // watchers are attached before the phone is prefilled so that this setText already runs
        // the check.
        mPhoneEt.addTextChangedListener(new LoginButtonWatcher());
        mPwdEt.addTextChangedListener(new LoginButtonWatcher());
        // Prefills the phone saved by the last loginUser call, which stores it even when that
        // attempt failed validation.
        mPhoneEt.setText(DaemonApplication.getInstance().getLastLoginUser());
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtil.hideSoftInput(LoginActivity.this,v);
            }
        });
        //观察布局变化,是否显示键盘
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // When the soft keyboard shrinks the layout, the root view's height minus this
                // layout's height grows. Above dpToPx(200) the keyboard counts as open and the
                // register and agreement rows are hidden. For example, a 1920 px root and an 1100
                // px layout give 820, which hides them whenever dpToPx(200) is smaller.
                int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
                if (heightDiff > DensityUtil.dpToPx(mContext, 200)) {
                    regLayout.setVisibility(View.GONE);
                    agreeLayout.setVisibility(View.GONE);
                } else {
                    // Showing the rows is deferred by 200 ms. The null checks cover the case where
                    // the binding's unbind has already cleared these fields when the runnable
                    // runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (regLayout != null) {
                                regLayout.setVisibility(View.VISIBLE);
                            }
                            if (agreeLayout!=null){
                                agreeLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    },200);
                }
            }
        });
        // Two ClickableSpans turn parts of the agreement text into links. Each opens
        // QuickStartActivity with a title extra and a URL extra, and updateDrawState paints them
        // blue and underlined.
        String readProtocol = mReadTv.getText().toString();
        SpannableString spannableString = new SpannableString(readProtocol);
        ClickableSpan exceptionsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, QuickStartActivity.class);
                intent.putExtra("common_url_title", "声明及服务协议");
                intent.putExtra("common_url", "http://docs.vendor.example/documents/serviceAgreement.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, QuickStartActivity.class);
                intent.putExtra("common_url_title", "隐私协议");
                intent.putExtra("common_url", "http://docs.vendor.example/documents/privacy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        };

        // The offsets are fixed: characters 7 through 15 link the service agreement, and 17 to the
        // end link the privacy page. The layout text must be at least 17 characters long or
        // setSpan throws IndexOutOfBoundsException, and changing that text means changing these
        // numbers.
        spannableString.setSpan(exceptionsClickableSpan, 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, 17, readProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mReadTv.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // the links would not respond.
        mReadTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        // TYPE defaults to -1 when the starting intent does not carry it.
        loginType = getIntent().getIntExtra("TYPE", -1);
        loginManager = LoginManager.getInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice. onStart runs again each time the
        // activity comes back to the foreground, so this check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The flag defaults to true and is written false before the agreement screen is launched.
        // AgreementDialogActivity therefore appears only on the first start while that preference
        // is unset.
        boolean isFirstIn = (boolean) SharedPrefsHelper.getPreference(this, "IsFirstIn", true);
        if (isFirstIn) {
            SharedPrefsHelper.putPreference(this, "IsFirstIn", false);
            startActivityForResult(new Intent(mContext, AgreementDialogActivity.class), 12);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called by the bound login button. The phone is saved as the last login user first, then the
     * checks run in order: both fields non-empty, the agreement box ticked, and finally the
     * request.
     */
    public void loginUser() {
        ClickUtil.hideSoftInput(this,mLoginBtn);
        String phone = mPhoneEt.getText().toString();
        String pwd = mPwdEt.getText().toString();
        DaemonApplication.getInstance().setLastLoginUser(phone);
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
            if (!mReadCb.isChecked()) {
                showToast("您需勾选同意《声明及服务协议》和《隐私协议》才能登录！");
                return;
            }
            String model = PhoneUtils.getDeviceModel();
            showLoading();
            // sendRegistration returns false when the request could not be sent. The loading
            // indicator stays up only when it was sent, until onLoginCallback or verifyCallBack
            // hides it.
            boolean isSendLoginRequest = loginManager.sendRegistration(phone, pwd, model);
            if (!isSendLoginRequest) {
                hideLoading();
                showToast("网络未连接，请稍后再试");
            }
        } else {
            showToast("手机号或密码不能为空");
        }
    }

    /**
     * Handles the first reply on the main thread. Any code other than 0 or 73 ends the attempt
     * with the server message. Otherwise the reply's token goes into sendLogin together with the
     * app version, and the answer to that arrives in verifyCallBack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCallback(AuthReply replyMessage) {
        // 73 marks a Douyin account, which otherwise logs in like a success
        if (replyMessage.getResultCode() != 0 && replyMessage.getResultCode() != 73) {
            hideLoading();
            ToastUtil.makeText(this, "登录失败:" + replyMessage.getResultMsg(), Toast.LENGTH_SHORT).show();
        } else {
            userId = replyMessage.getUserId();
            // The id is stored both application-wide and in userId before the second request,
            // because takePhoto later queries by this field.
            DaemonApplication.getInstance().setLoginUserId(userId);
            loginManager.sendLogin(replyMessage.getToken(), PhoneUtils.getAppVersion(this));
            if (replyMessage.getResultCode() == 73) {
                isDouYinUser = true;
                // The preference is written on both branches, so a value left by an earlier login
                // is always replaced.
                SharedPrefsHelper.putPreference(mContext, "is_dou_yin_user", true);
            } else {
                SharedPrefsHelper.putPreference(mContext, "is_dou_yin_user", false);
            }
        }
    }

    /**
     * Second reply: loading is hidden for every code. Codes 0 and 55 both go on to takePhoto, 38
     * opens the update dialog, and any other code only shows the server message and leaves the
     * user on this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void verifyCallBack(ProfileReply replyMessage) {
        hideLoading();
        int resultCode = replyMessage.getResultCode();
        if (resultCode == 0) {
            takePhoto();
        } else if (resultCode == 38) {
            // a newer app version is required
            showUpdateDialog(replyMessage);
        } else if (resultCode != 55){
            showToast(replyMessage.getResultMsg());
        } else {
            //允许登录
            takePhoto();
        }
    }

    private void showUpdateDialog(ProfileReply replyMessage) {
        // In this reply the result message carries the download URL and the nickname field carries
        // the dialog text. The dialog cannot be cancelled, so the only way out is the confirm
        // button, which calls installUpdate.
        updateUrl = replyMessage.getResultMsg();
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this);
        sweetAlertDialog
                .setTitleText("新版本更新!")
                .setContentText(replyMessage.getNickname())
                .setConfirmText(getResources().getString(R.string.update_now_txt))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        installUpdate(updateUrl);
                    }
                });
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
    }

    private void installUpdate(String apkUrl) {
        // Downloads only when requestStoragePermission returns true. Otherwise the answer arrives
        // in onRequestPermissionsResult, which calls back here with the saved updateUrl.
        if (PermissionUtils.requestStoragePermission((Activity) mContext, 3)) {
            ApkInstaller.download(mContext, apkUrl);
        }
    }

    /**
     * Looks up the UserBean whose userId matches the id from onLoginCallback; unique() gives that
     * row, or null when there is none. With no stored row nothing happens and the screen stays
     * open. Otherwise the route is: isDouYinUser to TryVipPayActivity; gesture on but no gesture
     * password to CreateGestureActivity with the bean; anything else to MainActivity. Every route
     * finishes this activity.
     */
    private void takePhoto() {
        UserBean userBean = DatabaseManager.getInstance().getDaoSession().getUserBeanDao()
                .queryBuilder()
                .where(UserBeanDao.Properties.userId.eq(userId)).unique();
        if(userBean != null){
            if (isDouYinUser) {
                startActivity(new Intent(mContext, TryVipPayActivity.class));
                finish();
                return;
            }
            if (userBean.getIsOpenGesture() && (TextUtils.isEmpty(userBean.getGesturePassword()))){
                Intent intent = new Intent();
                intent.setClass(this, CreateGestureActivity.class);
                intent.putExtra("UserBean", userBean);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                // FLAG_ACTIVITY_SINGLE_TOP reuses MainActivity only if it is already at the top of
                // the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * The forgot-password and register entries both require the agreement box to be ticked, the
     * same as loginUser.
     */
    public void intentForgetUser() {
        if (!mReadCb.isChecked()) {
            showToast("您需勾选同意《声明及服务协议》和《隐私协议》才能修改密码！");
            return;
        }
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        startActivity(intent);
    }

    public void intentRegister() {
        if (!mReadCb.isChecked()) {
            showToast("您需勾选同意《声明及服务协议》和《隐私协议》才能注册！");
            return;
        }
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant, the pending update resumes if showUpdateDialog stored a URL; on a denial, a
        // hint about storage permission is shown. The callback reacts to whatever request code the
        // helper reports.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(int requestCode, List<String> permissions, boolean isAll) {
                if (!TextUtils.isEmpty(updateUrl)) {
                    installUpdate(updateUrl);
                }
            }

            @Override
            public void onDenied(int requestCode, List<String> permissions, boolean b) {
                showToast("为了您更好的使用，建议开启读写SD卡权限");
            }
        });
    }

    /**
     * Enables the login button only while both fields are non-empty and swaps between the two
     * backgrounds. onTextChanged reads both fields directly, so the instance on either field gives
     * the same result.
     */
    private class LoginButtonWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(mPhoneEt.getText()) || TextUtils.isEmpty(mPwdEt.getText())) {
                mLoginBtn.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.login_btn_bg));
                mLoginBtn.setEnabled(false);
            } else {
                mLoginBtn.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.shape_login_btn));
                mLoginBtn.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
