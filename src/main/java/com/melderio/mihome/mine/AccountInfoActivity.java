/*
 * Shows and edits the logged-in account: phone number, display name, bound number, and a switch
 * for the gesture pattern lock, plus rows to rename, rebind the number, change the password, log
 * out and delete the account. The user id and details arrive as intent extras, while the gesture
 * settings are read fresh from the UserBean table by that id each time they are needed. Gesture,
 * rebind and password changes run in other activities started for a result, and onActivityResult
 * uses request codes 1, 2, 3 and 6 to update the switch or the text. Rename, logout and account
 * deletion go out through LoginManager, and the replies come back as EventBus events that this
 * activity registers for in onStart and drops in onDestroy.
 */
package com.melderio.mihome.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.DeviceBeanDao;
import com.melderio.mihome.greendao.gen.UserBeanDao;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.login.request.EmptyReply;
import com.melderio.mihome.login.request.NoopReply;
import com.melderio.mihome.login.request.ProfileUpdateReply;
import com.melderio.mihome.login.ui.ChangePwdActivity;
import com.melderio.mihome.login.ui.LoginActivity;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.other.GestureLoginActivity;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.CustomDialog;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ClickUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountInfoActivity extends BaseActivity {

    TextView phoneNumTv;
    TextView userNameTv;
    TextView bindUserNumTv;
    SwitchButton mGesturePwdBtn;

    private ClearEditText nameEditText;
    private UserBeanDao userBeanDao;
    private String gesturePwd;
    /**
     * Holds the stored switch state only at setup; later toggles do not update it.
     */
    private boolean isGestureOpen = false;
    private UserBean userBean;
    private LoginManager userManager;
    private String userName;
    private String userPwd;
    private String userNum;
    /**
     * Stays 0 when the intent carries no extras; every gesture lookup queries by this id.
     */
    private long userId;
    private CustomDialog nameDialog;
    private DeviceBeanDao deviceBeanDao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        userBeanDao = DatabaseManager.getInstance()
                .getDaoSession()
                .getUserBeanDao();
        deviceBeanDao = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao();
        userManager = LoginManager.getInstance();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getLong("USER_ID");
            // USER_NUM defaults to an empty string, while the other string extras are null when
            // missing.
            userNum = bundle.getString("USER_NUM", "");
            userPwd = bundle.getString("USER_PWD");
            userName = bundle.getString("USER_NAME");
        }

        mGesturePwdBtn.setEnableEffect(false);//关闭switchButton动画效果
        setupGestureSwitch();
        phoneNumTv.setText(userNum);
        // With no name, a default is formed from the current device's mobile alias followed
        // directly by its relation, with no separator (alias "Home" and relation "A" give
        // "HomeA"). It is both shown and sent to the server as the new name. With no current
        // device, the name view keeps its layout text.
        if (TextUtils.isEmpty(userName)) {
            DeviceBean deviceBean = CurrentDeviceHolder.getInstance().getCurrentDevice();
            if (deviceBean != null) {
                String defaultName = deviceBean.getMobileAlias() + deviceBean.getRelation();
                userNameTv.setText(defaultName);
                userManager.sendNameUpdate(defaultName);
            }

        } else {
            userNameTv.setText(userName);
        }

        bindUserNumTv.setText(userNum);
    }

    @Override
    protected void initData() {

    }

    private void setupGestureSwitch() {
        loadUserBean();
        if (userBean != null) {
            isGestureOpen = userBean.getIsOpenGesture();
            mGesturePwdBtn.setChecked(isGestureOpen);
        }
        // The switch is set from the stored state before this listener is attached, so that
        // initial sync does not launch any gesture activity.
        mGesturePwdBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                // Reloads on every toggle so the check below sees the currently stored pattern
                // rather than the one read at setup.
                loadUserBean();
                // If no user row matches, the switch keeps its new position and nothing is
                // launched.
                if (userBean == null) {
                    return;
                }

                gesturePwd = userBean.getGesturePassword();
                // Turning on with a saved pattern only needs verification (request 2); without one
                // the user must first create a pattern (request 1). Turning off with no saved
                // pattern launches nothing, and the switch simply goes off.
                if (isChecked) {
                    if (!TextUtils.isEmpty(gesturePwd)) {
                        openGestureVerify(isChecked);
                    } else {
                        Intent intent = new Intent(AccountInfoActivity.this, CreateGestureActivity.class);
                        intent.putExtra("UserBean", userBean);
                        startActivityForResult(intent, 1);
                    }
                } else {
                    if (!TextUtils.isEmpty(gesturePwd)) {
                        openGestureVerify(isChecked);
                    }
                }
            }
        });
    }

    /**
     * Request code 2; the new switch position is passed as GestureStatus along with the user.
     */
    private void openGestureVerify(boolean isChecked) {
        Intent intent = new Intent(this, GestureLoginActivity.class);
        intent.putExtra("GestureStatus", isChecked);
        intent.putExtra("UserBean", userBean);
        startActivityForResult(intent, 2);
    }

    /**
     * unique() gives null when no row has this userId, and every caller checks for that before
     * use.
     */
    private void loadUserBean() {
        userBean = userBeanDao.queryBuilder()
                .where(UserBeanDao.Properties.userId.eq(userId))
                .unique();
    }

    public void editGestruePassword() {
        loadUserBean();
        if (userBean == null) {
            return;
        }
        // Editing needs an existing pattern, otherwise a toast asks the user to set one. The
        // editor is started without a request code, so the switch is not touched afterwards.
        if (TextUtils.isEmpty(userBean.getGesturePassword())) {
            showToast("请先设置图案密码锁");
            return;
        } else {
            Intent intent = new Intent(this, GestureLoginActivity.class);
            intent.putExtra("UserBean", userBean);
            intent.putExtra("modifyGesturepwd", true);
            startActivity(intent);
        }
    }

    public void showUserNameDialog() {

        // A new dialog is built on each tap; both buttons share dialogClickListener, which tells
        // them apart by view id.
        nameDialog = new CustomDialog.Builder(this).setStyle(R.style.Dialog).setCancelable(true).setView(R.layout.dialog_account_name_layout).addViewOnClick(R.id.name_cancel_btn, dialogClickListener).addViewOnClick(R.id.name_ok_btn, dialogClickListener).build();
        nameDialog.show();
        nameEditText = (ClearEditText) nameDialog.findViewById(R.id.dialog_name_et);
        // Prefills the current name and moves the cursor to its end; for example, a 5-character
        // name puts the selection at 5.
        if (!TextUtils.isEmpty(userName)) {
            nameEditText.setText(userName);
            nameEditText.setSelection(nameEditText.getText()
                    .toString()
                    .length());
        }
    }

    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.name_cancel_btn:
                    if (nameDialog != null && nameDialog.isShowing()) {
                        nameDialog.dismiss();
                    }
                    break;
                case R.id.name_ok_btn:
                    if (nameDialog != null && nameDialog.isShowing()) {
                        // The dialog closes before validation, so an empty or emoji name only gets
                        // a toast and the user has to reopen the dialog to try again.
                        nameDialog.dismiss();
                        userName = nameEditText.getText()
                                .toString();
                        // Trimming first means a name made only of spaces counts as empty.
                        userName = userName.trim();
                        if (TextUtils.isEmpty(userName)) {
                            showToast("请输入名称");
                            return;
                        }
                        if (ClickUtil.containsEmoji(userName)) {
                            showToast("不支持表情,请重新输入");
                            return;
                        }

                        // The new name is shown and kept in userName before the server answers;
                        // uploadImgCallback only logs success or toasts the server's message, and
                        // it leaves the shown name as it is.
                        userNameTv.setText(userName);

                        userManager.sendNameUpdate(userName);
                    }
                    break;
            }
        }
    };

    public void intentBindNumAct() {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("USER_NUM", userNum);
        startActivityForResult(intent, 3);
    }

    public void intentEditPwdAct() {
        Intent intent = new Intent(this, ChangePwdActivity.class);
        startActivityForResult(intent, 6);
    }

    public void logOutUser() {
        // A false return means the request could not be sent; the local logout happens only in
        // userLogOut, on a NoopReply with code 0.
        if (!userManager.sendStatus()) {
            showToast("网络连接失败,请检查网络");
        }
    }

    /**
     * Asks for confirmation in a dialog that back and outside taps cannot close. Only the confirm
     * button sends the request, and the local sign-out waits for appLogOffRsp.
     */
    public void logOffAccount() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context);
        sweetAlertDialog.setContentText("即将注销账号，注销后账号不可恢复，是否继续注销？");
        sweetAlertDialog.setTitleText("账号注销提示");
        sweetAlertDialog.setCancelText("再想想");
        sweetAlertDialog.setConfirmText("注销");
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                boolean sendOff = userManager.sendProbe();
                if (!sendOff) {
                    showToast("网络连接失败,请检查网络");
                }
            }
        });
        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
    }

    @Subscribe
    public void uploadImgCallback(ProfileUpdateReply profileUpdateReply) {
        // Code 0 is only logged; any other code shows the reply's message.
        if (profileUpdateReply.getCode() == 0) {
            Logger.d("------用户昵称修改成功----");
        } else {
            showToast(profileUpdateReply.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {

        // Request codes match those used when each screen was started: 1 create pattern, 2 verify
        // pattern, 3 bind number, 6 change password. Result codes 2 and 4 are the success values
        // for those flows.
        switch (requestCode) {
            case 1://创建图案密码结果
                // Result 2 from pattern creation turns the switch on; any other result, including
                // a plain back, turns it off again.
                if (resultCode == 2) {
                    mGesturePwdBtn.setChecked(true);
                } else {
                    mGesturePwdBtn.setChecked(false);
                }

                break;
            case 2://修改图案密码锁结果
                // On any result other than 2 the toggle is undone; for example, a switch moved to
                // on goes back to off.
                if (resultCode != 2) {
                    mGesturePwdBtn.setChecked(!mGesturePwdBtn.isChecked());
                }
                break;
            case 3://绑定号码结果
                if (resultCode == 4) {
                    // Both number views show the same value, so both are updated from the USER_NUM
                    // extra.
                    userNum = data.getStringExtra("USER_NUM");
                    bindUserNumTv.setText(userNum);
                    phoneNumTv.setText(userNum);
                }
                break;
            case 6://修改密码结果
                // A successful password change logs the user out, so the next sign-in uses the new
                // password.
                if (resultCode == RESULT_OK) {
                    logOutUser();
                }
                break;


        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLogOut(NoopReply reply) {
        if (reply.getCode() == 0) {
            DaemonApplication.getInstance().setLoginUserId(0L);
            DaemonApplication.getInstance().finishAllActivities();
            LoginManager.getInstance().setLoggedIn(false);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            DatabaseManager.getInstance().release();
        } else {
            showToast(reply.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appLogOffRsp(EmptyReply emptyReply) {
        if (emptyReply.getCode() == 0) {
            DaemonApplication.getInstance().setLoginUserId(0L);
            DaemonApplication.getInstance().finishAllActivities();
            LoginManager.getInstance().setLoggedIn(false);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            DatabaseManager.getInstance().release();
            NioManager.getInstance().restart();
        } else {
            showToast(emptyReply.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered guard is needed because onStart runs again each time the screen returns
        // to the foreground, and EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps replies arriving while the screen is stopped, for
        // example while a child activity started from here is in front.
        if (EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .unregister(this);
        }
    }

}
