package com.melderio.mihome.chat;

import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.ui.chatui.ui.activity.ChatContactsActivity;
import com.melderio.stub.ChatCommands;
import com.melderio.stub.Frame;
import com.melderio.stub.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Issue 10, job 13: groups and members kept in step (832 -> 833, 840 -> 841), member push 838 and group push 852 acked. */
@RunWith(RobolectricTestRunner.class)
public class GroupSyncTest {

    @After
    public void closeScreens() {
        Family.closeAll();
    }

    @Test
    public void groupsComeFromTheServerAndFollowItsPushes() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().deleteAll();
        ChatContactsActivity contacts = Family.open(ChatContactsActivity.class, null);
        Family.layOut(contacts);
        assertEquals(Family.ME, StubSupport.request(832).in().getLong());
        StubSupport.request(840);
        GroupBean stored = DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().load(group.id);
        assertEquals(group.name, stored.getGrouName());
        assertEquals(Family.ME, stored.getOwnerId());
        assertEquals(2, GroupsTest.members(group.id));
        ListView groups = (ListView) contacts.findViewById(R.id.group_list_lv);
        assertEquals(1, groups.getAdapter().getCount());

        // Mum adds the child's device: pushed to the members (838), applied and acked (839).
        ChatCommands.Member child = new ChatCommands.Member(Store.SEED_DEVICE, 2, "小明");
        ChatCommands.pushMembers(StubSupport.server(), group.id, 0, child);
        Frame ack = StubSupport.request(839);
        assertEquals(0, ack.in().getInt());
        assertEquals(3, GroupsTest.members(group.id));

        // The group is dissolved: pushed (852), its rows removed, acked (853).
        ChatCommands.pushGroupUpdate(StubSupport.server(), group.id, 1);
        StubSupport.request(853);
        assertNull(DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().load(group.id));
        assertEquals(0, GroupsTest.members(group.id));
    }
}
