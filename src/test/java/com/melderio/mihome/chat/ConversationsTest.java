package com.melderio.mihome.chat;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;
import com.melderio.mihome.ui.chatui.ui.fragment.ChatFragment;
import com.melderio.stub.ChatCommands;
import com.melderio.stub.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10, job 1: the chat tab lists the latest message of each group and peer with its unread
 * count, refreshed by pushes 830 and 850; job 7: a conversation is deleted by its swipe menu, a message by a long press.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    @After
    public void closeScreens() {
        Family.closeAll();
    }

    @Test
    public void pushedMessagesShowAsConversationsWithUnreadCounts() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        MainActivity main = Family.open(MainActivity.class, null);
        ListView list = conversations(main);
        assertEquals(0, list.getCount());

        ChatCommands.pushGroupMessage(StubSupport.server(), group.id, Family.MUM, 0, "饭做好了", 0);
        StubSupport.request(831);
        StubSupport.server().clearReceived();
        ChatCommands.pushGroupMessage(StubSupport.server(), group.id, Family.MUM, 0, "饭做好了", 0);
        StubSupport.request(831);
        Thread.sleep(1100);
        StubSupport.server().clearReceived();
        ChatCommands.pushPrivateMessage(StubSupport.server(), Store.SEED_DEVICE, 2, "小明", Family.ME, 0, "爸爸晚安", 0);
        StubSupport.request(851);

        assertEquals(2, list.getCount());
        View newest = row(list, 0);
        assertEquals("小明", text(newest, R.id.main_title));
        assertEquals("爸爸晚安", text(newest, R.id.sub_title));
        assertEquals("1", text(newest, R.id.msg_count));
        View family = row(list, 1);
        assertEquals(group.name, text(family, R.id.main_title));
        assertEquals("小明妈妈:饭做好了", text(family, R.id.sub_title));
        assertEquals("2", text(family, R.id.msg_count));
    }

    @Test
    public void deletingAConversationRemovesItsMessages() {
        ChatCommands.Group group = Family.signedInWithGroup();
        MainActivity main = Family.open(MainActivity.class, null);
        ListView list = conversations(main);
        StubSupport.server().clearReceived();
        try {
            ChatCommands.pushGroupMessage(StubSupport.server(), group.id, Family.MUM, 0, "饭做好了", 0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        StubSupport.request(831);
        assertEquals(1, list.getCount());

        row(list, 0).findViewById(R.id.swipe_delete_menu).performClick();
        StubSupport.idle();
        assertEquals(0, list.getCount());
        assertEquals(0, DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().count());
    }

    @Test
    public void aLongPressedMessageIsDeleted() throws Exception {
        ChatActivity chat = PlayMediaTest.receive(0, "早点睡", new byte[0], 0);
        Family.row(chat, 0).findViewById(R.id.chat_item_layout_content).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.delete_message_item_TV).performClick();
        assertEquals(0, Family.rows(chat).getAdapter().getItemCount());
        assertEquals(0, DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().count());
    }

    static ListView conversations(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                return (ListView) f.getView().findViewById(R.id.group_listview);
            }
        }
        throw new AssertionError("no chat tab");
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
