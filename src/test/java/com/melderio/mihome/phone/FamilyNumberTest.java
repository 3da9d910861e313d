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
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.greendao.gen.FamilyMobileBeanDao;
import com.melderio.mihome.phone.ui.AddFamilyNumActivity;
import com.melderio.mihome.phone.ui.ContactsActivity;
import com.melderio.mihome.phone.ui.FamilyNumberActivity;
import com.melderio.mihome.phone.ui.PhoneManagerActivity;
import com.melderio.stub.Frame;
import com.melderio.stub.OtherSettingCommands;
import com.melderio.stub.PhoneWebCommands;
import com.melderio.stub.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The child's family numbers, seen, added (typed or from the contacts), edited, deleted. */
@RunWith(RobolectricTestRunner.class)
public class FamilyNumberTest {

    @After
    public void closeScreens() {
        Home.closeAll();
    }

    /** The phone's address book: two people, one number typed with spaces. */
    public static class AddressBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"赵阿姨", "137 0000 0006"});
            c.addRow(new Object[]{"Bob", "13700000007"});
            return c;
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void seesTheFamilyNumbersSortedWithTheMainAccountOnTop() {
        PhoneWebCommands.Data data = Home.signedIn();
        PhoneWebCommands.add(StubSupport.server().store, data.family, Home.ID, "13700000002", "王奶奶");
        PhoneWebCommands.add(StubSupport.server().store, data.family, Home.ID, "13700000003", "Anna");
        ListView list = (ListView) Home.open(FamilyNumberActivity.class).findViewById(R.id.family_num_lv);
        StubSupport.request(352);
        StubSupport.request(215);
        assertEquals(3, list.getCount());
        assertEquals("Anna", Home.text(list, 1, R.id.phone_name_tv));
        assertEquals("王奶奶", Home.text(list, 2, R.id.phone_name_tv));
        assertEquals("主帐户号码" + Store.SEED_PHONE, Home.text(list, 0, R.id.family_manage_phone));
    }

    /** A failed list reply (code 1 alone, as ResultMessage decodes it, no page) leaves the stored numbers alone. */
    @Test
    public void aFailedListReplyKeepsTheStoredNumbers() throws Exception {
        PhoneWebCommands.Data data = Home.signedIn();
        PhoneWebCommands.add(StubSupport.server().store, data.family, Home.ID, "13700000002", "王奶奶");
        Home.open(FamilyNumberActivity.class);
        StubSupport.request(352);
        assertEquals(1, storedNumbers());
        StubSupport.server().push(Store.SEED_USER, Frame.of(353, Home.ID, o -> o.putInt(1)));
        Thread.sleep(500);
        StubSupport.idle();
        assertEquals(1, storedNumbers());
    }

    private static long storedNumbers() {
        return DatabaseManager.getInstance().getDaoSession().getFamilyMobileBeanDao().queryBuilder()
                .where(FamilyMobileBeanDao.Properties.deviceId.eq(Home.ID)).count();
    }

    @Test
    public void addsEditsAndDeletesANumber() {
        PhoneWebCommands.Data data = Home.signedIn();
        FamilyNumberActivity screen = Home.open(FamilyNumberActivity.class);
        StubSupport.request(215);
        screen.findViewById(R.id.phone_add_tv).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        AddFamilyNumActivity adding = Home.open(AddFamilyNumActivity.class, add);
        ((EditText) adding.findViewById(R.id.family_phone_name_et)).setText("爷爷");
        ((EditText) adding.findViewById(R.id.family_phone_num_et)).setText("13700000004");
        adding.findViewById(R.id.add_family_phone_tv).performClick();
        assertEquals(0, StubSupport.request(350).in().getInt());
        assertTrue(adding.isFinishing());
        Home.close(adding);
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, null);
        ListView list = (ListView) screen.findViewById(R.id.family_num_lv);
        assertEquals("爷爷", Home.text(list, 1, R.id.phone_name_tv));

        // Tapping the row opens it for editing.
        shadowOf(list).performItemClick(1);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        AddFamilyNumActivity editing = Home.open(AddFamilyNumActivity.class, edit);
        ((EditText) editing.findViewById(R.id.family_phone_num_et)).setText("13700000005");
        StubSupport.server().clearReceived();
        editing.findViewById(R.id.add_family_phone_tv).performClick();
        assertEquals(2, StubSupport.request(350).in().getInt());
        Home.close(editing);
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("13700000005", Home.text(list, 1, R.id.phone_num_tv));

        // Swiping the row open and tapping delete removes it on the device.
        StubSupport.server().clearReceived();
        Home.row(list, 1).findViewById(R.id.ll_menu).performClick();
        assertEquals(1, StubSupport.request(350).in().getInt());
        assertEquals(1, list.getCount());
        assertTrue(data.family.get(Home.ID).isEmpty());
    }

    @Test
    public void addsANumberPickedFromTheContacts() {
        PhoneWebCommands.Data data = Home.signedIn();
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddFamilyNumActivity adding = Home.open(AddFamilyNumActivity.class, new Intent().putExtra("phone_num", true));
        adding.findViewById(R.id.add_phone_iv).performClick();
        Intent pick = shadowOf(adding).getNextStartedActivity();
        ContactsActivity contacts = Home.open(ContactsActivity.class, pick);
        // Sorted by index letter: Bob (B) before 赵阿姨 (Z).
        shadowOf((ListView) contacts.findViewById(R.id.contacts_lv)).performItemClick(1);
        shadowOf(adding).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        assertEquals("13700000006", ((EditText) adding.findViewById(R.id.family_phone_num_et)).getText().toString());
        adding.findViewById(R.id.add_family_phone_tv).performClick();
        StubSupport.request(350);
        assertEquals("赵阿姨", data.family.get(Home.ID).get(0).name);
    }

    @Test
    public void thePhoneTabsShowTheNumbersAndTheCallRule() {
        PhoneWebCommands.Data data = Home.signedIn();
        PhoneWebCommands.add(StubSupport.server().store, data.family, Home.ID, "13700000002", "王奶奶");
        OtherSettingCommands.switchesOf(StubSupport.server().store, Home.ID).put(1, 2);
        PhoneManagerActivity tabs = Home.open(PhoneManagerActivity.class);
        StubSupport.request(352);
        StubSupport.request(215);
        assertEquals("王奶奶", Home.text((ListView) tabs.findViewById(R.id.family_num_lv), 1, R.id.phone_name_tv));
        ((ViewPager) tabs.findViewById(R.id.phone_viewpager)).setCurrentItem(1);
        StubSupport.request(604);
        ListView levels = (ListView) tabs.findViewById(R.id.call_level_list);
        assertTrue(((CheckedTextView) Home.row(levels, 2)).isChecked());
    }
}
