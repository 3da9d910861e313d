package com.melderio.mihome.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.login.ui.ChangePwdActivity;
import com.melderio.mihome.login.ui.LoginActivity;
import com.melderio.mihome.mine.AccountInfoActivity;
import com.melderio.mihome.mine.AppChangeInfoActivity;
import com.melderio.mihome.mine.BindPhoneActivity;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.stub.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.melderio.mihome.login.Screens.confirmDialog;
import static com.melderio.mihome.login.Screens.dialogSays;
import static com.melderio.mihome.login.Screens.nextScreen;
import static com.melderio.mihome.login.Screens.open;
import static com.melderio.mihome.login.Screens.sent;
import static com.melderio.mihome.login.Screens.tap;
import static com.melderio.mihome.StubSupport.toast;
import static com.melderio.mihome.login.Screens.type;
import static com.melderio.mihome.StubSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** From the account screen the Mine tab opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoJobsTest {
    private final Store store = StubSupport.server().store;

    @Before
    public void setUp() {
        Screens.signedIn();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void changePasswordThenSignInAgain() {
        AccountInfoActivity account = openAccount();
        tap(account, R.id.account_edit_pwd_rl);
        assertEquals(ChangePwdActivity.class.getName(), nextScreen(account));
        ChangePwdActivity change = open(ChangePwdActivity.class);
        type(change, R.id.old_pwd_et, Screens.PASSWORD);
        type(change, R.id.new_pwd_et, "new12345");
        type(change, R.id.new_again_pwd_et, "new12345");
        tap(change, R.id.change_pwd_confirm_tv);
        dialogSays("修改密码成功!");
        assertEquals(ClickUtil.encode("new12345").trim(), store.account(Store.SEED_USER).password);

        confirmDialog();
        shadowOf(account).receiveResult(new Intent(account, ChangePwdActivity.class), Activity.RESULT_OK, null);
        sent(109);
        assertEquals(LoginActivity.class.getName(), nextScreen(account));
    }

    @Test
    public void changePasswordRefusesAWrongOldOne() {
        ChangePwdActivity change = open(ChangePwdActivity.class);
        type(change, R.id.old_pwd_et, "abc99999");
        type(change, R.id.new_pwd_et, "new12345");
        type(change, R.id.new_again_pwd_et, "new12345");
        tap(change, R.id.change_pwd_confirm_tv);
        toast("原密码错误");
    }

    @Test
    public void logOutBackToLogin() {
        AccountInfoActivity account = openAccount();
        tap(account, R.id.user_log_out_tv);
        sent(109);
        assertEquals(LoginActivity.class.getName(), nextScreen(account));
        assertEquals(0L, DaemonApplication.getInstance().getLoginUserId());
        assertNull(store.account(Store.SEED_USER).token);
    }

    @Test
    public void deleteOwnAccount() {
        AccountInfoActivity account = openAccount();
        tap(account, R.id.user_log_off_tv);
        dialogSays("即将注销账号");
        confirmDialog();
        sent(160);
        assertEquals(LoginActivity.class.getName(), nextScreen(account));
        assertNull(store.account(Store.SEED_USER));
    }

    @Test
    public void renameOnAccountScreenAndChangeInfoScreen() {
        AccountInfoActivity account = openAccount();
        tap(account, R.id.account_name_rl);
        enterName("");
        toast("请输入名称");

        tap(account, R.id.account_name_rl);
        enterName("明明妈妈");
        sent(115);
        until("name stored", () -> "明明妈妈".equals(store.account(Store.SEED_USER).name));
        assertEquals("明明妈妈", ((TextView) account.findViewById(R.id.user_name_tv)).getText().toString());

        StubSupport.server().clearReceived();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppChangeInfoActivity.class)
                .putExtra("IMG_URL", "").putExtra("USER_NAME", "明明妈妈");
        AppChangeInfoActivity info = open(AppChangeInfoActivity.class, intent);
        tap(info, R.id.change_name_rl);
        enterName("明明的妈妈");
        sent(115);
        until("name stored", () -> "明明的妈妈".equals(store.account(Store.SEED_USER).name));
    }

    @Test
    public void changeAccountPhoneWithSmsCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("USER_NUM", Store.SEED_PHONE);
        BindPhoneActivity bind = open(BindPhoneActivity.class, intent);
        type(bind, R.id.bind_num_et, "13900000088");
        tap(bind, R.id.bind_verify_code_btn);
        sent(101);
        type(bind, R.id.bind_verify_code_et, Store.SMS_CODE);
        until("phone sent", () -> {
            tap(bind, R.id.bind_phone_confirm_tv);
            return StubSupport.server().received(115) != null;
        });
        until("result", () -> shadowOf(bind).getResultCode() == 4);
        assertEquals("13900000088", shadowOf(bind).getResultIntent().getStringExtra("USER_NUM"));
        assertEquals("13900000088", store.account(Store.SEED_USER).phone);
    }

    /** The account screen as the Mine tab starts it. */
    private AccountInfoActivity openAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class)
                .putExtra("USER_ID", Store.SEED_USER).putExtra("USER_NUM", Store.SEED_PHONE)
                .putExtra("USER_NAME", "小明爸爸");
        return open(AccountInfoActivity.class, intent);
    }

    /** Types a name into the name dialog and confirms it. */
    private static void enterName(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_name_et)).setText(name);
        dialog.findViewById(R.id.name_ok_btn).performClick();
        StubSupport.idle();
    }
}
