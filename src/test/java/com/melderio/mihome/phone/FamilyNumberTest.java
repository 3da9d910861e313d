package com.melderio.mihome.phone;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.phone.ui.AddFamilyNumActivity;
import com.melderio.mihome.phone.ui.FamilyNumberActivity;
import com.melderio.stub.Frame;
import com.melderio.stub.PhoneWebCommands;
import com.melderio.stub.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, jobs 1 and 2: the child's family numbers, seen, added, edited and deleted by the main parent. */
@RunWith(RobolectricTestRunner.class)
public class FamilyNumberTest {

    @After
    public void closeScreens() {
        Home.closeAll();
    }

    @Test
    public void seesTheFamilyNumbersSortedWithTheMainAccountOnTop() {
        PhoneWebCommands.Data data = Home.signedIn();
        PhoneWebCommands.add(StubSupport.server().store, data.family, Home.ID, "13700000002", "王奶奶");
        PhoneWebCommands.add(StubSupport.server().store, data.family, Home.ID, "13700000003", "Anna");
        FamilyNumberActivity screen = Home.open(FamilyNumberActivity.class);
        StubSupport.request(352);
        StubSupport.request(215);

        ListView list = (ListView) screen.findViewById(R.id.family_num_lv);
        assertEquals(3, list.getCount());
        assertEquals("Anna", name(list, 1));
        assertEquals("王奶奶", name(list, 2));
        TextView owner = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.family_manage_phone);
        assertEquals("主帐户号码" + Store.SEED_PHONE, owner.getText().toString());
    }

    @Test
    public void addsEditsAndDeletesANumber() {
        Home.signedIn();
        FamilyNumberActivity screen = Home.open(FamilyNumberActivity.class);
        StubSupport.request(215);
        screen.findViewById(R.id.phone_add_tv).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        ActivityController<AddFamilyNumActivity> adding = Robolectric.buildActivity(AddFamilyNumActivity.class, add).setup();
        ((EditText) adding.get().findViewById(R.id.family_phone_name_et)).setText("爷爷");
        ((EditText) adding.get().findViewById(R.id.family_phone_num_et)).setText("13700000004");
        adding.get().findViewById(R.id.add_family_phone_tv).performClick();
        Frame sent = StubSupport.request(350);
        assertEquals(0, sent.in().getInt());
        assertTrue(adding.get().isFinishing());
        adding.pause().stop().destroy();
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, null);
        ListView list = (ListView) screen.findViewById(R.id.family_num_lv);
        assertEquals("爷爷", name(list, 1));

        // Tapping the row opens it for editing.
        shadowOf(list).performItemClick(1);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        ActivityController<AddFamilyNumActivity> editing = Robolectric.buildActivity(AddFamilyNumActivity.class, edit).setup();
        ((EditText) editing.get().findViewById(R.id.family_phone_num_et)).setText("13700000005");
        StubSupport.server().clearReceived();
        editing.get().findViewById(R.id.add_family_phone_tv).performClick();
        assertEquals(2, StubSupport.request(350).in().getInt());
        assertEquals("13700000005", PhoneWebCommands.data(StubSupport.server().store).family.get(Home.ID).get(0).value);
        editing.pause().stop().destroy();
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("13700000005", number(list, 1));

        // Swiping the row open and tapping delete removes it on the device.
        StubSupport.server().clearReceived();
        Home.row(list, 1).findViewById(R.id.ll_menu).performClick();
        assertEquals(1, StubSupport.request(350).in().getInt());
        assertEquals(1, list.getCount());
        assertTrue(PhoneWebCommands.data(StubSupport.server().store).family.get(Home.ID).isEmpty());
    }

    @Test
    public void anEmptyNumberIsNotSent() {
        Home.signedIn();
        Intent add = new Intent().putExtra("phone_num", true);
        AddFamilyNumActivity adding = Home.open(AddFamilyNumActivity.class, add);
        ((EditText) adding.findViewById(R.id.family_phone_name_et)).setText("爷爷");
        adding.findViewById(R.id.add_family_phone_tv).performClick();
        StubSupport.idle();
        assertEquals(null, StubSupport.server().received(350));
        assertTrue(!adding.isFinishing());
    }

    static String name(ListView list, int position) {
        return ((TextView) Home.row(list, position).findViewById(R.id.phone_name_tv)).getText().toString();
    }

    static String number(ListView list, int position) {
        return ((TextView) Home.row(list, position).findViewById(R.id.phone_num_tv)).getText().toString();
    }
}
