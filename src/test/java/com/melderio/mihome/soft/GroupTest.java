package com.melderio.mihome.soft;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.soft.ui.AddSoftActivity;
import com.melderio.mihome.soft.ui.AllSoftWareActivity;
import com.melderio.mihome.soft.ui.EditSoftGroupActivity;
import com.melderio.mihome.soft.ui.GroupSoftWareActivity;
import com.melderio.stub.SoftCommands;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, job 8: app groups with a time window, daily minutes and weekdays. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    private static Map<Long, SoftCommands.Group> stored() {
        return SoftCommands.soft(StubSupport.server().store).groups.get(Kid.ID);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) Kid.row(list, position).findViewById(R.id.soft_group_title_tv)).getText().toString();
    }

    @Test
    public void aGroupIsCreatedWithItsAppsThenSwitchedOffEditedAndDeleted() {
        Kid.signedIn();
        // The app list is known on the phone once the apps screen has loaded it.
        Robolectric.buildActivity(AllSoftWareActivity.class).setup();
        StubSupport.request(450);
        GroupSoftWareActivity screen = Robolectric.buildActivity(GroupSoftWareActivity.class).setup().get();
        StubSupport.request(454);
        RecyclerView list = screen.findViewById(R.id.soft_group_rv);
        assertEquals(0, list.getAdapter().getItemCount());

        screen.findViewById(R.id.add_soft_btn).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        EditSoftGroupActivity editor = Robolectric.buildActivity(EditSoftGroupActivity.class, add).setup().get();
        ((EditText) editor.findViewById(R.id.soft_group_minutes_et)).setText("60");
        editor.findViewById(R.id.soft_group_done_tv).performClick();
        assertEquals("请填写分组名称", Kid.toast());
        ((EditText) editor.findViewById(R.id.soft_group_name_et)).setText("游戏");

        editor.findViewById(R.id.soft_group_apps_rl).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        AddSoftActivity apps = Robolectric.buildActivity(AddSoftActivity.class, pick).setup().get();
        ListView choices = apps.findViewById(R.id.soft_add_lv);
        // Mini programs and system apps are not offered: WeChat and the game are.
        assertEquals(2, choices.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            TextView name = choices.getAdapter().getView(i, null, choices).findViewById(R.id.add_soft_name_tv);
            if (name.getText().toString().equals("王者荣耀")) {
                choices.performItemClick(name, i, i);
            }
        }
        apps.findViewById(R.id.toolbar_add_done).performClick();
        shadowOf(editor).receiveResult(pick, 1, shadowOf(apps).getResultIntent());
        assertEquals("已选1个应用", ((TextView) editor.findViewById(R.id.soft_group_apps_tv)).getText().toString());

        editor.findViewById(R.id.soft_group_done_tv).performClick();
        StubSupport.request(452);
        assertEquals(23, shadowOf(editor).getResultCode());
        SoftCommands.Group group = stored().values().iterator().next();
        assertEquals("游戏", group.name);
        assertEquals("com.example.game", group.packages);
        assertEquals(60, group.minutes);
        assertEquals(127, group.fre);

        StubSupport.server().clearReceived();
        shadowOf(screen).receiveResult(add, 23, null);
        StubSupport.request(454);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("游戏", title(list, 1));

        StubSupport.server().clearReceived();
        Kid.touch(Kid.row(list, 1).findViewById(R.id.soft_available_btn));
        StubSupport.request(452);
        assertEquals(0, stored().get(group.rid).status);
        assertEquals("已停用", Kid.toast());

        Kid.pause();
        Kid.row(list, 1).findViewById(R.id.soft_group_root).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        EditSoftGroupActivity editing = Robolectric.buildActivity(EditSoftGroupActivity.class, edit).setup().get();
        EditText minutes = editing.findViewById(R.id.soft_group_minutes_et);
        assertEquals("60", minutes.getText().toString());
        minutes.setText("90");
        StubSupport.server().clearReceived();
        editing.findViewById(R.id.soft_group_done_tv).performClick();
        StubSupport.request(452);
        assertEquals(90, stored().get(group.rid).minutes);
        assertEquals("com.example.game", stored().get(group.rid).packages);

        StubSupport.server().clearReceived();
        Kid.row(list, 1).findViewById(R.id.swipe_delete_menu).performClick();
        StubSupport.request(452);
        assertTrue(stored().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
