package com.melderio.mihome.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melderio.mihome.StubSupport;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;
import com.melderio.stub.ChatCommands;
import com.melderio.stub.Frame;
import com.melderio.stub.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, job 5: group and private messages pushed (830, 850), stored, acked, shown in the open chat or notified. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {

    @After
    public void closeScreens() {
        Family.closeAll();
    }

    @Test
    public void aGroupMessageShowsInTheOpenChatAndIsAcked() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        ChatActivity chat = Family.open(ChatActivity.class, Family.groupChat(group));
        ChatCommands.pushGroupMessage(StubSupport.server(), group.id, Family.MUM, 0, "我到学校了", 0);

        Frame.In ack = StubSupport.request(831).in();
        assertEquals(0, ack.getInt());
        ack.getString();
        assertEquals(group.id, ack.getLong());
        MessageBean shown = (MessageBean) ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>)
                Family.rows(chat).getAdapter()).getItem(0);
        assertEquals("我到学校了", shown.getMcontent());
        assertEquals("小明妈妈", shown.getReuserName());
        MessageBean stored = GroupMessageTest.stored();
        assertEquals(1, stored.getIsRead());
        assertEquals(1, stored.getType());
    }

    @Test
    public void aPrivateMessageFromTheChildShowsInItsChatAndIsAcked() throws Exception {
        Family.signedInWithGroup();
        MessageBean child = new MessageBean();
        child.setChatType(1);
        child.setReuserId(Store.SEED_DEVICE);
        child.setReuserName("小明");
        child.setReceType(2);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chat_object", child).putExtra("chat_name", "小明");
        ChatActivity chat = Family.open(ChatActivity.class, open);
        ChatCommands.pushPrivateMessage(StubSupport.server(), Store.SEED_DEVICE, 2, "小明", Family.ME, 0, "爸爸来接我", 0);

        Frame.In ack = StubSupport.request(851).in();
        assertEquals(0, ack.getInt());
        assertEquals(1, Family.rows(chat).getAdapter().getItemCount());
        MessageBean stored = GroupMessageTest.stored();
        assertEquals(Store.SEED_DEVICE, stored.getReuserId());
        assertEquals(2, stored.getReceType());
        assertEquals(1, stored.getIsRead());
    }

    @Test
    public void withNoScreenOpenAMessageRaisesANotification() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        ChatCommands.pushGroupMessage(StubSupport.server(), group.id, Family.MUM, 2, "/upload/9-photo.jpg", 0);
        StubSupport.request(831);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is built on the network thread after the ack went out.
        for (int i = 0; i < 50 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(100);
        }
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("小明妈妈", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("[图片]", shadowOf(shown.get(0)).getContentText().toString());
        assertEquals(0, GroupMessageTest.stored().getIsRead());
    }
}
