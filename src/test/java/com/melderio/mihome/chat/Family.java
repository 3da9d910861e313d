package com.melderio.mihome.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ContactsBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.chat.manager.ChatManager;
import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;
import com.melderio.stub.ChatCommands;
import com.melderio.stub.Store;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;

/** The family chat tests' signed-in seed parent with a family group he owns, shared with Mum. */
final class Family {
    static final long ME = Store.SEED_USER;
    static final long MUM = 10002L;

    private Family() {
    }

    /** Signs in, names the user, and makes the group on the stand-in and in the app's database. */
    static ChatCommands.Group signedInWithGroup() {
        StubSupport.signIn();
        DaoSession db = DatabaseManager.getInstance().getDaoSession();
        UserBean me = db.getUserBeanDao().load(ME);
        me.setUserName("小明爸爸");
        db.getUserBeanDao().update(me);
        Store store = StubSupport.server().store;
        ChatCommands.Group group;
        synchronized (store) {
            ChatCommands.chat(store).groups.clear();
            ChatCommands.chat(store).messages.clear();
            store.bindings.clear();
            store.bindings.addAll(Store.seeded().bindings);
            group = ChatCommands.addGroup(store, "相亲相爱一家人", ME);
            group.members.add(new ChatCommands.Member(MUM, 1, "小明妈妈"));
        }
        db.getGroupBeanDao().insertOrReplace(new GroupBean(group.id, group.name, null, ME, "", "", 0, 0));
        return group;
    }

    /** Mum and the child's device as the device syncs store them; the user is the device's main parent. */
    static void contacts() {
        DaoSession db = DatabaseManager.getInstance().getDaoSession();
        db.getContactsBeanDao().insertOrReplace(new ContactsBean(MUM, 1, "", "小明妈妈", null, "", "", 0));
        db.getContactsBeanDao().insertOrReplace(new ContactsBean(Store.SEED_DEVICE, 2, "", "小明", null, "", "", 0));
        DeviceBean device = new DeviceBean();
        device.setDeviceId(Store.SEED_DEVICE);
        device.setManageId(ME);
        db.getDeviceBeanDao().insertOrReplace(device);
        DaemonApplication.getInstance().setDevId(Store.SEED_DEVICE);
    }

    static Intent groupChat(ChatCommands.Group group) {
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chat_name", group.name)
                .putExtra("chat_object", DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().load(group.id));
    }

    /** The group's members as the app stores them after asking the stand-in (840 -> 841). */
    static void membersSynced(ChatCommands.Group group) {
        StubSupport.server().clearReceived();
        ChatManager.getInstance().requestGroupMembers(group.id);
        StubSupport.request(840);
    }

    /** The only message in the app's database. */
    static MessageBean stored() {
        List<MessageBean> all = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().loadAll();
        assertEquals(1, all.size());
        return all.get(0);
    }

    /** Starts a screen as the app would (null: the plain Intent); closeAll ends it after the test. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return StubSupport.open(screen, intent).get();
    }

    /**
     * Ends the test's screens, and resets what the JVM keeps across tests: FileProvider's roots
     * (folders are per test) and ButterKnife's tap debounce (re-enabled on a dropped looper).
     */
    static void closeAll() throws ReflectiveOperationException {
        StubSupport.closeScreens();
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        field(DebouncingOnClickListener.class, "enabled").set(null, true);
    }

    static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Lays the screen out on its display (twice: pagers make their pages on the first pass). */
    static void layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        int w = screen.getResources().getDisplayMetrics().widthPixels;
        int h = screen.getResources().getDisplayMetrics().heightPixels;
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            StubSupport.idle();
        }
    }

    /** The chat's message rows, laid out tall enough for every row's holder to exist. */
    static RecyclerView rows(Activity chat) {
        RecyclerView rows = (RecyclerView) find(chat.findViewById(R.id.chat_list), v -> v instanceof RecyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    static View row(Activity chat, int position) {
        return rows(chat).findViewHolderForAdapterPosition(position).itemView;
    }

    static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view under root showing this text (dialogs built in code have no ids). */
    static void tap(View root, String text) {
        find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
