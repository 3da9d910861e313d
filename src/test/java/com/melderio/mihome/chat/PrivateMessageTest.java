package com.melderio.mihome.chat;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;
import com.melderio.mihome.ui.chatui.ui.activity.ChatContactsActivity;
import com.melderio.mihome.ui.chatui.ui.fragment.ContactsFragmentExpandableListView;
import com.melderio.stub.ChatCommands;
import com.melderio.stub.Frame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, job 3: a private message to a contact picked in the contacts' friend tab (850 -> 851). */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageTest {

    @After
    public void closeScreens() {
        Family.closeAll();
    }

    @Test
    public void sendsAPrivateMessageToMum() {
        Family.signedInWithGroup();
        Family.mumIsAContact();
        ChatContactsActivity contacts = Family.open(ChatContactsActivity.class, null);
        ((ViewPager) contacts.findViewById(R.id.viewpager)).setCurrentItem(1);
        Family.layOut(contacts);
        Fragment friends = contacts.getSupportFragmentManager().getFragments().get(1);
        ExpandableListView list = (ExpandableListView) friends.getView();
        list.expandGroup(0);
        assertEquals("家庭成员", list.getExpandableListAdapter().getGroup(0));
        list.performItemClick(null, 1, 0);

        Intent open = shadowOf(contacts).getNextStartedActivity();
        assertEquals("小明妈妈", open.getStringExtra("chat_name"));
        ChatActivity chat = Family.open(ChatActivity.class, open);
        ((EditText) chat.findViewById(R.id.edit_text)).setText("今天谁接孩子？");
        chat.findViewById(R.id.emotion_send).performClick();

        Frame sent = StubSupport.request(850);
        assertEquals(Family.MUM, sent.sessionId);
        ChatCommands.Message kept = ChatCommands.chat(StubSupport.server().store).messages.get(0);
        assertEquals(Family.MUM, kept.to);
        assertEquals("今天谁接孩子？", kept.content);
        MessageBean stored = GroupMessageTest.stored();
        assertEquals(5, stored.getIsSend());
        assertEquals(1, stored.getChatType());
        assertEquals(Family.MUM, stored.getReuserId());
        assertEquals(kept.messageId, stored.getMessageId());
    }
}
