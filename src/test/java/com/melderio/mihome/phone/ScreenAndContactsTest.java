package com.melderio.mihome.phone;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.othersetting.ui.RemoteScreenActivity;
import com.melderio.mihome.othersetting.ui.ViewPagerActivity;
import com.melderio.mihome.phone.ui.AddFamilyNumActivity;
import com.melderio.mihome.phone.ui.ContactsActivity;
import com.melderio.mihome.phone.ui.PhoneManagerActivity;
import com.melderio.mihome.util.FileUploader;
import com.melderio.stub.PhoneWebCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, jobs 2 (a number picked from the phone's contacts), 10 (remote screenshot) and 11 (the phone tabs). */
@RunWith(RobolectricTestRunner.class)
public class ScreenAndContactsTest {

    @After
    public void closeScreens() {
        Home.closeAll();
    }

    /** The phone's address book: two people, one number typed with spaces. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"赵阿姨", "137 0000 0006"});
            c.addRow(new Object[]{"Bob", "13700000007"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void addsAFamilyNumberPickedFromTheContacts() {
        PhoneWebCommands.Data data = Home.signedIn();
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddFamilyNumActivity adding = Home.open(AddFamilyNumActivity.class,
                new Intent().putExtra("phone_num", true));
        adding.findViewById(R.id.add_phone_iv).performClick();
        Intent pick = shadowOf(adding).getNextStartedActivity();
        ContactsActivity contacts = Home.open(ContactsActivity.class, pick);
        ListView list = (ListView) contacts.findViewById(R.id.contacts_lv);
        // Sorted by index letter: Bob (B) before 赵阿姨 (Z).
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        shadowOf(adding).receiveResult(pick, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        assertEquals("13700000006", ((EditText) adding.findViewById(R.id.family_phone_num_et)).getText().toString());

        adding.findViewById(R.id.add_family_phone_tv).performClick();
        StubSupport.request(350);
        assertEquals("赵阿姨", data.family.get(Home.ID).get(0).name);
    }

    @Test
    public void takesARemoteScreenshotAndShowsIt() throws Exception {
        Home.signedIn();
        RemoteScreenActivity screen = Home.open(RemoteScreenActivity.class);
        Home.pause();
        screen.findViewById(R.id.remote_shot_tv).performClick();
        StubSupport.request(530);
        Intent show = shadowOf(screen).getNextStartedActivity();
        String path = show.getStringExtra("path");
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.remote_screen_rv)).getAdapter().getItemCount());

        ViewPagerActivity pager = Home.open(ViewPagerActivity.class, show);
        assertEquals("截屏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The picture is served by the media host under the path the reply named.
        try (Response picture = new OkHttpClient().newCall(new Request.Builder().url(FileUploader.buildUrl(path)).build()).execute()) {
            byte[] png = picture.body().bytes();
            assertEquals(200, picture.code());
            assertEquals('P', png[1]);
        }
    }

    @Test
    public void anOfflineDeviceTakesNoScreenshot() {
        Home.signedIn();
        synchronized (StubSupport.server().store) {
            StubSupport.server().store.devices.get(Home.ID).online = 1;
        }
        RemoteScreenActivity screen = Home.open(RemoteScreenActivity.class);
        Home.pause();
        screen.findViewById(R.id.remote_shot_tv).performClick();
        StubSupport.request(530);
        assertEquals("设备不在线,无法截屏", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void thePhoneTabsShowTheNumbersAndTheCallRule() {
        PhoneWebCommands.Data data = Home.signedIn();
        PhoneWebCommands.add(StubSupport.server().store, data.family, Home.ID, "13700000002", "王奶奶");
        PhoneManagerActivity tabs = Home.open(PhoneManagerActivity.class);
        StubSupport.request(352);
        StubSupport.request(215);
        ListView numbers = (ListView) tabs.findViewById(R.id.family_num_lv);
        assertEquals("王奶奶", FamilyNumberTest.name(numbers, 1));
        ((ViewPager) tabs.findViewById(R.id.phone_viewpager)).setCurrentItem(1);
        StubSupport.request(604);
        assertTrue(tabs.findViewById(R.id.call_level_list) != null);
    }
}
