package com.melderio.mihome.chat;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;
import com.melderio.mihome.ui.chatui.ui.fragment.ChatEmotionFragment;
import com.melderio.stub.ChatCommands;
import com.melderio.stub.Frame;
import com.melderio.stub.Handler;
import com.melderio.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Issue 10, job 2: text and emoji to a family group (830 -> 831), shown as sent; a failed one is sent again. */
@RunWith(RobolectricTestRunner.class)
public class GroupMessageTest {

    @After
    public void closeScreens() {
        Family.closeAll();
    }

    @Test
    public void sendsATextToTheFamilyGroup() {
        ChatCommands.Group group = Family.signedInWithGroup();
        ChatActivity chat = Family.open(ChatActivity.class, Family.groupChat(group));
        ((EditText) chat.findViewById(R.id.edit_text)).setText("晚上回家吃饭");
        chat.findViewById(R.id.emotion_send).performClick();

        Frame.In in = StubSupport.request(830).in();
        in.getInt();
        in.getInt();
        assertEquals(Family.ME, in.getLong());
        List<ChatCommands.Message> kept = ChatCommands.chat(StubSupport.server().store).messages;
        assertEquals("晚上回家吃饭", kept.get(0).content);
        MessageBean stored = stored();
        assertEquals(5, stored.getIsSend());
        assertEquals(kept.get(0).messageId, stored.getMessageId());
        assertEquals(1, Family.rows(chat).getAdapter().getItemCount());
        assertEquals(View.GONE, Family.row(chat, 0).findViewById(R.id.chat_item_fail).getVisibility());
    }

    @Test
    public void sendsAnEmotionPickedFromThePanel() {
        ChatCommands.Group group = Family.signedInWithGroup();
        ChatActivity chat = Family.open(ChatActivity.class, Family.groupChat(group));
        chat.findViewById(R.id.emotion_button).performClick();
        Family.layOut(chat);
        ChatEmotionFragment emotions = (ChatEmotionFragment) chat.getSupportFragmentManager().getFragments().get(0);
        ViewPager pages = (ViewPager) emotions.getView().findViewById(R.id.fragment_chat_vp);
        GridView firstPage = (GridView) pages.getChildAt(0);
        firstPage.performItemClick(null, 0, 0);
        chat.findViewById(R.id.emotion_send).performClick();

        StubSupport.request(830);
        assertEquals("[微笑]", ChatCommands.chat(StubSupport.server().store).messages.get(0).content);
        assertEquals(5, stored().getIsSend());
    }

    @Test
    public void aRefusedMessageIsMarkedFailedAndSentAgainByTappingIt() {
        ChatCommands.Group group = Family.signedInWithGroup();
        ChatCommands.Member me = group.member(Family.ME);
        group.members.remove(me);
        ChatActivity chat = Family.open(ChatActivity.class, Family.groupChat(group));
        ((EditText) chat.findViewById(R.id.edit_text)).setText("在吗");
        chat.findViewById(R.id.emotion_send).performClick();
        StubSupport.request(830);
        assertEquals("你不在该群中", ShadowToast.getTextOfLatestToast());
        assertEquals(4, stored().getIsSend());
        assertEquals(View.VISIBLE, Family.row(chat, 0).findViewById(R.id.chat_item_fail).getVisibility());

        group.members.add(me);
        StubSupport.server().clearReceived();
        Family.row(chat, 0).findViewById(R.id.chat_item_fail).performClick();
        StubSupport.request(830);
        assertEquals(5, stored().getIsSend());
        assertEquals(1, Family.rows(chat).getAdapter().getItemCount());
        assertEquals("在吗", ChatCommands.chat(StubSupport.server().store).messages.get(0).content);
    }

    @Test
    public void aMessageWithoutAnswerIsMarkedFailedAfterTheTimeout() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        StubServer server = StubSupport.server();
        Handler answer = server.handler(830);
        server.on(830, c -> { });
        Family.noStaleTimeouts();
        try {
            ChatActivity chat = Family.open(ChatActivity.class, Family.groupChat(group));
            ((EditText) chat.findViewById(R.id.edit_text)).setText("到家了");
            chat.findViewById(R.id.emotion_send).performClick();
            StubSupport.request(830);
            Thread.sleep(15500);
            StubSupport.idle();
            assertEquals(4, stored().getIsSend());
            assertEquals(View.VISIBLE, Family.row(chat, 0).findViewById(R.id.chat_item_fail).getVisibility());
        } finally {
            server.on(830, answer);
        }
    }

    @Test
    public void blankTextIsNotSent() {
        ChatCommands.Group group = Family.signedInWithGroup();
        ChatActivity chat = Family.open(ChatActivity.class, Family.groupChat(group));
        ((EditText) chat.findViewById(R.id.edit_text)).setText("   ");
        chat.findViewById(R.id.emotion_send).performClick();
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Family.rows(chat).getAdapter().getItemCount());
    }

    /** The only message in the app's database. */
    static MessageBean stored() {
        List<MessageBean> all = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().loadAll();
        assertEquals(1, all.size());
        return all.get(0);
    }
}
