package com.melderio.mihome.vipcentre;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.login.ui.LoginActivity;
import com.melderio.mihome.other.ScannerActivity;
import com.melderio.mihome.other.SplashActivity;
import com.melderio.mihome.util.SharedPrefsHelper;
import com.melderio.mihome.vipcentre.ui.TryVipPayActivity;
import com.melderio.mihome.vipcentre.ui.VipCentreActivity;
import com.melderio.mihome.wxapi.WXPayEntryActivity;
import com.melderio.stub.Store;
import com.melderio.stub.VipCommands;
import com.mylhyl.zxing.scanner.ScannerView;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying with WeChat Pay, Alipay or a recharge card, and the trial paywall; nothing gets paid unasked. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @After
    public void close() {
        Vip.closeAll();
        synchronized (StubSupport.server().store) {
            StubSupport.server().store.account(Store.SEED_USER).trial = false;
        }
    }

    @Test
    public void weChatPayNeedsWeChatAndIsRefusedByThePayEndpoint() {
        VipCommands.Vips vips = Vip.signedIn();
        VipCentreActivity centre = Vip.centre(null);
        // The current device has no VIP account.
        assertEquals("非VIP会员管理", Vip.text(centre, R.id.vip_pay_name_tv));
        Vip.tap(centre, R.id.vip_wx_pay_ctv);
        Vip.tap(centre, R.id.vip_pay_money_tv);
        StubSupport.toast("请先安装微信");
        assertNull(vips.requests.get("wxpay_app"));

        Vip.weChatPresent();
        Vip.tap(centre, R.id.vip_pay_money_tv);
        StubSupport.toast("支付未开通");
        assertTrue(vips.requests.get("wxpay_app").contains("\"fee\":15"));

        // With an order a test hands out, the WeChat SDK is asked and refuses: the real WeChat is not there.
        synchronized (StubSupport.server().store) {
            vips.wxOrder = "{\"appid\":\"YOUR_WX_APP_ID\",\"partnerid\":\"19001\",\"prepayid\":\"wx2024\",\"noncestr\":\"5K82\","
                    + "\"timestamp\":\"1412000000\",\"package\":\"Sign=WXPay\",\"sign\":\"C380\"}";
        }
        ShadowLog.clear();
        Vip.tap(centre, R.id.vip_pay_money_tv);
        assertTrue(Vip.until(() -> logged("sendReq, req type = 5") && logged("pay fail")));
    }

    @Test
    public void thePayResultScreenShowsWeChatsAnswerAndTheAccountStaysUnpaid() {
        VipCommands.Account a = Vip.account(Vip.signedIn(), 12, Vip.DEV);
        WXPayEntryActivity screen = Vip.open(WXPayEntryActivity.class, new Intent());
        screen.onResp(resp(-2));
        assertEquals("支付取消!", Vip.text(screen, R.id.tv_pay_finish_state));
        screen.onResp(resp(-1));
        assertEquals("支付失败!", Vip.text(screen, R.id.tv_pay_finish_state));
        StubSupport.toast("支付失败");

        StubSupport.server().clearReceived();
        screen.onResp(resp(0));
        assertEquals("支付成功!", Vip.text(screen, R.id.tv_pay_finish_state));
        StubSupport.request(720);
        assertTrue(Vip.until(() -> Vip.stored(a.vipId) != null));
        assertEquals(1, Vip.stored(a.vipId).getIsExpire());
    }

    @Test
    public void alipayIsRefusedByThePayEndpointThenLeftToTheAlipaySdk() {
        VipCommands.Vips vips = Vip.signedIn();
        VipCentreActivity centre = Vip.centre(null);
        Vip.tap(centre, R.id.vip_ali_pay_ctv);
        Vip.tap(centre, R.id.vip_pay_money_tv);
        StubSupport.toast("支付未开通");

        // The order a test hands out goes to Alipay's PayTask on a worker thread; without Alipay it fails.
        synchronized (StubSupport.server().store) {
            vips.aliOrder = "app_id=2021&biz_content={}&sign=abc";
        }
        Vip.tap(centre, R.id.vip_pay_money_tv);
        StubSupport.toast("支付宝支付失败");
    }

    @Test
    public void signInAnswered73OpensThePaywallWhichRefusesUnpaid() {
        VipCommands.Vips vips = Vip.signedIn();
        // A trial account's sign-in is answered 73: the user must take the paid trial first.
        synchronized (StubSupport.server().store) {
            StubSupport.server().store.account(Store.SEED_USER).trial = true;
        }
        LoginActivity screen = Vip.open(LoginActivity.class, null);
        ((EditText) screen.findViewById(R.id.phone_num_et)).setText(Store.SEED_PHONE);
        ((EditText) screen.findViewById(R.id.pwd_et)).setText(Store.SEED_PASSWORD);
        ((CheckBox) screen.findViewById(R.id.read_agreement_cb)).setChecked(true);
        Vip.tap(screen, R.id.login_user_btn);
        Intent[] next = new Intent[1];
        assertTrue(Vip.until(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(TryVipPayActivity.class.getName(), next[0].getComponent().getClassName());

        TryVipPayActivity paywall = Vip.open(TryVipPayActivity.class, next[0]);
        StubSupport.request(726);
        assertTrue(Vip.until(() -> "¥9.9".equals(Vip.text(paywall, R.id.try_vip_money_count))));

        Vip.tap(paywall, R.id.try_vip_ali_pay_ctv);
        Vip.tap(paywall, R.id.try_vip_pay_tv);
        StubSupport.toast("支付未开通");
        assertTrue(vips.requests.get("alipay_app").contains("\"fee\":9.9"));

        // Unpaid: no way on to the main screen, and the next start goes back to sign-in.
        assertNull(shadowOf(paywall).getNextStartedActivity());
        assertEquals(true, SharedPrefsHelper.getPreference(paywall, "is_dou_yin_user", false));
        SplashActivity splash = Vip.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScannedCardCoveringThePriceOpensAnAccountForTheDevice() {
        VipCommands.Vips vips = Vip.signedIn();
        card(vips, "8800001", 0);
        VipCentreActivity centre = cardTab();
        scan(centre, R.id.vip_account_bar_code_iv, "8800001");
        scan(centre, R.id.vip_account_qr_code_iv, "654321");
        Vip.tap(centre, R.id.vip_card_comfirm_tv);
        assertTrue(Vip.until(() -> "充值".equals(Vip.text(centre, R.id.vip_pay_money_tv))));
        assertEquals("年卡\n12个月", Vip.text(centre, R.id.vip_card_amount_tv));

        StubSupport.server().clearReceived();
        Vip.tap(centre, R.id.vip_pay_money_tv);
        assertEquals(0L, StubSupport.request(722).in().getLong());
        StubSupport.toast("充值成功");
        VipCommands.Account a = vips.accounts.values().iterator().next();
        assertEquals(Vip.DEV, a.devices.get(0)[0]);
        StubSupport.request(720);
        assertTrue(Vip.until(() -> Vip.stored(a.vipId) != null));
        assertEquals(0, Vip.stored(a.vipId).getIsExpire());
    }

    @Test
    public void aCardNeedingATopUpIsPaidLikeAPackAndWithdrawnOnCancel() {
        VipCommands.Vips vips = Vip.signedIn();
        card(vips, "8800002", 500);
        Vip.weChatPresent();
        VipCentreActivity centre = cardTab();
        type(centre, "8800002", "654321");
        Vip.tap(centre, R.id.vip_card_comfirm_tv);
        assertTrue(Vip.until(() -> "实付¥5,去支付".equals(Vip.text(centre, R.id.vip_pay_money_tv))));
        Vip.tap(centre, R.id.vip_wx_pay_ctv);
        Vip.tap(centre, R.id.vip_pay_money_tv);
        StubSupport.toast("支付未开通");
        assertTrue(vips.requests.get("wxpay_app").contains("\"cardno\":\"8800002\""));

        // WeChat reports the payment cancelled: the centre withdraws the card.
        Vip.open(WXPayEntryActivity.class, new Intent()).onResp(PayTest.resp(-2));
        assertTrue(Vip.until(() -> vips.requests.containsKey("cancel_card")));
        assertTrue(vips.requests.get("cancel_card").contains("8800002"));
    }

    @Test
    public void aCardNeedsNumberAndPasswordAndAnUnknownOneIsRefused() {
        VipCommands.Vips vips = Vip.signedIn();
        VipCentreActivity centre = cardTab();
        Vip.tap(centre, R.id.vip_card_comfirm_tv);
        StubSupport.toast("请输入卡号和密码");
        assertNull(vips.requests.get("validate_card"));

        type(centre, "1234", "0000");
        Vip.tap(centre, R.id.vip_card_comfirm_tv);
        StubSupport.toast("充值卡无效");
    }

    /** A card the test puts on sale: one year of blue VIP, toPay fen to add. */
    private static void card(VipCommands.Vips vips, String number, int toPay) {
        VipCommands.Card c = new VipCommands.Card();
        c.cardNo = number;
        c.password = "654321";
        c.type = 12;
        c.months = 12;
        c.value = 9900;
        c.toPay = toPay;
        c.description = "年卡,12个月";
        synchronized (StubSupport.server().store) {
            vips.cards.put(number, c);
        }
    }

    private static VipCentreActivity cardTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VipCentreActivity centre = Vip.centre(null);
        ((TabLayout) centre.findViewById(R.id.vip_pay_card_tab_layout)).getTabAt(1).select();
        return centre;
    }

    /** The scanner opened from the icon reads the code (scanner stand-in) and hands it back. */
    private static void scan(VipCentreActivity centre, int icon, String code) {
        Vip.sleep(600); // past ClickUtil's double-tap guard
        Vip.tap(centre, icon);
        Intent asked = shadowOf(centre).getNextStartedActivityForResult().intent;
        ScannerActivity scanner = Vip.open(ScannerActivity.class, asked);
        assertTrue(ScannerView.scanText(code));
        shadowOf(centre).receiveResult(asked, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }

    private static void type(VipCentreActivity centre, String number, String password) {
        ((EditText) centre.findViewById(R.id.vip_card_value_et)).setText(number);
        ((EditText) centre.findViewById(R.id.vip_card_pwd_value_et)).setText(password);
    }

    static PayResp resp(int errCode) {
        PayResp r = new PayResp();
        r.errCode = errCode;
        return r;
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }
}
