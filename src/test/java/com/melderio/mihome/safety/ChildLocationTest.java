package com.melderio.mihome.safety;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.map.ui.ChildLocationActivity;
import com.melderio.stub.SafetyCommands;
import com.melderio.stub.SafetyCommands.Location;
import com.melderio.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7, job 7: where the child is now, with battery and address; navigate, call or text from there. */
@RunWith(RobolectricTestRunner.class)
public class ChildLocationTest {

    @Test
    public void showsTheLastReportedLocationAndBattery() {
        Child.signedIn();
        Store store = StubSupport.server().store;
        synchronized (store) {
            store.devices.get(Child.ID).power = 65;
        }
        SafetyCommands.reportLocation(StubSupport.server(), Child.ID,
                new Location("39.915", "116.404", "北京市东城区景山街道实验小学", "2024-05-06 10:20:00"));
        ChildLocationActivity screen = Robolectric.buildActivity(ChildLocationActivity.class).setup().get();
        StubSupport.request(300);
        StubSupport.request(280);
        View root = screen.getWindow().getDecorView();
        assertEquals("北京市东城区景山街道实验小学", FenceTest.text(root, R.id.dev_address_tv));
        assertEquals("最后更新时间: 2024-05-06 10:20:00", FenceTest.text(root, R.id.dev_date_tv));
        assertEquals("65%", FenceTest.text(root, R.id.dev_battery_tv));
        assertEquals("小明", FenceTest.text(screen.findViewById(R.id.localtion_buttom_ll), R.id.dev_name_tv));

        // Call and text the child's phone.
        Child.click(screen.findViewById(R.id.call_ll));
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
        Child.click(screen.findViewById(R.id.send_sms_ll));
        assertEquals("smsto:13900000001", shadowOf(screen).getNextStartedActivity().getDataString());

        // Navigate: the map apps are offered; none is installed here, which the app says.
        Child.click(screen.findViewById(R.id.navi_ll));
        ListView apps = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(3, apps.getAdapter().getCount());
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
        assertEquals("未安装高德地图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChildWhoseDeviceReportedNothingShowsUnknownAndCannotBeNavigatedTo() {
        Child.signedIn();
        ChildLocationActivity screen = Robolectric.buildActivity(ChildLocationActivity.class).setup().get();
        StubSupport.request(300);
        View root = screen.getWindow().getDecorView();
        assertEquals("未知", FenceTest.text(root, R.id.dev_address_tv));
        Child.click(screen.findViewById(R.id.navi_ll));
        assertEquals("无法查询到设备位置，无法导航", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchingToAnotherChildShowsThatChildsLocation() {
        Child.signedIn();
        DeviceBean sister = new DeviceBean();
        sister.setDeviceId(20002L);
        sister.setMobileAlias("小红");
        sister.setMobileNum("13900000002");
        DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().insertOrReplace(sister);
        SafetyCommands.reportLocation(StubSupport.server(), 20002L,
                new Location("39.908", "116.397", "北京市东城区东华门街道阳光小区", "2024-05-06 11:00:00"));
        ChildLocationActivity screen = Robolectric.buildActivity(ChildLocationActivity.class).setup().get();
        StubSupport.request(300);
        StubSupport.server().clearReceived();
        ViewGroup heads = (ViewGroup) screen.findViewById(R.id.dev_head_ll);
        assertEquals(2, heads.getChildCount());
        heads.getChildAt(1).performClick();
        StubSupport.request(300);
        View root = screen.getWindow().getDecorView();
        assertEquals("小红", FenceTest.text(screen.findViewById(R.id.localtion_buttom_ll), R.id.dev_name_tv));
        assertEquals("北京市东城区东华门街道阳光小区", FenceTest.text(root, R.id.dev_address_tv));
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
