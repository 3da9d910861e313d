package com.melderio.mihome.vipcentre;

import android.content.Intent;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.vipcentre.ui.VipCentreActivity;
import com.melderio.mihome.wxapi.WXPayEntryActivity;
import com.melderio.stub.VipCommands;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 11, jobs 3 and 4: paying a pack in the VIP centre with WeChat Pay or Alipay; nothing is paid. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    static final String WX_ORDER = "{\"appid\":\"YOUR_WX_APP_ID\",\"partnerid\":\"1900000109\",\"prepayid\":\"wx2024\","
            + "\"noncestr\":\"5K8264ILTKCH16CQ\",\"timestamp\":\"1412000000\",\"package\":\"Sign=WXPay\",\"sign\":\"C380BEC2\"}";

    @After
    public void close() {
        Vip.closeAll();
    }

    @Test
    public void weChatPayIsRefusedByThePayEndpointAndNeedsWeChat() {
        VipCommands.Vips vips = Vip.signedIn();
        VipCentreActivity centre = Vip.centre(null);
        centre.findViewById(R.id.vip_wx_pay_ctv).performClick();
        pay(centre);
        Vip.toast("请先安装微信");
        assertNull(vips.requests.get("wxpay_app"));

        Vip.weChatPresent();
        pay(centre);
        Vip.toast("支付未开通");
        assertTrue(vips.requests.get("wxpay_app"), vips.requests.get("wxpay_app").contains("\"fee\":15"));

        // With an order a test hands out, the WeChat SDK is asked to pay, and refuses: the real WeChat app is not there.
        set(vips, WX_ORDER, null);
        ShadowLog.clear();
        pay(centre);
        assertTrue(Vip.until(() -> logged("sendReq, req type = 5")));
        assertTrue(Vip.until(() -> logged("pay fail")));
    }

    @Test
    public void thePayResultScreenShowsWeChatsAnswerAndTheAccountStaysUnpaid() {
        VipCommands.Vips vips = Vip.signedIn();
        VipCommands.Account a = Vip.account(vips, 12, Vip.DEV);
        WXPayEntryActivity screen = Vip.open(WXPayEntryActivity.class, new Intent());
        screen.onResp(resp(-2));
        assertEquals("支付取消!", Vip.text(screen.getWindow().getDecorView(), R.id.tv_pay_finish_state));
        screen.onResp(resp(-1));
        assertEquals("支付失败!", Vip.text(screen.getWindow().getDecorView(), R.id.tv_pay_finish_state));
        Vip.toast("支付失败");

        StubSupport.server().clearReceived();
        screen.onResp(resp(0));
        assertEquals("支付成功!", Vip.text(screen.getWindow().getDecorView(), R.id.tv_pay_finish_state));
        StubSupport.request(720);
        assertEquals(1, Vip.stored(a.vipId).getIsExpire());
        screen.findViewById(R.id.btn_pay_finish).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void alipayIsRefusedByThePayEndpointThenLeftToTheAlipaySdk() {
        VipCommands.Vips vips = Vip.signedIn();
        VipCentreActivity centre = Vip.centre(null);
        centre.findViewById(R.id.vip_ali_pay_ctv).performClick();
        pay(centre);
        Vip.toast("支付未开通");
        assertTrue(vips.requests.get("alipay_app").contains("\"TYPE\":1"));

        set(vips, null, "app_id=2021000000000000&biz_content={\"out_trade_no\":\"70501111111S001111119\"}&sign=abc");
        pay(centre);
        Vip.toast("支付宝支付失败");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) System.out.println("DBG log " + item.tag + ": " + item.msg);
        System.out.println("DBG started " + org.robolectric.Shadows.shadowOf(centre).getNextStartedActivity());
    }

    /** Taps the pay button past its debounce and waits for the stand-in's pay endpoint. */
    static void pay(android.app.Activity screen) {
        StubSupport.idle();
        screen.findViewById(R.id.vip_pay_money_tv).performClick();
        Vip.http();
    }

    static void set(VipCommands.Vips vips, String wxOrder, String aliOrder) {
        synchronized (StubSupport.server().store) {
            vips.wxOrder = wxOrder;
            vips.aliOrder = aliOrder;
        }
    }

    static PayResp resp(int errCode) {
        PayResp r = new PayResp();
        r.errCode = errCode;
        return r;
    }

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
