package com.melderio.mihome.login;

import android.widget.CheckBox;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.login.ui.ForgetPwdActivity;
import com.melderio.mihome.login.ui.LoginActivity;
import com.melderio.mihome.login.ui.RegisterActivity;
import com.melderio.mihome.main.MainActivity;
import com.melderio.stub.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melderio.mihome.login.Screens.PASSWORD;
import static com.melderio.mihome.login.Screens.dialogSays;
import static com.melderio.mihome.login.Screens.nextScreen;
import static com.melderio.mihome.login.Screens.open;
import static com.melderio.mihome.login.Screens.sent;
import static com.melderio.mihome.login.Screens.tap;
import static com.melderio.mihome.StubSupport.toast;
import static com.melderio.mihome.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Register, sign in, reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() throws Exception {
        Screens.signedOut();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void registerWithSmsCode() {
        RegisterActivity screen = open(RegisterActivity.class);
        type(screen, R.id.reg_phone_et, "13800000123");
        tap(screen, R.id.reg_verify_code_btn);
        sent(101);
        type(screen, R.id.reg_validate_code_et, "000000");
        type(screen, R.id.reg_pwd_et, "abc12345");
        type(screen, R.id.reg_again_pwd_et, "abc12345");
        StubSupport.until("sms code", () -> {
            tap(screen, R.id.reg_pwd_confirm_tv);
            return "请输入正确的验证码".equals(Screens.toast());
        });

        type(screen, R.id.reg_validate_code_et, Store.SMS_CODE);
        type(screen, R.id.reg_again_pwd_et, "abc12346");
        tap(screen, R.id.reg_pwd_confirm_tv);
        toast("输入两次密码不一致");

        type(screen, R.id.reg_again_pwd_et, "abc12345");
        tap(screen, R.id.reg_pwd_confirm_tv);
        toast("恭喜您!注册成功!");
        assertNotNull(StubSupport.server().store.byPhone("13800000123"));
    }

    @Test
    public void signInLandsOnMainAndWrongPasswordShowsTheServersMessage() {
        LoginActivity screen = open(LoginActivity.class);
        signIn(screen, "abc99999");
        toast("登录失败:密码错误");

        signIn(screen, PASSWORD);
        sent(105);
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void resetForgottenPasswordThenSignInWithIt() {
        ForgetPwdActivity screen = open(ForgetPwdActivity.class);
        type(screen, R.id.forget_phone_et, Store.SEED_PHONE);
        tap(screen, R.id.verify_code_btn);
        sent(101);
        type(screen, R.id.validate_code_et, Store.SMS_CODE);
        type(screen, R.id.forget_new_pwd_et, "new12345");
        type(screen, R.id.forget_again_pwd_et, "new12345");
        StubSupport.until("reset sent", () -> {
            tap(screen, R.id.forget_pwd_confirm_tv);
            return StubSupport.server().received(113) != null;
        });
        dialogSays("修改成功!");

        LoginActivity login = open(LoginActivity.class);
        signIn(login, "new12345");
        sent(105);
        assertEquals(MainActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void resetNeedsTheSmsCodeSentFirst() {
        ForgetPwdActivity screen = open(ForgetPwdActivity.class);
        type(screen, R.id.forget_phone_et, Store.SEED_PHONE);
        type(screen, R.id.validate_code_et, Store.SMS_CODE);
        tap(screen, R.id.forget_pwd_confirm_tv);
        toast("请发送验证码");
    }

    /** Types the seed phone and a password, ticks the terms and taps sign in. */
    static void signIn(LoginActivity screen, String password) {
        StubSupport.server().clearReceived();
        type(screen, R.id.phone_num_et, Store.SEED_PHONE);
        type(screen, R.id.pwd_et, password);
        ((CheckBox) screen.findViewById(R.id.read_agreement_cb)).setChecked(true);
        tap(screen, R.id.login_user_btn);
        sent(107);
    }
}
