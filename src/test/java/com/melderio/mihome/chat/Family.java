package com.melderio.mihome.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.bean.ContactsBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.nio.TimerManager;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;
import com.melderio.stub.ChatCommands;
import com.melderio.stub.Store;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The signed-in seed parent (issue 10) with a family group he owns, shared with a second parent. */
final class Family {
    static final long ME = Store.SEED_USER;
    static final long MUM = 10002L;

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Family() {
    }

    /** Starts a screen as the app would (null intent: the plain one); closeAll ends it after the test. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(screen) : Robolectric.buildActivity(screen, intent);
        OPENED.add(c);
        return c.setup().get();
    }

    /**
     * Ends the screens a test opened, so none stays registered on the app's EventBus (one per JVM) for
     * the next test. The main screen's tabs are only unregistered, as the home tab's tests do.
     */
    static void closeAll() {
        EventBus bus = EventBus.getDefault();
        for (ActivityController<?> c : OPENED) {
            if (c.get() instanceof MainActivity) {
                for (Fragment f : ((MainActivity) c.get()).getSupportFragmentManager().getFragments()) {
                    if (bus.isRegistered(f)) {
                        bus.unregister(f);
                    }
                }
                if (bus.isRegistered(c.get())) {
                    bus.unregister(c.get());
                }
            } else {
                try {
                    c.pause().stop().destroy();
                } catch (RuntimeException alreadyEnded) {
                    // finished or paused by the test
                    if (bus.isRegistered(c.get())) {
                        bus.unregister(c.get());
                    }
                }
            }
        }
        OPENED.clear();
        // FileProvider keeps its roots per JVM, but each test has its own storage folders; a
        // debounced tap leaves ButterKnife's taps off until the (now dropped) main looper runs.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
            taps.setAccessible(true);
            taps.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
            group = ChatCommands.addGroup(store, "相亲相爱一家人", ME);
            group.members.add(new ChatCommands.Member(MUM, 1, "小明妈妈"));
        }
        GroupBean bean = new GroupBean();
        bean.setGrouId(group.id);
        bean.setGrouName(group.name);
        bean.setOwnerId(ME);
        db.getGroupBeanDao().insertOrReplace(bean);
        return group;
    }

    /** Mum as the app keeps a parent bound to the same child (DeviceModel's bind-user sync). */
    static void mumIsAContact() {
        ContactsBean mum = new ContactsBean();
        mum.setContactsId(MUM);
        mum.setContactsType(1);
        mum.setContactsName("小明妈妈");
        mum.setContactsPhone("13800000002");
        DatabaseManager.getInstance().getDaoSession().getContactsBeanDao().insertOrReplace(mum);
    }

    /** The child's device as a contact (DeviceModel's device sync), its main parent being the user. */
    static void childIsAContact() {
        ContactsBean child = new ContactsBean();
        child.setContactsId(Store.SEED_DEVICE);
        child.setContactsType(2);
        child.setContactsName("小明");
        DatabaseManager.getInstance().getDaoSession().getContactsBeanDao().insertOrReplace(child);
        DeviceBean device = new DeviceBean();
        device.setDeviceId(Store.SEED_DEVICE);
        device.setMobileAlias("小明");
        device.setManageId(ME);
        DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().insertOrReplace(device);
        DaemonApplication.getInstance().setDevId(Store.SEED_DEVICE);
    }

    /** The Intent the contacts' group tab opens a group chat with. */
    static Intent groupChat(ChatCommands.Group group) {
        GroupBean bean = DatabaseManager.getInstance().getDaoSession().getGroupBeanDao().load(group.id);
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chat_object", bean).putExtra("chat_name", group.name);
    }

    /** The chat's message rows, laid out on a phone-sized screen so their holders exist. */
    static RecyclerView rows(Activity chat) {
        RecyclerView rows = find(chat.findViewById(R.id.chat_list));
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    /** Lays the screen out on its display (twice: pagers make their pages on the first pass). */
    static void layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            StubSupport.idle();
        }
    }

    /** Taps the first view under root showing this text (dialogs built in code have no ids). */
    static void tap(View root, String text) {
        View found = withText(root, text);
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        found.performClick();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Cancels request timeouts earlier tests left armed: one firing cancels every other (NioManager). */
    static void noStaleTimeouts() {
        try {
            Field pending = TimerManager.class.getDeclaredField("pendingTasks");
            pending.setAccessible(true);
            for (Object entry : new ArrayList<>((List<?>) pending.get(TimerManager.getInstance()))) {
                TimerManager.getInstance().cancelCallback(((TimerManager.TimerEntry) entry).callback);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The group's members as the app stores them after asking the stand-in (840 -> 841). */
    static void membersSynced(ChatCommands.Group group) {
        StubSupport.server().clearReceived();
        com.melderio.mihome.chat.manager.ChatManager.getInstance().quitGroup(group.id);
        StubSupport.request(840);
    }

    /** A row's view by adapter position. */
    static View row(Activity chat, int position) {
        return rows(chat).findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
