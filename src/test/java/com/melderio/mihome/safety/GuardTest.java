package com.melderio.mihome.safety;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.guard.ui.AddMapLocationActivity;
import com.melderio.mihome.guard.ui.GuardActiviy;
import com.melderio.mihome.guard.ui.GuardTimeSetActivity;
import com.melderio.mihome.guard.ui.SelectWiFiActivity;
import com.melderio.mihome.ui.view.RuleBar;
import com.melderio.stub.SafetyCommands.Guard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.melderio.mihome.safety.Child.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home-school guard set up, switched on, loaded again and switched off. */
@RunWith(RobolectricTestRunner.class)
public class GuardTest {

    @Test
    public void setUpSwitchOnReloadAndSwitchOff() {
        Child.signedIn();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ScanResult home = new ScanResult();
        home.SSID = "XiaoMing-Home";
        home.BSSID = "aa:bb:cc:00:00:02";
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(home));
        GuardActiviy guard = open();

        // School hours 07:30-16:30 on school days; the holiday switch (on: guard on holidays too) turned off.
        GuardTimeSetActivity time = child(guard, R.id.go_school_time_rl, GuardTimeSetActivity.class);
        click(time.findViewById(R.id.guard_time_ll));
        Child.pickTimes(7, 30, 16, 30);
        ((TabLayout) time.findViewById(R.id.guard_fre_tab)).getTabAt(1).select();
        time.findViewById(R.id.holiday_guard_set_btn).performClick();
        click(time.findViewById(R.id.toolbar_right));
        back(guard, time);
        // Home by 18:00.
        click(guard.findViewById(R.id.home_time_rl));
        homeTime(18);
        // The school found by search, 300 m around it.
        AddMapLocationActivity school = child(guard, R.id.school_address_rl, AddMapLocationActivity.class);
        ((EditText) school.findViewById(R.id.map_place_search_et)).setText("实验");
        StubSupport.idle();
        ListView places = (ListView) school.findViewById(R.id.map_place_list_lv);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        ((RuleBar) school.findViewById(R.id.radius_rulebar)).setCurrVal(300);
        StubSupport.idle();
        click(school.findViewById(R.id.add_done_btn));
        back(guard, school);
        // Home: the map dragged onto it.
        AddMapLocationActivity house = child(guard, R.id.home_address_rl, AddMapLocationActivity.class);
        house.onCameraChangeFinish(new CameraPosition(new LatLng(39.908, 116.397), 16, 0, 0));
        StubSupport.idle();
        click(house.findViewById(R.id.add_done_btn));
        back(guard, house);
        // Home Wi-Fi.
        SelectWiFiActivity wifi = child(guard, R.id.home_wifi_rl, SelectWiFiActivity.class);
        ListView nets = (ListView) wifi.findViewById(R.id.wifi_list_lv);
        nets.performItemClick(nets.getAdapter().getView(0, null, nets), 0, 0);
        click(wifi.findViewById(R.id.toolbar_right));
        back(guard, wifi);
        assertEquals("07:30-16:30;上学日 18:00 北京市东城区景山街道实验小学 北京市东城区东华门街道阳光小区 XiaoMing-Home", form(guard));

        click(guard.findViewById(R.id.open_close_guard_tv));
        StubSupport.request(324);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        Guard g = Child.safety().guards.get(Child.ID);
        assertEquals("1 07:30:00-16:30:00 18:00 62 1 39.915 116.404 300 39.908 116.397 200 aa:bb:cc:00:00:02",
                g.flag + " " + g.start + "-" + g.end + " " + g.homeTime + " " + g.frequency + " " + g.skipHoli + " " + g.schoolLat
                        + " " + g.schoolLng + " " + g.schRadius + " " + g.homeLat + " " + g.homeLng + " " + g.homeRadius + " " + g.bssid);

        // Opened again, the screen shows what the device keeps; then it is switched off.
        StubSupport.server().clearReceived();
        GuardActiviy again = open();
        assertEquals(form(guard), form(again));
        assertEquals(again.getString(R.string.being_guard), Child.text(again.getWindow().getDecorView(), R.id.toolbar_title));
        click(again.findViewById(R.id.open_close_guard_tv));
        StubSupport.request(324);
        assertEquals(0, Child.safety().guards.get(Child.ID).flag);
    }

    private static GuardActiviy open() {
        GuardActiviy guard = Robolectric.buildActivity(GuardActiviy.class).setup().get();
        StubSupport.request(326);
        return guard;
    }

    /** Opens the screen a row of the guard screen starts. */
    private static <T extends Activity> T child(GuardActiviy guard, int row, Class<T> type) {
        click(guard.findViewById(row));
        return Robolectric.buildActivity(type, shadowOf(guard).getNextStartedActivity()).setup().get();
    }

    /** Hands what a finished child screen returns back to the guard screen. */
    private static void back(GuardActiviy guard, Activity child) {
        Intent started = child.getIntent();
        shadowOf(guard).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Sets the open home-time picker to hour:00, then confirms. */
    private static void homeTime(int hour) {
        NumberPicker hours = Child.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        ViewGroup wheels = (ViewGroup) hours.getParent();
        hours.setValue(hour);
        ((NumberPicker) wheels.getChildAt(1)).setValue(0);
        // The bar above the wheels: cancel, title, confirm.
        ((ViewGroup) ((ViewGroup) wheels.getParent()).getChildAt(0)).getChildAt(2).performClick();
    }

    private static String form(GuardActiviy guard) {
        View root = guard.getWindow().getDecorView();
        return Child.text(root, R.id.go_school_time_detail_tv) + " " + Child.text(root, R.id.home_time_detail_tv) + " "
                + Child.text(root, R.id.school_address_detail_tv) + " " + Child.text(root, R.id.home_address_detail_tv) + " "
                + Child.text(root, R.id.home_wifi_detail_tv);
    }
}
