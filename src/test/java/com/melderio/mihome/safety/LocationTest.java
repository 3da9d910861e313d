package com.melderio.mihome.safety;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.map.ui.ChildLocationActivity;
import com.melderio.mihome.map.ui.LocationHisActivity;
import com.melderio.mihome.map.ui.SettingTimeActivity;
import com.melderio.mihome.util.DateUtils;
import com.melderio.stub.SafetyCommands;
import com.melderio.stub.SafetyCommands.Footprint;
import com.melderio.stub.SafetyCommands.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.melderio.mihome.safety.Child.click;
import static com.melderio.mihome.safety.Child.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Where the child is now, footprints of the last 7 days, and their settings. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Test
    public void childsLocationAndBatteryThenCallTextNavigateAndFootprints() {
        Child.signedIn();
        StubSupport.server().store.devices.get(Child.ID).power = 65;
        SafetyCommands.reportLocation(StubSupport.server(), Child.ID,
                new Location("39.915", "116.404", "北京市东城区实验小学", "2024-05-06 10:20:00"));
        ChildLocationActivity screen = Robolectric.buildActivity(ChildLocationActivity.class).setup().get();
        StubSupport.request(300);
        StubSupport.request(280);
        View info = screen.findViewById(R.id.localtion_buttom_ll);
        assertEquals("小明 北京市东城区实验小学 最后更新时间: 2024-05-06 10:20:00 65%", text(info, R.id.dev_name_tv) + " "
                + text(info, R.id.dev_address_tv) + " " + text(info, R.id.dev_date_tv) + " " + text(info, R.id.dev_battery_tv));
        click(screen.findViewById(R.id.call_ll));
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13900000001", call.getAction() + " " + call.getDataString());
        click(screen.findViewById(R.id.send_sms_ll));
        assertEquals("smsto:13900000001", shadowOf(screen).getNextStartedActivity().getDataString());
        // The three map apps are offered; none is installed here, which the app says.
        click(screen.findViewById(R.id.navi_ll));
        ListView apps = Child.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
        assertEquals("未安装高德地图", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.footmark_ll));
        assertEquals(LocationHisActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeviceThatReportedNothingCannotBeNavigatedTo() {
        Child.signedIn();
        ChildLocationActivity screen = Robolectric.buildActivity(ChildLocationActivity.class).setup().get();
        StubSupport.request(300);
        assertEquals("未知", text(screen.findViewById(R.id.localtion_buttom_ll), R.id.dev_address_tv));
        click(screen.findViewById(R.id.navi_ll));
        assertEquals("无法查询到设备位置，无法导航", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void footprintsOfADayAsListAndTrack() {
        Child.signedIn();
        String today = DateUtils.getDateBefore(0);
        String earlier = DateUtils.getDateBefore(2);
        SafetyCommands.reportFootprint(StubSupport.server(), Child.ID, new Footprint("39.908", "116.397", "阳光小区", today + " 07:10:00", "40分钟"));
        SafetyCommands.reportFootprint(StubSupport.server(), Child.ID, new Footprint("39.915", "116.404", "实验小学", today + " 08:00:00", "8小时"));
        SafetyCommands.reportFootprint(StubSupport.server(), Child.ID, new Footprint("39.920", "116.410", "少年宫", earlier + " 15:00:00", "2小时"));
        LocationHisActivity screen = Robolectric.buildActivity(LocationHisActivity.class).setup().get();
        StubSupport.request(304);
        click(screen.findViewById(R.id.switch_model_tv));
        ListView list = (ListView) screen.findViewById(R.id.location_his_lv);
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("实验小学 停留8小时", text(newest, R.id.address_tv) + " " + text(newest, R.id.wait_time_tv));
        // Another of the last 7 days.
        click(screen.findViewById(R.id.query_his_date_rl));
        ListView days = (ListView) screen.findViewById(R.id.old_date_lv);
        assertEquals(7, days.getAdapter().getCount());
        StubSupport.server().clearReceived();
        days.performItemClick(days.getAdapter().getView(2, null, days), 2, 2);
        StubSupport.request(304);
        assertEquals(earlier, text(screen.getWindow().getDecorView(), R.id.query_his_date_tv));
        click(screen.findViewById(R.id.switch_model_tv));
        assertEquals("少年宫", text(list.getAdapter().getView(0, null, list), R.id.address_tv));
    }

    @Test
    public void footprintSettingsLoadedChangedAndSaved() {
        Child.signedIn();
        SettingTimeActivity settings = Robolectric.buildActivity(SettingTimeActivity.class).setup().get();
        StubSupport.request(308);
        View root = settings.getWindow().getDecorView();
        assertEquals("08:00-18:00", text(root, R.id.guard_time_tv));
        settings.findViewById(R.id.mark_upload_switchButton).performClick();
        click(settings.findViewById(R.id.mark_guard_time_rl));
        Child.pickTimes(7, 0, 21, 0);
        ((TabLayout) settings.findViewById(R.id.set_fre_tab)).getTabAt(2).select();
        interval(settings, "90");
        assertEquals("请设置大于2小于60的数字", ShadowToast.getTextOfLatestToast());
        interval(settings, "5");
        assertEquals("5 分钟/次", text(root, R.id.fre_value_tv));
        click(settings.findViewById(R.id.set_save_tv));
        StubSupport.request(306);
        assertTrue(settings.isFinishing());
        SafetyCommands.Tracking t = Child.safety().tracking.get(Child.ID);
        assertEquals("1 07:00:00-21:00:00 65 5", t.isOpen + " " + t.from + "-" + t.to + " " + t.fre + " " + t.interval);
    }

    private static void interval(SettingTimeActivity settings, String minutes) {
        click(settings.findViewById(R.id.interval_rl));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_mark_fre_et)).setText(minutes);
        dialog.findViewById(R.id.mark_fre_ok_btn).performClick();
    }
}
