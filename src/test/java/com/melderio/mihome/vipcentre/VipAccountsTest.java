package com.melderio.mihome.vipcentre;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.VIPAccountBean;
import com.melderio.mihome.vipcentre.ui.VipAddManageDevActivity;
import com.melderio.mihome.vipcentre.ui.VipAutoRenewAcitivity;
import com.melderio.mihome.vipcentre.ui.VipCancelAutoActivity;
import com.melderio.mihome.vipcentre.ui.VipCentreActivity;
import com.melderio.mihome.vipcentre.ui.VipJoinManagerActivity;
import com.melderio.mihome.vipcentre.ui.VipListActivity;
import com.melderio.mihome.vipcentre.ui.VipPayHisActiviy;
import com.melderio.stub.VipCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VIP accounts, the centre's status and packs, managed devices, history, auto-renew. */
@RunWith(RobolectricTestRunner.class)
public class VipAccountsTest {
    static final long TABLET = 20002L;

    @After
    public void close() {
        Vip.closeAll();
    }

    @Test
    public void listsTheAccountsAndOpensOneInTheCentre() {
        VipCommands.Vips vips = Vip.signedIn();
        VipListActivity none = Vip.open(VipListActivity.class, null);
        StubSupport.request(720);
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_vip_info_tv).getVisibility());

        VipCommands.Account a = Vip.account(vips, 12, Vip.DEV);
        StubSupport.server().clearReceived();
        VipListActivity screen = Vip.open(VipListActivity.class, null);
        StubSupport.request(720);
        assertTrue(Vip.until(() -> Vip.stored(a.vipId) != null));
        assertEquals(1, Vip.stored(a.vipId).getIsExpire());
        View row = Vip.row((RecyclerView) screen.findViewById(R.id.vip_list_recyc_view), 0);
        assertEquals(String.valueOf(a.vipId), Vip.text(row, R.id.vip_add_accout_value_tv));
        row.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(VipCentreActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(a.vipId, (long) ((VIPAccountBean) open.getParcelableExtra("VIPAccountBean")).getVipId());
    }

    @Test
    public void theCentreShowsTheAccountsStatusAndThePacksOnOffer() {
        VipCommands.Account a = Vip.account(Vip.signedIn(), 72, Vip.DEV);
        Intent open = new Intent().putExtra("VIPAccountBean", Vip.fetched(a.vipId));
        VipCentreActivity centre = Vip.centre(open);
        assertEquals(a.vipId, StubSupport.request(726).in().getLong());
        assertEquals("金豚VIP【类型72】", Vip.text(centre, R.id.vip_use_time_tv));
        assertEquals("账户:" + a.vipId, Vip.text(centre, R.id.vip_pay_account_tv));
        assertEquals("VIP会员已过期", Vip.text(centre, R.id.vip_due_date_tv));
        RecyclerView packs = (RecyclerView) centre.findViewById(R.id.vip_package_recyc_view);
        assertEquals(3, packs.getAdapter().getItemCount());
        assertEquals("支付¥15,去缴费", Vip.text(centre, R.id.vip_pay_money_tv));
        Vip.row(packs, 2).performClick();
        assertEquals("支付198,去缴费", Vip.text(centre, R.id.vip_pay_money_tv));
    }

    @Test
    public void theCurrentDeviceJoinsAnExistingAccount() {
        VipCommands.Account a = Vip.account(Vip.signedIn(), 12);
        Vip.fetched(a.vipId);
        VipJoinManagerActivity screen = Vip.open(VipJoinManagerActivity.class, new Intent());
        assertEquals("非VIP会员管理", Vip.text(screen, R.id.vip_pay_name_tv));
        View row = Vip.row((RecyclerView) screen.findViewById(R.id.vip_join_manage_recyc_view), 0);
        assertEquals(String.valueOf(a.vipId), Vip.text(row, R.id.vip_add_accout_value_tv));

        row.findViewById(R.id.vip_add_btn_tv).performClick();
        Vip.confirmDialog();
        StubSupport.request(724);
        StubSupport.toast("绑定成功");
        StubSupport.request(720);
        assertTrue(Vip.until(() -> "VIP会员管理".equals(Vip.text(screen, R.id.vip_pay_name_tv))));
        assertEquals(Vip.DEV, a.devices.get(0)[0]);
    }

    @Test
    public void aPaidAccountAddsAnotherDeviceToManage() {
        VipCommands.Account a = paid(Vip.account(Vip.signedIn(), 12, Vip.DEV));
        DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().insertOrReplace(Vip.device(TABLET, "平板", 2));
        VipCentreActivity centre = Vip.centre(new Intent().putExtra("VIPAccountBean", Vip.fetched(a.vipId)));
        View footer = Vip.row((RecyclerView) centre.findViewById(R.id.vip_mana_recyc_view), 1);
        assertEquals("添加管理\n设备", Vip.text(footer, R.id.item_footer_add_dev_tv));
        footer.performClick();

        VipAddManageDevActivity adding = Vip.open(VipAddManageDevActivity.class, shadowOf(centre).getNextStartedActivity());
        Vip.tap(adding, R.id.vip_add_dev_confirm_tv);
        assertEquals("确认添加管理设备", Vip.text(adding, R.id.add_manage_dev_title));
        StubSupport.server().clearReceived();
        Vip.tap(adding, R.id.vip_add_dev_confirm_tv);
        StubSupport.request(724);
        assertTrue(Vip.until(adding::isFinishing));
        assertEquals(TABLET, a.devices.get(1)[0]);
    }

    @Test
    public void thePaymentHistoryListsWhatWasPaid() {
        VipCommands.Account a = paid(Vip.account(Vip.signedIn(), 12, Vip.DEV));
        VipListActivity list = Vip.open(VipListActivity.class, null);
        StubSupport.request(720);
        Vip.row((RecyclerView) list.findViewById(R.id.vip_list_recyc_view), 0).findViewById(R.id.vip_add_btn_tv).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(VipPayHisActiviy.class.getName(), open.getComponent().getClassName());

        StubSupport.server().clearReceived();
        VipPayHisActiviy history = Vip.open(VipPayHisActiviy.class, open);
        assertEquals(a.vipId, StubSupport.request(732).in().getLong());
        RecyclerView payments = (RecyclerView) history.findViewById(R.id.vip_pay_his_recyc_view);
        assertTrue(Vip.until(() -> payments.getAdapter().getItemCount() == 1));
        View paid = Vip.row(payments, 0);
        assertEquals("微信支付", Vip.text(paid, R.id.item_pay_type_value_tv));
        assertEquals("￥99.00", Vip.text(paid, R.id.item_pay_count_value_tv));
        assertEquals("到期时间:2031-01-01", Vip.text(history, R.id.vip_due_date_tv));
    }

    @Test
    public void autoRenewShowsTheAccountAndAsksTwiceBeforeCancelling() {
        VipCommands.Account a = paid(Vip.account(Vip.signedIn(), 12, Vip.DEV));
        Intent open = new Intent().putExtra("VIPAccountBean", Vip.fetched(a.vipId));
        VipAutoRenewAcitivity renew = Vip.open(VipAutoRenewAcitivity.class, open);
        assertEquals("账户:" + a.vipId, Vip.text(renew, R.id.vip_pay_account_tv));
        assertEquals("到期时间:2031-01-01", Vip.text(renew, R.id.vip_due_date_tv));

        Vip.tap(renew, R.id.cancel_auto_renew_tv);
        Intent ask = shadowOf(renew).getNextStartedActivity();
        VipCancelAutoActivity confirm = Vip.open(VipCancelAutoActivity.class, ask);
        Vip.tap(confirm, R.id.dialog_renew_cancel_tv);
        assertTrue(confirm.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Vip.confirmDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The account paid for a year by WeChat: a test's own call (the stand-ins never do it). */
    private static VipCommands.Account paid(VipCommands.Account a) {
        synchronized (StubSupport.server().store) {
            a.isExpire = 0;
            a.expire = "2031-01-01 00:00:00";
            VipCommands.Payment p = new VipCommands.Payment();
            p.vipPayType = 12;
            p.payMethod = 1;
            p.payCount = 9900;
            p.expireTime = a.expire;
            a.payments.add(p);
        }
        return a;
    }
}
