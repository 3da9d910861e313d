package com.melderio.mihome.chat;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;
import com.melderio.mihome.ui.chatui.ui.activity.ChatContactsActivity;
import com.melderio.mihome.ui.chatui.ui.activity.PersonalActivity;
import com.melderio.mihome.ui.chatui.ui.activity.SearchContactsActivity;
import com.melderio.stub.ChatCommands;
import com.melderio.stub.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat tab's conversations, the contacts and their search, a sender's card. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @After
    public void closeScreens() throws Exception {
        Family.closeAll();
    }

    @Test
    public void pushedMessagesShowAsConversationsWithUnreadCountsAndCanBeDeleted() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        MainActivity main = Family.open(MainActivity.class, null);
        ListView list = (ListView) main.findViewById(R.id.group_listview);
        for (int i = 0; i < 2; i++) {
            StubSupport.server().clearReceived();
            ChatCommands.pushGroupMessage(StubSupport.server(), group.id, Family.MUM, 0, "饭做好了", 0);
            StubSupport.request(831);
        }
        Thread.sleep(1100);
        ChatCommands.pushPrivateMessage(StubSupport.server(), Store.SEED_DEVICE, 2, "小明", Family.ME, 0, "爸爸晚安", 0);
        StubSupport.request(851);

        assertEquals(2, list.getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("小明 爸爸晚安 1", texts(newest));
        View family = list.getAdapter().getView(1, null, list);
        assertEquals(group.name + " 小明妈妈:饭做好了 2", texts(family));

        // Job 7: the swipe menu deletes a whole conversation.
        family.findViewById(R.id.swipe_delete_menu).performClick();
        assertEquals(1, list.getCount());
        assertEquals(1, DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().count());
    }

    @Test
    public void contactsByGroupAndFriendAndTheirSearchOpenChats() {
        ChatCommands.Group group = Family.signedInWithGroup();
        Family.contacts();
        GroupsTest.teacherInClass();
        ChatContactsActivity contacts = Family.open(ChatContactsActivity.class, null);
        Family.layOut(contacts);
        StubSupport.request(840);
        shadowOf((ListView) contacts.findViewById(R.id.group_list_lv)).performItemClick(0);
        Intent groupChat = shadowOf(contacts).getNextStartedActivity();
        assertEquals((Long) group.id, ((GroupBean) groupChat.getParcelableExtra("chat_object")).getGrouId());

        ((ViewPager) contacts.findViewById(R.id.viewpager)).setCurrentItem(1);
        Family.layOut(contacts);
        ExpandableListView friends = (ExpandableListView) contacts.findViewById(R.id.contacts_elv);
        assertEquals("三年二班", friends.getExpandableListAdapter().getGroup(1));
        friends.expandGroup(1);
        friends.performItemClick(null, 2, 0);
        assertEquals("王老师", shadowOf(contacts).getNextStartedActivity().getStringExtra("chat_name"));

        contacts.findViewById(R.id.search_contacts_tv).performClick();
        SearchContactsActivity search = Family.open(SearchContactsActivity.class, shadowOf(contacts).getNextStartedActivity());
        EditText text = (EditText) search.findViewById(R.id.search_contacts_et);
        ExpandableListView results = (ExpandableListView) search.findViewById(R.id.search_result_elv);
        ExpandableListAdapter found = results.getExpandableListAdapter();
        text.setText("一家");
        assertEquals(1, found.getGroupCount());
        assertEquals(group.name, ((GroupBean) found.getChild(0, 0)).getGrouName());
        text.setText("王");
        assertEquals("联系人", found.getGroup(0));
        results.performItemClick(null, 1, 0);
        assertEquals("王老师", shadowOf(search).getNextStartedActivity().getStringExtra("chat_name"));
        text.setText("");
        assertEquals(0, found.getGroupCount());
    }

    @Test
    public void aSendersHeadOpensHisCardAndAPrivateChat() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        ChatActivity chat = Family.open(ChatActivity.class, Family.groupChat(group));
        ChatCommands.pushGroupMessage(StubSupport.server(), group.id, Family.MUM, 0, "周末去公园", 0);
        StubSupport.request(831);
        Family.row(chat, 0).findViewById(R.id.chat_item_header).performClick();
        PersonalActivity card = Family.open(PersonalActivity.class, shadowOf(chat).getNextStartedActivity());
        assertEquals("小明妈妈", Family.text(card, R.id.personal_name_tv));
        card.findViewById(R.id.personal_send_btn).performClick();
        MessageBean target = shadowOf(card).getNextStartedActivity().getParcelableExtra("chat_object");
        assertEquals(1, target.getChatType());
        assertEquals(Family.MUM, target.getReuserId());
        assertTrue(card.isFinishing());
    }

    /** A conversation row: title, last message and unread count. */
    static String texts(View row) {
        return ((TextView) row.findViewById(R.id.main_title)).getText() + " " + ((TextView) row.findViewById(R.id.sub_title)).getText()
                + " " + ((TextView) row.findViewById(R.id.msg_count)).getText();
    }
}
