package com.melderio.mihome.safety;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.fence.ui.FenceActivity;
import com.melderio.mihome.fence.ui.FenceAreaFragment;
import com.melderio.mihome.fence.ui.FenceLocationFragment;
import com.melderio.mihome.fence.ui.FenceSettingActivity;
import com.melderio.mihome.fence.ui.FenceTimeActivity;
import com.melderio.mihome.fence.ui.FenceTimeFragment;
import com.melderio.mihome.guard.ui.AddMapLocationActivity;
import com.melderio.mihome.ui.repo.BubbleSeekBar;
import com.melderio.mihome.ui.view.RuleBar;
import com.melderio.stub.SafetyCommands.Fence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.melderio.mihome.safety.Child.click;
import static com.melderio.mihome.safety.Child.fences;
import static com.melderio.mihome.safety.Child.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The child's fences listed, added, edited, deleted and switched. */
@RunWith(RobolectricTestRunner.class)
public class FenceTest {

    @Test
    public void listShowsFencesWithAddressesAndTheGuardState() {
        Child.signedIn();
        Child.fence("学校");
        Child.safety().guards.put(Child.ID, new com.melderio.stub.SafetyCommands.Guard());
        FenceActivity screen = open();
        StubSupport.request(326);
        View row = row(screen, 0);
        assertEquals("学校 08:00-17:30 上学日 300m 北京市东城区东华门街道阳光小区", text(row, R.id.fence_name_tv) + " "
                + text(row, R.id.fence_time_tv) + " " + text(row, R.id.fence_fre_tv) + " " + text(row, R.id.fence_area_tv)
                + " " + text(row, R.id.fence_address_tv));
        assertEquals("关闭", text(screen.getWindow().getDecorView(), R.id.guard_open_close_tv));
    }

    @Test
    public void addFenceFoundByPlaceSearchWithNameWindowAndDays() {
        Child.signedIn();
        FenceActivity fences = open();
        fences.findViewById(R.id.add_fence_btn).performClick();
        Intent toMap = shadowOf(fences).getNextStartedActivity();
        AddMapLocationActivity map = Robolectric.buildActivity(AddMapLocationActivity.class, toMap).setup().get();
        ((EditText) map.findViewById(R.id.map_place_search_et)).setText("实验");
        StubSupport.idle();
        ListView places = (ListView) map.findViewById(R.id.map_place_list_lv);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        ((RuleBar) map.findViewById(R.id.radius_rulebar)).setCurrVal(500);
        // Saving before a name is given is refused.
        click(map.findViewById(R.id.add_done_btn));
        assertEquals(map.getString(R.string.set_guard_time_tips), ShadowToast.getTextOfLatestToast());

        click(map.findViewById(R.id.location_time_tv));
        Intent toTime = shadowOf(map).getNextStartedActivity();
        FenceTimeActivity time = Robolectric.buildActivity(FenceTimeActivity.class, toTime).setup().get();
        time.findViewById(R.id.fence_time_title_ll).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.dialog_time_title_et)).setText("学校");
        name.findViewById(R.id.dialog_time_confirm_btn).performClick();
        time.findViewById(R.id.fence_time_ll).performClick();
        Child.pickTimes(8, 0, 17, 30);
        ((TabLayout) time.findViewById(R.id.fence_frequency_tab)).getTabAt(1).select();
        time.findViewById(R.id.add_done_btn).performClick();
        shadowOf(map).receiveResult(toTime, Activity.RESULT_OK, shadowOf(time).getResultIntent());

        click(map.findViewById(R.id.add_done_btn));
        StubSupport.request(320);
        assertTrue(map.isFinishing());
        Fence f = fences().values().iterator().next();
        assertEquals("学校 39.915 116.404 500 08:00-17:30 62 1",
                f.name + " " + f.latitude + " " + f.longitude + " " + f.radius + " " + f.start + "-" + f.end + " " + f.fre + " " + f.available);
        // Back on the list, the new fence is shown.
        StubSupport.server().clearReceived();
        shadowOf(fences).receiveResult(toMap, Activity.RESULT_CANCELED, null);
        StubSupport.request(322);
        assertEquals("学校", text(row(fences, 0), R.id.fence_name_tv));
    }

    @Test
    public void editDeleteAndSwitchFences() {
        Child.signedIn();
        Fence home = Child.fence("家");
        Fence school = Child.fence("学校");
        FenceActivity fences = open();
        ListView list = (ListView) fences.findViewById(R.id.fence_list_lv);
        // Edit: tap the row, drag the map, widen the circle, save.
        list.performItemClick(row(fences, 0), 0, 0);
        AddMapLocationActivity map = Robolectric.buildActivity(AddMapLocationActivity.class,
                shadowOf(fences).getNextStartedActivity()).setup().get();
        map.onCameraChangeFinish(new CameraPosition(new LatLng(39.91, 116.41), 16, 0, 0));
        ((RuleBar) map.findViewById(R.id.radius_rulebar)).setCurrVal(800);
        StubSupport.idle();
        click(map.findViewById(R.id.add_done_btn));
        StubSupport.request(320);
        assertTrue(map.isFinishing());
        assertEquals("家 39.91 800", home.name + " " + fences().get(home.rid).latitude + " " + fences().get(home.rid).radius);
        // Switch the school fence off.
        StubSupport.server().clearReceived();
        row(fences, 1).findViewById(R.id.fence_status_swibtn).performClick();
        StubSupport.request(320);
        assertEquals(0, fences().get(school.rid).available);
        // Swipe the home fence away.
        StubSupport.server().clearReceived();
        row(fences, 0).findViewById(R.id.fence_ll_menu).performClick();
        StubSupport.request(320);
        assertFalse(fences().containsKey(home.rid));
        assertEquals("学校", text(row(fences, 0), R.id.fence_name_tv));
    }

    @Test
    public void fenceSettingTabsAddAFence() {
        Child.signedIn();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FenceSettingActivity.class);
        FenceSettingActivity screen = Robolectric.buildActivity(FenceSettingActivity.class, intent.putExtra("TYPE", 0)).setup().get();
        ViewPager pages = (ViewPager) screen.findViewById(R.id.fence_viewpager);
        fragment(screen, FenceLocationFragment.class).onMapClick(new LatLng(39.915, 116.404));
        pages.setCurrentItem(1);
        StubSupport.idle();
        View time = fragment(screen, FenceTimeFragment.class).getView();
        ((EditText) time.findViewById(R.id.fence_title_et)).setText("少年宫");
        time.findViewById(R.id.edit_done_iv).performClick();
        time.findViewById(R.id.fence_time_ll).performClick();
        Child.pickTimes(7, 30, 17, 0);
        ((TabLayout) time.findViewById(R.id.fence_frequency_tab)).getTabAt(2).select();
        pages.setCurrentItem(2);
        StubSupport.idle();
        View area = dragRadiusToAQuarter(screen);
        assertEquals("2.5千米", text(area, R.id.area_value_tv));

        click(screen.findViewById(R.id.add_done_btn));
        StubSupport.request(320);
        assertTrue(screen.isFinishing());
        Fence f = fences().values().iterator().next();
        assertEquals("少年宫 39.915 116.404 2500 07:30-17:00 65",
                f.name + " " + f.latitude + " " + f.longitude + " " + f.radius + " " + f.start + "-" + f.end + " " + f.fre);
    }

    /** On a new fence, the radius slider is dragged before any place was picked: the label follows, no crash. */
    @Test
    public void fenceSettingSliderMovesBeforeAPlaceIsPicked() {
        Child.signedIn();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FenceSettingActivity.class);
        FenceSettingActivity screen = Robolectric.buildActivity(FenceSettingActivity.class, intent.putExtra("TYPE", 0)).setup().get();
        ((ViewPager) screen.findViewById(R.id.fence_viewpager)).setCurrentItem(2);
        StubSupport.idle();
        View area = dragRadiusToAQuarter(screen);
        assertEquals("2.5千米", text(area, R.id.area_value_tv));
        assertEquals(2500, fragment(screen, FenceAreaFragment.class).getRadius(), 0);
    }

    /** Editing a fence: a new name typed without the done key, and every day re-picked over custom days, are saved. */
    @Test
    public void fenceSettingSavesTheTypedNameAndReselectedEveryDay() {
        Child.signedIn();
        Fence home = Child.fence("家");
        home.fre = 3;
        FenceActivity fences = open();
        ((ListView) fences.findViewById(R.id.fence_list_lv)).performItemClick(row(fences, 0), 0, 0);
        // The row's extras (TYPE 2, FENCE_BEAN), opened on the tabbed setting screen.
        Intent edit = shadowOf(fences).getNextStartedActivity().setClass(fences, FenceSettingActivity.class);
        FenceSettingActivity screen = Robolectric.buildActivity(FenceSettingActivity.class, edit).setup().get();
        ((ViewPager) screen.findViewById(R.id.fence_viewpager)).setCurrentItem(1);
        StubSupport.idle();
        View time = fragment(screen, FenceTimeFragment.class).getView();
        ((EditText) time.findViewById(R.id.fence_title_et)).setText("外婆家");
        ((TabLayout) time.findViewById(R.id.fence_frequency_tab)).getTabAt(0).select();
        click(screen.findViewById(R.id.add_done_btn));
        StubSupport.request(320);
        assertTrue(screen.isFinishing());
        Fence f = fences().get(home.rid);
        assertEquals("外婆家 127", f.name + " " + f.fre);
    }

    /** Drags the radius slider (0-10 km) to a quarter, 2.5 km, and returns the radius page. */
    private static View dragRadiusToAQuarter(FenceSettingActivity screen) {
        View area = fragment(screen, FenceAreaFragment.class).getView();
        BubbleSeekBar bar = (BubbleSeekBar) area.findViewById(R.id.area_seekBar);
        bar.layout(0, 0, 1000, 150);
        float inset = 12 * bar.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, inset + 0.25f * (1000 - 2 * inset), 100, 0));
        return area;
    }

    private static FenceActivity open() {
        FenceActivity screen = Robolectric.buildActivity(FenceActivity.class).setup().get();
        StubSupport.request(322);
        return screen;
    }

    private static View row(FenceActivity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.fence_list_lv);
        return list.getAdapter().getView(position, null, list);
    }

    private static <T extends Fragment> T fragment(FenceSettingActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }
}
