package com.melderio.mihome.chat;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.greendao.gen.GroupMemBeanDao;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.ui.chatui.ui.activity.AddGroupActivity;
import com.melderio.mihome.ui.chatui.ui.activity.EditGroupActivity;
import com.melderio.mihome.ui.chatui.ui.activity.GroupInfoActivity;
import com.melderio.mihome.ui.chatui.ui.fragment.ChatFragment;
import com.melderio.stub.ChatCommands;
import com.melderio.stub.Frame;
import com.melderio.stub.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, job 8: a family group created by the main parent (836 -> 837, 838 -> 839, 840 -> 841), then more invited. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @After
    public void closeScreens() {
        Family.closeAll();
    }

    @Test
    public void theMainParentCreatesAGroupAndInvitesTheChildLater() {
        Family.signedInWithGroup();
        ChatCommands.chat(StubSupport.server().store).groups.clear();
        DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().deleteAll();
        Family.mumIsAContact();
        Family.childIsAContact();
        MainActivity main = Family.open(MainActivity.class, null);
        main.findViewById(R.id.bt_chat_add).performClick();
        AddGroupActivity adding = Family.open(AddGroupActivity.class, shadowOf(main).getNextStartedActivity());
        ListView contacts = (ListView) adding.findViewById(R.id.add_group_member_list_view);
        assertEquals(2, contacts.getCount());
        shadowOf(contacts).performItemClick(position(contacts, "小明妈妈"));
        adding.findViewById(R.id.add_done_btn).performClick();
        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.dialog_group_name_et)).setText("小明一家");
        naming.findViewById(R.id.group_name_ok_btn).performClick();

        assertEquals(0, StubSupport.request(836).in().getInt());
        StubSupport.request(838);
        StubSupport.request(840);
        assertTrue(adding.isFinishing());
        ChatCommands.Group made = ChatCommands.chat(StubSupport.server().store).groups.values().iterator().next();
        assertEquals("小明一家", made.name);
        assertEquals(2, made.members.size());
        GroupBean stored = DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().load(made.id);
        assertEquals("小明一家", stored.getGrouName());
        assertEquals(2, members(made.id));

        // Group info -> members -> invite: the child's device joins.
        Intent info = new Intent(main, GroupInfoActivity.class).putExtra("groupId", made.id);
        GroupInfoActivity infoScreen = Family.open(GroupInfoActivity.class, info);
        infoScreen.findViewById(R.id.group_member_rl).performClick();
        EditGroupActivity editing = Family.open(EditGroupActivity.class, shadowOf(infoScreen).getNextStartedActivity());
        editing.findViewById(R.id.edit_group_invite_tv).performClick();
        StubSupport.server().clearReceived();
        AddGroupActivity inviting = Family.open(AddGroupActivity.class, shadowOf(editing).getNextStartedActivity());
        StubSupport.request(840);
        ListView all = (ListView) inviting.findViewById(R.id.add_group_member_list_view);
        shadowOf(all).performItemClick(position(all, "小明"));
        inviting.findViewById(R.id.add_done_btn).performClick();
        Frame.In in = StubSupport.request(838).in();
        assertEquals(made.id, in.getLong());
        StubSupport.request(840);
        assertEquals(3, made.members.size());
        assertEquals(3, members(made.id));
        ListView names = (ListView) editing.findViewById(R.id.edit_group_member_lv);
        assertEquals(3, names.getAdapter().getCount());
    }

    @Test
    public void onlyTheMainParentMayCreateAGroup() {
        Family.signedInWithGroup();
        Family.childIsAContact();
        Store store = StubSupport.server().store;
        Store.Binding mine = store.bindingsOfUser(Family.ME).get(0);
        Store.Binding mums = new Store.Binding(Family.MUM, Store.SEED_DEVICE, "妈妈", 0);
        synchronized (store) {
            mine.type = 1;
            store.bindings.add(mums);
        }
        try {
            MainActivity main = Family.open(MainActivity.class, null);
            StubSupport.request(217);
            main.findViewById(R.id.bt_chat_add).performClick();
            assertEquals("非主帐户没有权限创建家庭群", ShadowToast.getTextOfLatestToast());
            for (Intent started = shadowOf(main).getNextStartedActivity(); started != null;
                 started = shadowOf(main).getNextStartedActivity()) {
                assertTrue(started.getComponent() == null
                        || !started.getComponent().getClassName().equals(AddGroupActivity.class.getName()));
            }
        } finally {
            synchronized (store) {
                mine.type = 0;
                store.bindings.remove(mums);
            }
        }
    }

    @Test
    public void aGroupNeedsAName() {
        Family.signedInWithGroup();
        Family.mumIsAContact();
        AddGroupActivity adding = Family.open(AddGroupActivity.class, null);
        ListView contacts = (ListView) adding.findViewById(R.id.add_group_member_list_view);
        shadowOf(contacts).performItemClick(0);
        adding.findViewById(R.id.add_done_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.group_name_ok_btn).performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        assertEquals(null, StubSupport.server().received(836));
    }

    /** The stored members of a group. */
    static long members(long groupId) {
        return DatabaseManager.getInstance().getDaoSession().getGroupMemBeanDao().queryBuilder()
                .where(GroupMemBeanDao.Properties.groupId.eq(groupId)).count();
    }

    static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((com.melderio.mihome.bean.ContactsBean) list.getAdapter().getItem(i)).getContactsName())) {
                return i;
            }
        }
        throw new AssertionError("no " + name);
    }
}
