package com.melderio.stub;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the company server (test support): the child-device commands (device list and
 * info, online and lock state, lock now, bind, profile, guardians), answered from {@link Store}.
 * Device replies carry the device id as header userId, where the app's event classes read it.
 * What one parent changes reaches the device's other parents as the same push (207, 211, 213).
 * What a child's device does (252, 288, 402) and the main parent's answer to a bind request (209)
 * are sent by tests through reportOnline, reportLock, reportState and decideBind.
 * Unpaid: a device that is not VIP gets one manual lock and one manual unlock a day.
 */
public final class DeviceCommands {
    static final int NO_DEVICE = 1;
    /** 204 for an account already bound; BindDevActivity compares this exact message. */
    static final int ALREADY_BOUND = 2;
    static final String ALREADY_BOUND_MSG = "帐号已绑定该设备";
    /** 212 / 214 / 208 when the asker may not change this device or its guardians. */
    static final int NOT_ALLOWED = 3;
    /** 281 / 283 while the device is offline: no lock state can be read or changed. */
    static final int OFFLINE = 4;
    /** 283: a non-VIP device's daily manual lock (71) or unlock (72) is used up. */
    static final int LOCK_LIMIT = 71;
    static final int UNLOCK_LIMIT = 72;

    /** Manual locks and unlocks per device today; second-parent bind requests awaiting 206. */
    public static final class State {
        public final Map<Long, int[]> manualToday = new HashMap<>();
        String day = "";
        /** devId -> the waiting parent's binding (type 1), kept until the main parent answers. */
        public final Map<Long, Store.Binding> pending = new HashMap<>();
    }

    private DeviceCommands() {
    }

    static void register(StubServer s) {
        s.on(219, DeviceCommands::deviceList);
        s.on(217, DeviceCommands::deviceInfo);
        s.on(215, DeviceCommands::bindUsers);
        s.on(250, DeviceCommands::onlineStatus);
        s.on(280, DeviceCommands::lockStatus);
        s.on(282, DeviceCommands::lockNow);
        s.on(203, DeviceCommands::bind);
        s.on(206, DeviceCommands::answerBind);
        s.on(207, DeviceCommands::saveProfile);
        s.on(211, DeviceCommands::unbind);
        s.on(213, DeviceCommands::transferOwner);
    }

    /** This area's data in the store (tests clear it between cases). */
    public static State state(Store store) {
        return store.area(State.class, State::new);
    }

    private static State state(Handler.Call c) {
        return state(c.store);
    }

    /** Sends a frame to every parent of the device but the one who caused it. */
    private static void pushToOthers(Handler.Call c, long devId, long except, int flag, Frame.Body body)
            throws IOException {
        for (Store.Binding b : c.store.bindingsOfDevice(devId)) {
            if (b.userId != except) {
                c.server.push(b.userId, flag, body);
            }
        }
    }

    /**
     * 282 (devId in sessionId, int level 0 lock / 1 unlock) -> 283 (code only). A device that is
     * not VIP gets one manual lock and one manual unlock a day; past that, 71 for a lock and 72
     * for an unlock, the codes MainFragment turns into its VIP prompt and its toast.
     */
    static void lockNow(Handler.Call c) throws IOException {
        long devId = c.request.sessionId;
        int level = c.in.getInt();
        Store.Device d = c.store.devices.get(devId);
        if (d == null) {
            c.replyAs(devId, NO_DEVICE, "设备不存在", null);
            return;
        }
        if (d.online == 1) {
            c.replyAs(devId, OFFLINE, "设备不在线", null);
            return;
        }
        State st = state(c);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!today.equals(st.day)) {
            st.day = today;
            st.manualToday.clear();
        }
        int[] used = st.manualToday.computeIfAbsent(devId, k -> new int[2]);
        int index = level == 0 ? 0 : 1;
        if (d.isVip == 0 && used[index] >= 1) {
            c.replyAs(devId, level == 0 ? LOCK_LIMIT : UNLOCK_LIMIT, "非VIP每天只能使用一次手动锁屏", null);
            return;
        }
        used[index]++;
        d.lockStatus = level;
        c.replyAs(devId, 0, "", null);
    }

    /**
     * 203 (long userId, string IMEI, string relation) -> 204 (subCode, devId, status). The first
     * parent of a device becomes its main parent (0, devId, 0); a later parent waits for the main
     * parent (1, devId, 1), who gets push 205 with the asker's details.
     */
    static void bind(Handler.Call c) throws IOException {
        long userId = c.in.getLong();
        String imei = c.in.getString();
        String relation = c.in.getString();
        Store.Device d = null;
        for (Store.Device x : c.store.devices.values()) {
            if (imei.equals(x.imei)) {
                d = x;
            }
        }
        if (d == null) {
            c.reply(NO_DEVICE, "设备不存在", o -> o.putInt(0).putLong(0).putInt(0));
            return;
        }
        long devId = d.devId;
        if (c.store.binding(userId, devId) != null) {
            c.reply(ALREADY_BOUND, ALREADY_BOUND_MSG, o -> o.putInt(0).putLong(devId).putInt(0));
            return;
        }
        long main = c.store.mainParent(devId);
        if (main == 0) {
            c.store.bindings.add(new Store.Binding(userId, devId, relation, 0));
            c.reply(0, "", o -> o.putInt(0).putLong(devId).putInt(0));
            return;
        }
        state(c).pending.put(devId, new Store.Binding(userId, devId, relation, 1));
        c.reply(0, "", o -> o.putInt(1).putLong(devId).putInt(1));
        Store.Account asker = c.store.account(userId);
        Store.Device dev = d;
        c.server.push(main, 205, o -> o.putLong(userId).putString(asker == null ? "" : asker.phone)
                .putString(asker == null ? "" : asker.name).putLong(devId).putString(dev.alias)
                .putString(relation).putString(""));
    }

    /**
     * 206 from the main parent (code 0 accept / other refuse, msg, devId, appId, relation): see
     * {@link #decideBind}.
     */
    static void answerBind(Handler.Call c) throws IOException {
        int code = c.in.getInt();
        c.in.getString();
        long devId = c.in.getLong();
        if (c.store.mainParent(devId) == c.userId()) {
            decideBind(c.server, devId, code == 0);
        }
    }

    /**
     * The main parent answers the waiting bind request of the device: the asker is bound as
     * second parent or not, and hears it as push 209 (type 0 added, 1 refused). Returns how many
     * connections the push reached; 0 also when nobody was waiting.
     */
    public static int decideBind(StubServer s, long devId, boolean accept) throws IOException {
        Store.Binding asked;
        Store.Device d;
        Store.Account a;
        synchronized (s.store) {
            asked = state(s.store).pending.remove(devId);
            if (asked == null) {
                return 0;
            }
            if (accept) {
                s.store.bindings.add(asked);
            }
            d = s.store.devices.get(devId);
            a = s.store.account(asked.userId);
        }
        return s.push(asked.userId, 209, o -> o.putInt(accept ? 0 : 1).putLong(devId)
                .putString(d.alias).putString(d.num).putLong(asked.userId)
                .putString(a == null ? "" : a.name).putString(a == null ? "" : a.phone)
                .putString(asked.relation).putInt(1));
    }

    /**
     * 207 (devId, num, alias, int sex, birthday, head, school, class) -> 208. Only the main
     * parent edits the profile; the other parents get push 207 with the six fields the app reads
     * back (devId, num, alias, sex, birthday, head).
     */
    static void saveProfile(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        Store.Device d = c.store.devices.get(devId);
        if (d == null) {
            c.reply(NO_DEVICE, "设备不存在", null);
            return;
        }
        if (c.store.mainParent(devId) != c.userId()) {
            c.reply(NOT_ALLOWED, "只有主家长可以修改设备信息", null);
            return;
        }
        d.num = c.in.getString();
        d.alias = c.in.getString();
        d.sex = c.in.getInt();
        d.birthday = c.in.getString();
        d.head = c.in.getString();
        d.school = c.in.getString();
        d.className = c.in.getString();
        c.reply(0, "", null);
        pushToOthers(c, devId, c.userId(), 207, o -> o.putLong(devId).putString(d.num)
                .putString(d.alias).putInt(d.sex).putString(d.birthday).putString(d.head));
    }

    /**
     * 211 (devId, appId) -> 212: unbinds appId from the device. A parent may unbind himself; the
     * main parent may unbind a second parent, but not himself while others are still bound. The
     * other parents get push 211.
     */
    static void unbind(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        long appId = c.in.getLong();
        Store.Binding b = c.store.binding(appId, devId);
        if (b == null) {
            c.reply(NO_DEVICE, "未绑定该设备", null);
            return;
        }
        long main = c.store.mainParent(devId);
        boolean self = appId == c.userId();
        if ((!self && main != c.userId()) || (self && b.type == 0 && c.store.bindingsOfDevice(devId).size() > 1)) {
            c.reply(NOT_ALLOWED, "没有权限删除", null);
            return;
        }
        c.store.bindings.remove(b);
        c.reply(0, "", null);
        pushToOthers(c, devId, c.userId(), 211, o -> o.putLong(devId).putLong(appId));
        if (!self) {
            c.server.push(appId, 211, o -> o.putLong(devId).putLong(appId));
        }
    }

    /**
     * 213 (new owner id, devId, alias, num, old owner id, name, num) -> 214: the main parent hands
     * his role to a bound second parent; the other parents get push 213.
     */
    static void transferOwner(Handler.Call c) throws IOException {
        long newOwner = c.in.getLong();
        long devId = c.in.getLong();
        String alias = c.in.getString();
        String num = c.in.getString();
        long oldOwner = c.in.getLong();
        String oldName = c.in.getString();
        String oldNum = c.in.getString();
        Store.Binding from = c.store.binding(oldOwner, devId);
        Store.Binding to = c.store.binding(newOwner, devId);
        if (from == null || to == null || from.type != 0 || oldOwner != c.userId()) {
            c.reply(NOT_ALLOWED, "没有权限转让", null);
            return;
        }
        from.type = 1;
        to.type = 0;
        c.reply(0, "", null);
        pushToOthers(c, devId, c.userId(), 213, o -> o.putLong(newOwner).putLong(devId).putString(alias)
                .putString(num).putLong(oldOwner).putString(oldName).putString(oldNum));
    }

    /** 219 -> 220: the asker's devices, entries {did, relation}. */
    static void deviceList(Handler.Call c) throws IOException {
        java.util.List<Store.Binding> mine = c.store.bindingsOfUser(c.userId());
        c.reply(0, "", o -> {
            o.putInt(mine.size());
            for (Store.Binding b : mine) {
                o.entry(e -> e.putLong(b.devId).putString(b.relation));
            }
        });
    }

    /** 217 (long devId) -> 218: the device's 20 fields; VIP fields as stored (unpaid). */
    static void deviceInfo(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        Store.Device d = c.store.devices.get(devId);
        if (d == null) {
            c.replyAs(devId, NO_DEVICE, "设备不存在", null);
            return;
        }
        int users = c.store.bindingsOfDevice(devId).size();
        c.replyAs(devId, 0, "", o -> o.putString(d.num).putString(d.alias).putString(d.model)
                .putString(d.imei).putInt(d.sex).putString(d.birthday).putString(d.head)
                .putLong(c.store.mainParent(devId)).putString(d.school).putString(d.className)
                .putInt(d.platform).putString(d.platformVer).putString(d.brand).putString(d.funcs)
                .putString(d.vipFuncs).putInt(d.vipType).putString(d.vipExpire).putInt(d.isVip)
                .putLong(d.classId).putInt(users));
    }

    /** 215 (long devId) -> 216: subCode 0 (last page), entries {appId, name, phone, type, pwd, img, relation}. */
    static void bindUsers(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        java.util.List<Store.Binding> list = c.store.bindingsOfDevice(devId);
        c.replyAs(devId, 0, "", o -> {
            o.putInt(0).putInt(list.size());
            for (Store.Binding b : list) {
                Store.Account a = c.store.account(b.userId);
                o.entry(e -> e.putLong(b.userId).putString(a == null ? "" : a.name)
                        .putString(a == null ? "" : a.phone).putInt(b.type).putString("")
                        .putString(a == null ? "" : a.avatar).putString(b.relation));
            }
        });
    }

    /** 250 (long devId) -> 251: int online status (0 online, 1 offline). */
    static void onlineStatus(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        Store.Device d = c.store.devices.get(devId);
        c.replyAs(devId, d == null ? NO_DEVICE : 0, d == null ? "设备不存在" : "",
                o -> o.putInt(d == null ? 1 : d.online));
    }

    /**
     * 280 (devId in sessionId) -> 281: lock status (0 locked, 1 unlocked), power, lock date; an
     * offline device answers OFFLINE, which the app shows as lock state 2 (offline).
     */
    static void lockStatus(Handler.Call c) throws IOException {
        long devId = c.request.sessionId;
        Store.Device d = c.store.devices.get(devId);
        if (d == null) {
            c.replyAs(devId, NO_DEVICE, "设备不存在", o -> o.putInt(2).putInt(0).putString(""));
            return;
        }
        if (d.online == 1) {
            c.replyAs(devId, OFFLINE, "设备不在线", o -> o.putInt(2).putInt(0).putString(""));
            return;
        }
        c.replyAs(devId, 0, "", o -> o.putInt(d.lockStatus).putInt(d.power).putString(d.lockDate));
    }
    // ---- what the child's device does ----

    /** The device goes online (state 0) or offline (1): push 252 {devId, state} to its parents. */
    public static int reportOnline(StubServer s, long devId, int state) throws IOException {
        synchronized (s.store) {
            s.store.devices.get(devId).online = state;
        }
        return s.pushToParents(devId, Frame.of(252, devId, o -> o.putLong(devId).putInt(state)));
    }

    /**
     * The device's screen is locked (0) or unlocked (1) by a rule, with a reason code and the
     * date of the next change: push 288 {status, reason, date}, header userId = the device.
     */
    public static int reportLock(StubServer s, long devId, int status, int reason, String date) throws IOException {
        synchronized (s.store) {
            Store.Device d = s.store.devices.get(devId);
            d.lockStatus = status;
            d.lockDate = date;
        }
        return s.pushToParents(devId, Frame.of(288, devId, o -> o.putInt(status).putInt(reason).putString(date)));
    }

    /**
     * The device reports its state: push 402 {power, package, app name, icon, eye care},
     * header userId = the device.
     */
    public static int reportState(StubServer s, long devId, int power, String pkg, String app, int eyeCare)
            throws IOException {
        synchronized (s.store) {
            s.store.devices.get(devId).power = power;
        }
        return s.pushToParents(devId, Frame.of(402, devId, o -> o.putInt(power).putString(pkg).putString(app)
                .putString("").putInt(eyeCare)));
    }
}
