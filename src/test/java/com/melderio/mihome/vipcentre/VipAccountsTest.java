package com.melderio.mihome.vipcentre;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.vipcentre.ui.VipCentreActivity;
import com.melderio.mihome.vipcentre.ui.VipListActivity;
import com.melderio.stub.VipCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11, jobs 1 and 2: one's VIP accounts, and the VIP status and charge packs in the VIP centre. */
@RunWith(RobolectricTestRunner.class)
public class VipAccountsTest {

    @After
    public void close() {
        Vip.closeAll();
    }

    @Test
    public void listsTheAccountsAndOpensOneInTheCentre() {
        VipCommands.Vips vips = Vip.signedIn();
        VipCommands.Account a = Vip.account(vips, 12, Vip.DEV);
        VipListActivity screen = Vip.open(VipListActivity.class, null);
        StubSupport.request(720);

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.vip_list_recyc_view);
        assertEquals(View.GONE, screen.findViewById(R.id.no_vip_info_tv).getVisibility());
        View row = Vip.row(list, 0);
        assertEquals(String.valueOf(a.vipId), Vip.text(row, R.id.vip_add_accout_value_tv));
        assertEquals(1, Vip.stored(a.vipId).getIsExpire());

        row.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(VipCentreActivity.class.getName(), open.getComponent().getClassName());
        assertNotNull(open.getParcelableExtra("VIPAccountBean"));
    }

    @Test
    public void withoutAccountsSaysSo() {
        Vip.signedIn();
        VipListActivity screen = Vip.open(VipListActivity.class, null);
        StubSupport.request(720);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_vip_info_tv).getVisibility());
    }

    @Test
    public void theCentreShowsTheAccountsStatusAndThePacksOnOffer() {
        VipCommands.Vips vips = Vip.signedIn();
        VipCommands.Account a = Vip.account(vips, 72, Vip.DEV);
        Vip.open(VipListActivity.class, null);
        StubSupport.request(720);
        StubSupport.server().clearReceived();
        Intent open = new Intent().putExtra("VIPAccountBean", Vip.stored(a.vipId));
        VipCentreActivity centre = Vip.open(VipCentreActivity.class, open);
        StubSupport.request(720);
        assertEquals(0, StubSupport.request(726).in().getLong() - a.vipId);

        assertEquals("金豚VIP【类型72】", Vip.text(centre.getWindow().getDecorView(), R.id.vip_use_time_tv));
        assertEquals("账户:" + a.vipId, Vip.text(centre.getWindow().getDecorView(), R.id.vip_pay_account_tv));
        assertEquals("VIP会员已过期", Vip.text(centre.getWindow().getDecorView(), R.id.vip_due_date_tv));
        RecyclerView packs = (RecyclerView) centre.findViewById(R.id.vip_package_recyc_view);
        assertEquals(3, packs.getAdapter().getItemCount());
        assertEquals("月卡", Vip.text(Vip.row(packs, 0), R.id.item_pack_des));
        assertEquals("支付¥15,去缴费", Vip.text(centre.getWindow().getDecorView(), R.id.vip_pay_money_tv));
        Vip.row(packs, 2).performClick();
        assertEquals("支付198,去缴费", Vip.text(centre.getWindow().getDecorView(), R.id.vip_pay_money_tv));
    }

    @Test
    public void aDeviceWithoutAccountIsShownAsNotVip() {
        Vip.signedIn();
        VipCentreActivity centre = Vip.open(VipCentreActivity.class, null);
        StubSupport.request(726);
        assertEquals("开通VIP会员", Vip.text(centre.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("非VIP会员管理", Vip.text(centre.getWindow().getDecorView(), R.id.vip_pay_name_tv));
        assertEquals("小明【安卓手机】", Vip.text(centre.getWindow().getDecorView(), R.id.vip_use_time_tv));
        assertEquals(View.GONE, centre.findViewById(R.id.vip_pay_account_tv).getVisibility());
    }
}
