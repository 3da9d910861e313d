/*
 * Changes a password. changePwd validates the three text fields and, when every check passes,
 * hands the new and old passwords to LoginManager. The outcome arrives later as a PlainReply event
 * on the main thread via EventBus, which the activity joins in onStart and leaves in onDestroy.
 * Code 0 shows a success dialog whose confirm sets RESULT_OK and closes the screen; any other code
 * shows the reply message as a toast.
 */
package com.melderio.mihome.login.ui;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.login.request.PlainReply;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePwdActivity extends BaseActivity {

    MaterialEditText mOldPwdEt;
    MaterialEditText mNewPwdEt;
    MaterialEditText mNewAgainPwdEt;

    private String oldPwd;
    private String newPwd;
    private LoginManager userApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        userApi = LoginManager.getInstance();
    }

    @Override
    protected void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePwdCallback(PlainReply plainReply) {
        // Any PlainReply posted while the activity is registered reaches this handler, since
        // EventBus matches subscribers by event type.
        if (plainReply.getCode() == 0) {
            new SweetAlertDialog(this, 2)
                    .setTitleText("恭喜您").setContentText("修改密码成功!")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }).show();
        } else {
            showToast(plainReply.getMessage());
        }
    }

    public void changePwd() {
        // The old password is trimmed but the new one is not, so a new value containing spaces
        // fails the pattern check below.
        oldPwd = mOldPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            showToast("请输入原密码");
            return;
        }

        newPwd = mNewPwdEt.getText().toString();
        // The pattern requires 8 to 16 letters or digits, neither all digits nor all letters. For
        // example, abcd1234 passes, while 12345678, abcdefgh and abc123 fail.
        if (TextUtils.isEmpty(newPwd) || !newPwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$")) {
            showToast("请输入有效的新密码");
            return;
        }

        String newPwdAgain = mNewAgainPwdEt.getText().toString();
        if (!newPwd.equals(newPwdAgain)) {
            showToast("输入两次密码不一致");
            return;
        }

        // Checked last, so a mismatch between the two new entries is reported before any reuse of
        // the old password.
        if (oldPwd.equals(newPwd)) {
            showToast("新密码不能和原密码一致");
            return;
        }

        userApi.sendCredentials(newPwd, oldPwd);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered guard stops EventBus from throwing on a second registration when
        // onStart runs again after the activity returns to the foreground.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
