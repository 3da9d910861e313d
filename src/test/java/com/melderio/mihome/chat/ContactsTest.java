package com.melderio.mihome.chat;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;
import com.melderio.mihome.ui.chatui.ui.activity.ChatContactsActivity;
import com.melderio.mihome.ui.chatui.ui.activity.PersonalActivity;
import com.melderio.mihome.ui.chatui.ui.activity.SearchContactsActivity;
import com.melderio.stub.ChatCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, job 14 (and a person's card, job 10): contacts by group and friend, searched, opening chats. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @After
    public void closeScreens() {
        Family.closeAll();
    }

    @Test
    public void browsesGroupsAndFriendsAndOpensTheirChats() {
        ChatCommands.Group group = Family.signedInWithGroup();
        Family.mumIsAContact();
        teacherInClass();
        ChatContactsActivity contacts = Family.open(ChatContactsActivity.class, null);
        Family.layOut(contacts);
        StubSupport.request(840);
        ListView groups = (ListView) contacts.findViewById(R.id.group_list_lv);
        shadowOf(groups).performItemClick(0);
        Intent groupChat = shadowOf(contacts).getNextStartedActivity();
        assertEquals(group.name, groupChat.getStringExtra("chat_name"));
        assertEquals(group.id, ((GroupBean) groupChat.getParcelableExtra("chat_object")).getGrouId().longValue());

        ((android.support.v4.view.ViewPager) contacts.findViewById(R.id.viewpager)).setCurrentItem(1);
        Family.layOut(contacts);
        ExpandableListView friends = (ExpandableListView) contacts.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(2, friends.getExpandableListAdapter().getGroupCount());
        assertEquals("三年二班", friends.getExpandableListAdapter().getGroup(1));
        friends.expandGroup(1);
        friends.performItemClick(null, 2, 0);
        Intent teacherChat = shadowOf(contacts).getNextStartedActivity();
        assertEquals("王老师", teacherChat.getStringExtra("chat_name"));
        Family.open(ChatActivity.class, teacherChat);
    }

    @Test
    public void searchesGroupsAndClassMembers() {
        Family.signedInWithGroup();
        teacherInClass();
        SearchContactsActivity search = Family.open(SearchContactsActivity.class, null);
        EditText text = (EditText) search.findViewById(R.id.search_contacts_et);
        ExpandableListView results = (ExpandableListView) search.findViewById(R.id.search_result_elv);
        text.setText("一家");
        assertEquals(1, results.getExpandableListAdapter().getGroupCount());
        assertEquals("群组", results.getExpandableListAdapter().getGroup(0));
        text.setText("王");
        assertEquals("联系人", results.getExpandableListAdapter().getGroup(0));
        results.performItemClick(null, 1, 0);
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals("王老师", chat.getStringExtra("chat_name"));
        text.setText("");
        assertEquals(0, results.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aSendersHeadOpensHisCardAndAPrivateChat() throws Exception {
        ChatActivity chat = PlayMediaTest.receive(0, "周末去公园", new byte[0], 0);
        Family.row(chat, 0).findViewById(R.id.chat_item_header).performClick();
        PersonalActivity card = Family.open(PersonalActivity.class, shadowOf(chat).getNextStartedActivity());
        assertEquals("小明妈妈", GroupInfoTest.text(card, R.id.personal_name_tv));
        card.findViewById(R.id.personal_send_btn).performClick();
        Intent open = shadowOf(card).getNextStartedActivity();
        MessageBean target = open.getParcelableExtra("chat_object");
        assertEquals(1, target.getChatType());
        assertEquals(Family.MUM, target.getReuserId());
        assertTrue(card.isFinishing());
    }

    /** A class with its teacher, as the school screens store them. */
    static void teacherInClass() {
        DaoSession db = DatabaseManager.getInstance().getDaoSession();
        ClassBean clazz = new ClassBean();
        clazz.setClassId(40001L);
        clazz.setClassName("三年二班");
        db.getClassBeanDao().insertOrReplace(clazz);
        ClassMemberBean teacher = new ClassMemberBean();
        teacher.setCid(40001L);
        teacher.setMemId(50001L);
        teacher.setType(1);
        teacher.setName("王老师");
        db.getClassMemberBeanDao().insertOrReplace(teacher);
    }
}
