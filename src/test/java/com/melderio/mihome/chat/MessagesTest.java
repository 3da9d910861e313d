package com.melderio.mihome.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;
import com.melderio.mihome.ui.chatui.ui.activity.ChatContactsActivity;
import com.melderio.stub.ChatCommands;
import com.melderio.stub.Handler;
import com.melderio.stub.Store;
import com.melderio.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Group and private messages sent (830, 850), received, notified and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @After
    public void closeScreens() throws Exception {
        Family.closeAll();
    }

    @Test
    public void anEmotionAndTextGoToTheFamilyGroup() {
        ChatCommands.Group group = Family.signedInWithGroup();
        ChatActivity chat = Family.open(ChatActivity.class, Family.groupChat(group));
        EditText input = (EditText) chat.findViewById(R.id.edit_text);
        input.setText("   ");
        chat.findViewById(R.id.emotion_send).performClick();
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());

        chat.findViewById(R.id.emotion_button).performClick();
        Family.layOut(chat);
        ViewPager emotions = (ViewPager) chat.findViewById(R.id.fragment_chat_vp);
        ((GridView) emotions.getChildAt(0)).performItemClick(null, 0, 0);
        input.append("晚上回家吃饭");
        chat.findViewById(R.id.emotion_send).performClick();

        StubSupport.request(830);
        ChatCommands.Message kept = ChatCommands.chat(StubSupport.server().store).messages.get(0);
        assertEquals("[微笑]晚上回家吃饭", kept.content);
        assertEquals(kept.messageId, Family.stored().getMessageId());
        assertEquals(5, Family.stored().getIsSend());
        assertEquals(View.GONE, Family.row(chat, 0).findViewById(R.id.chat_item_fail).getVisibility());
    }

    @Test
    public void aRefusedMessageIsMarkedFailedAndSentAgainByATap() {
        ChatCommands.Group group = Family.signedInWithGroup();
        ChatCommands.Member me = group.member(Family.ME);
        group.members.remove(me);
        ChatActivity chat = send(Family.groupChat(group), "在吗");
        StubSupport.request(830);
        assertEquals("你不在该群中", ShadowToast.getTextOfLatestToast());
        assertEquals(4, Family.stored().getIsSend());

        group.members.add(me);
        StubSupport.server().clearReceived();
        Family.row(chat, 0).findViewById(R.id.chat_item_fail).performClick();
        StubSupport.request(830);
        assertEquals(5, Family.stored().getIsSend());
        assertEquals(1, Family.rows(chat).getAdapter().getItemCount());
    }

    @Test
    public void aMessageWithoutAnswerFailsAfterTheTimeout() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        StubServer server = StubSupport.server();
        Handler answer = server.handler(830);
        server.on(830, c -> { });
        try {
            ChatActivity chat = send(Family.groupChat(group), "到家了");
            StubSupport.request(830);
            Thread.sleep(15500);
            StubSupport.idle();
            assertEquals(4, Family.stored().getIsSend());
            assertEquals(View.VISIBLE, Family.row(chat, 0).findViewById(R.id.chat_item_fail).getVisibility());
        } finally {
            server.on(830, answer);
        }
    }

    @Test
    public void aPrivateMessageGoesToMumPickedInTheContacts() {
        Family.signedInWithGroup();
        Family.contacts();
        ChatContactsActivity contacts = Family.open(ChatContactsActivity.class, null);
        ((ViewPager) contacts.findViewById(R.id.viewpager)).setCurrentItem(1);
        Family.layOut(contacts);
        ExpandableListView friends = (ExpandableListView) contacts.findViewById(R.id.contacts_elv);
        friends.expandGroup(0);
        friends.performItemClick(null, 1, 0);
        Intent open = shadowOf(contacts).getNextStartedActivity();
        assertEquals("小明妈妈", open.getStringExtra("chat_name"));
        send(open, "今天谁接孩子？");

        assertEquals(Family.MUM, StubSupport.request(850).sessionId);
        ChatCommands.Message kept = ChatCommands.chat(StubSupport.server().store).messages.get(0);
        assertEquals("今天谁接孩子？", kept.content);
        MessageBean stored = Family.stored();
        assertEquals(5, stored.getIsSend());
        assertEquals(Family.MUM, stored.getReuserId());
        assertEquals(kept.messageId, stored.getMessageId());
    }

    @Test
    public void receivedMessagesShowInTheOpenChatOrAsANotification() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        MessageBean child = new MessageBean();
        child.setChatType(1);
        child.setReuserId(Store.SEED_DEVICE);
        child.setReceType(2);
        ChatActivity chat = Family.open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivity.class).putExtra("chat_object", child).putExtra("chat_name", "小明"));
        ChatCommands.pushPrivateMessage(StubSupport.server(), Store.SEED_DEVICE, 2, "小明", Family.ME, 0, "爸爸来接我", 0);
        assertEquals(0, StubSupport.request(851).in().getInt());
        assertEquals(1, Family.stored().getIsRead());
        assertEquals(2, Family.stored().getReceType());

        // Job 7: a long press offers to delete the message.
        Family.row(chat, 0).findViewById(R.id.chat_item_layout_content).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.delete_message_item_TV).performClick();
        assertEquals(0, Family.rows(chat).getAdapter().getItemCount());

        // With no screen open, a message raises a notification.
        Family.closeAll();
        ChatCommands.pushGroupMessage(StubSupport.server(), group.id, Family.MUM, 2, "/upload/9-photo.jpg", 0);
        StubSupport.request(831);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        StubSupport.until("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("小明妈妈", shadowOf(shown).getContentTitle().toString());
        assertEquals("[图片]", shadowOf(shown).getContentText().toString());
        assertEquals(0, Family.stored().getIsRead());
    }

    static ChatActivity send(Intent to, String text) {
        ChatActivity chat = Family.open(ChatActivity.class, to);
        ((EditText) chat.findViewById(R.id.edit_text)).setText(text);
        chat.findViewById(R.id.emotion_send).performClick();
        return chat;
    }
}
