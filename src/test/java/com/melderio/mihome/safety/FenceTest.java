package com.melderio.mihome.safety;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.fence.ui.FenceActivity;
import com.melderio.mihome.fence.ui.FenceTimeActivity;
import com.melderio.mihome.guard.ui.AddMapLocationActivity;
import com.melderio.mihome.ui.view.RuleBar;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.ui.view.pickdatetime.view.WheelView;
import com.melderio.stub.SafetyCommands;
import com.melderio.stub.SafetyCommands.Fence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7, jobs 1-3: the child's fences listed, added, edited, deleted and switched. */
@RunWith(RobolectricTestRunner.class)
public class FenceTest {

    @Test
    public void listShowsTheChildsFences() {
        Child.signedIn();
        Child.fence("学校", 1);
        FenceActivity screen = open();
        ListView list = (ListView) screen.findViewById(R.id.fence_list_lv);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("学校", text(row, R.id.fence_name_tv));
        assertEquals("08:00-17:30", text(row, R.id.fence_time_tv));
        assertEquals("上学日", text(row, R.id.fence_fre_tv));
        assertEquals("300m", text(row, R.id.fence_area_tv));
        assertEquals("北京市东城区东华门街道阳光小区", text(row, R.id.fence_address_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.elct_fence_tips_tv).getVisibility());
    }

    @Test
    public void addFenceOnTheMapWithNameWindowAndWeekdays() {
        Child.signedIn();
        FenceActivity fences = open();
        fences.findViewById(R.id.add_fence_btn).performClick();
        Intent toMap = shadowOf(fences).getNextStartedActivity();
        AddMapLocationActivity map = Robolectric.buildActivity(AddMapLocationActivity.class, toMap).setup().get();
        // The parent searches the school, picks it and widens the circle on the ruler.
        ((EditText) map.findViewById(R.id.map_place_search_et)).setText("实验");
        StubSupport.idle();
        ListView places = (ListView) map.findViewById(R.id.map_place_list_lv);
        assertEquals(View.VISIBLE, places.getVisibility());
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        assertEquals("北京市北京市东城区景山街道实验小学", text(map.getWindow().getDecorView(), R.id.location_address_tv));
        ((RuleBar) map.findViewById(R.id.radius_rulebar)).setCurrVal(500);
        assertEquals("500m", text(map.getWindow().getDecorView(), R.id.location_radius_tv));

        Child.click(map.findViewById(R.id.location_time_tv));
        Intent toTime = shadowOf(map).getNextStartedActivity();
        FenceTimeActivity time = Robolectric.buildActivity(FenceTimeActivity.class, toTime).setup().get();
        name(time, "学校");
        time.findViewById(R.id.fence_time_ll).performClick();
        pickTimes(8, 0, 17, 30);
        assertEquals("08:00 - 17:30", text(time.getWindow().getDecorView(), R.id.fence_time_txt));
        ((TabLayout) time.findViewById(R.id.fence_frequency_tab)).getTabAt(1).select();
        time.findViewById(R.id.add_done_btn).performClick();
        assertTrue(time.isFinishing());
        shadowOf(map).receiveResult(toTime, Activity.RESULT_OK, shadowOf(time).getResultIntent());

        Child.click(map.findViewById(R.id.add_done_btn));
        StubSupport.request(320);
        assertTrue(map.isFinishing());
        Fence f = fences().values().iterator().next();
        assertEquals("学校", f.name);
        assertEquals("39.915", f.latitude);
        assertEquals("116.404", f.longitude);
        assertEquals(500, f.radius);
        assertEquals("08:00", f.start);
        assertEquals("17:30", f.end);
        assertEquals(62, f.fre);
        assertEquals(1, f.available);

        // Back on the list, the new fence is shown.
        StubSupport.server().clearReceived();
        shadowOf(fences).receiveResult(toMap, Activity.RESULT_CANCELED, null);
        StubSupport.request(322);
        ListView list = (ListView) fences.findViewById(R.id.fence_list_lv);
        assertEquals("学校", text(list.getAdapter().getView(0, null, list), R.id.fence_name_tv));
    }

    @Test
    public void fenceWithoutANameIsNotSaved() {
        Child.signedIn();
        FenceActivity fences = open();
        fences.findViewById(R.id.add_fence_btn).performClick();
        AddMapLocationActivity map = Robolectric.buildActivity(AddMapLocationActivity.class,
                shadowOf(fences).getNextStartedActivity()).setup().get();
        Child.click(map.findViewById(R.id.add_done_btn));
        assertEquals(map.getString(R.string.set_guard_time_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());
        assertTrue(fences().isEmpty());

        // The name screen also refuses to return without a name.
        Child.click(map.findViewById(R.id.location_time_tv));
        FenceTimeActivity time = Robolectric.buildActivity(FenceTimeActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        time.findViewById(R.id.add_done_btn).performClick();
        assertFalse(time.isFinishing());
    }

    @Test
    public void editDeleteAndSwitchFences() {
        Child.signedIn();
        Fence home = Child.fence("家", 1);
        Fence school = Child.fence("学校", 1);
        FenceActivity fences = open();
        ListView list = (ListView) fences.findViewById(R.id.fence_list_lv);

        // Edit: tap the row, widen the circle, save.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent toMap = shadowOf(fences).getNextStartedActivity();
        AddMapLocationActivity map = Robolectric.buildActivity(AddMapLocationActivity.class, toMap).setup().get();
        assertEquals(map.getString(R.string.edit_fence_str), text(map.getWindow().getDecorView(), R.id.toolbar_title));
        // The parent drags the map a little and widens the circle.
        map.onCameraChangeFinish(new CameraPosition(new LatLng(39.91, 116.41), 16, 0, 0));
        ((RuleBar) map.findViewById(R.id.radius_rulebar)).setCurrVal(800);
        StubSupport.idle();
        Child.click(map.findViewById(R.id.add_done_btn));
        StubSupport.request(320);
        assertTrue(map.isFinishing());
        assertEquals(800, fences().get(home.rid).radius);
        assertEquals("家", fences().get(home.rid).name);
        assertEquals("39.91", fences().get(home.rid).latitude);

        // Switch the school fence off.
        StubSupport.server().clearReceived();
        ((SwitchButton) list.getAdapter().getView(1, null, list).findViewById(R.id.fence_status_swibtn)).performClick();
        StubSupport.request(320);
        assertEquals(0, fences().get(school.rid).available);

        // Swipe the home fence away.
        StubSupport.server().clearReceived();
        list.getAdapter().getView(0, null, list).findViewById(R.id.fence_ll_menu).performClick();
        StubSupport.request(320);
        assertFalse(fences().containsKey(home.rid));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("学校", text(list.getAdapter().getView(0, null, list), R.id.fence_name_tv));
    }

    static FenceActivity open() {
        FenceActivity screen = Robolectric.buildActivity(FenceActivity.class).setup().get();
        StubSupport.request(322);
        return screen;
    }

    static Map<Long, Fence> fences() {
        return SafetyCommands.safety(StubSupport.server().store).fences
                .computeIfAbsent(Child.ID, k -> new java.util.LinkedHashMap<>());
    }

    /** Types a fence name into FenceTimeActivity's name dialog. */
    static void name(FenceTimeActivity time, String name) {
        time.findViewById(R.id.fence_time_title_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_time_title_et)).setText(name);
        dialog.findViewById(R.id.dialog_time_confirm_btn).performClick();
    }

    /** Turns the hour and minute wheels of the open time range dialog, then confirms. */
    static void pickTimes(int startHour, int startMinute, int endHour, int endMinute) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        turn((ViewGroup) dialog.findViewById(R.id.start_wheelLayout), startHour, startMinute);
        turn((ViewGroup) dialog.findViewById(R.id.end_wheelLayout), endHour, endMinute);
        dialog.findViewById(R.id.sure).performClick();
    }

    private static void turn(ViewGroup wheels, int hour, int minute) {
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(hour);
        ((WheelView) wheels.getChildAt(2)).setCurrentItem(minute);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
