package com.melderio.stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the company server (test support): the child's apps, from {@link Store}, and what
 * the parent sets on them (groups, mobile data, install policy), kept in {@link Soft}. Field orders
 * follow the app's soft/protocol classes; several are named for something else (442 queries the
 * install policy, 440 sets it, 444 uninstalls, 454 lists groups, 456 lists mobile data).
 * A new install is pushed by a test as 448 after adding the app (available 2) to the device.
 */
public final class SoftCommands {
    /** 445 / 447 / 453 / 465 / 459 for a package or group the device does not have. */
    static final int NO_SUCH_APP = 2;

    /** One app group (452 / 455). */
    public static final class Group {
        public long rid;
        public String name;
        public String packages;
        public String start;
        public String end;
        public int minutes;
        public int fre;
        public int status;
    }

    /** One app's mobile-data setting (456 / 458): gprs 1 allowed, cap in KB (0 = no cap). */
    public static final class MobileData {
        public long rid;
        public int gprs = 1;
        public int wifi = 1;
        public int cap;
    }

    /** Per device: groups by rid, mobile data by package, install and uninstall policy (0 = allowed). */
    public static final class Soft {
        public final Map<Long, Map<Long, Group>> groups = new HashMap<>();
        public final Map<Long, Map<String, MobileData>> mobile = new HashMap<>();
        public final Map<Long, int[]> policy = new HashMap<>();
    }

    private SoftCommands() {
    }

    static void register(StubServer s) {
        s.on(450, SoftCommands::appList);
        s.on(446, SoftCommands::setAvailable);
        s.on(464, SoftCommands::setLockable);
        s.on(444, SoftCommands::uninstall);
        s.on(449, c -> { });
        s.on(454, SoftCommands::groupList);
        s.on(452, SoftCommands::saveGroup);
        s.on(442, SoftCommands::queryPolicy);
        s.on(440, SoftCommands::setPolicy);
        s.on(456, SoftCommands::mobileList);
        s.on(458, SoftCommands::saveMobile);
    }

    public static Soft soft(Store store) {
        return store.area(Soft.class, Soft::new);
    }

    private static Store.App app(Store.Device d, String pkg) {
        for (Store.App a : d.apps) {
            if (a.pkg.equals(pkg)) {
                return a;
            }
        }
        return null;
    }

    /**
     * 450 (devId in sessionId, int available) -> 451: version 0, entries {name, package, icon,
     * available, isSystem, lock, runTime, mobileData}.
     */
    static void appList(Handler.Call c) throws IOException {
        long devId = c.request.sessionId;
        Store.Device d = c.store.devices.get(devId);
        if (d == null) {
            c.replyAs(devId, DeviceCommands.NO_DEVICE, "设备不存在", null);
            return;
        }
        c.replyAs(devId, 0, "", o -> {
            o.putInt(0).putInt(d.apps.size());
            for (Store.App a : d.apps) {
                o.entry(e -> e.putString(a.name).putString(a.pkg).putString(a.icon).putInt(a.available)
                        .putInt(a.isSystem).putInt(a.lock).putInt(a.runTime).putInt(a.mobileData));
            }
        });
    }

    /** 446 (devId in sessionId; count, entries {package, available 0 on / 1 off / 2 pending}) -> 447. */
    static void setAvailable(Handler.Call c) throws IOException {
        Store.Device d = c.store.devices.get(c.request.sessionId);
        if (d == null) {
            c.reply(DeviceCommands.NO_DEVICE, "设备不存在", null);
            return;
        }
        int n = c.in.getInt();
        Map<Store.App, Integer> changes = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) {
            c.in.getInt();
            Store.App a = app(d, c.in.getString());
            int available = c.in.getInt();
            if (a == null) {
                c.reply(NO_SUCH_APP, "应用不存在", null);
                return;
            }
            changes.put(a, available);
        }
        changes.forEach((a, available) -> a.available = available);
        c.reply(0, "", null);
    }

    /** 464 (devId in sessionId; count, entries {op 1 usable while locked / 0 not, package}) -> 465. */
    static void setLockable(Handler.Call c) throws IOException {
        Store.Device d = c.store.devices.get(c.request.sessionId);
        if (d == null) {
            c.reply(DeviceCommands.NO_DEVICE, "设备不存在", null);
            return;
        }
        int n = c.in.getInt();
        for (int i = 0; i < n; i++) {
            c.in.getInt();
            int op = c.in.getInt();
            Store.App a = app(d, c.in.getString());
            if (a != null) {
                a.lock = op;
            }
        }
        c.reply(0, "", null);
    }

    /** 444 (devId in sessionId, package) -> 445: the app is uninstalled from the device. */
    static void uninstall(Handler.Call c) throws IOException {
        Store.Device d = c.store.devices.get(c.request.sessionId);
        Store.App a = d == null ? null : app(d, c.in.getString());
        if (a == null) {
            c.reply(NO_SUCH_APP, "应用不存在", null);
            return;
        }
        d.apps.remove(a);
        c.reply(0, "", null);
    }

    /** 454 (devId in sessionId) -> 455: version 0, entries {rid, name, packages, start, end, minutes, fre, status}. */
    static void groupList(Handler.Call c) throws IOException {
        List<Group> list = new ArrayList<>(groupsOf(c, c.request.sessionId).values());
        c.reply(0, "", o -> {
            o.putInt(0).putInt(list.size());
            for (Group g : list) {
                o.entry(e -> e.putLong(g.rid).putString(g.name).putString(g.packages).putString(g.start)
                        .putString(g.end).putInt(g.minutes).putInt(g.fre).putInt(g.status));
            }
        });
    }

    private static Map<Long, Group> groupsOf(Handler.Call c, long devId) {
        return soft(c.store).groups.computeIfAbsent(devId, k -> new LinkedHashMap<>());
    }

    /**
     * 452 (devId in sessionId; op 0 add / 1 delete / 2 update, rid, name, packages, start, end,
     * minutes, fre, status) -> 453 (long rid).
     */
    static void saveGroup(Handler.Call c) throws IOException {
        Map<Long, Group> groups = groupsOf(c, c.request.sessionId);
        int op = c.in.getInt();
        Group g = new Group();
        g.rid = c.in.getLong();
        g.name = c.in.getString();
        g.packages = c.in.getString();
        g.start = c.in.getString();
        g.end = c.in.getString();
        g.minutes = c.in.getInt();
        g.fre = c.in.getInt();
        g.status = c.in.getInt();
        if (op != 0 && !groups.containsKey(g.rid)) {
            c.reply(NO_SUCH_APP, "分组不存在", null);
            return;
        }
        if (op == 1) {
            groups.remove(g.rid);
        } else {
            if (op == 0) {
                g.rid = c.store.newId();
            }
            groups.put(g.rid, g);
        }
        c.reply(0, "", o -> o.putLong(g.rid));
    }

    private static int[] policyOf(Handler.Call c, long devId) {
        return soft(c.store).policy.computeIfAbsent(devId, k -> new int[]{0, 0});
    }

    /** 442 (devId in sessionId) -> 443: int install, int uninstall (0 = allowed). */
    static void queryPolicy(Handler.Call c) throws IOException {
        int[] p = policyOf(c, c.request.sessionId);
        c.reply(0, "", o -> o.putInt(p[0]).putInt(p[1]));
    }

    /** 440 (long devId, int install, int uninstall; no session) -> 441. */
    static void setPolicy(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        if (!c.store.devices.containsKey(devId)) {
            c.reply(DeviceCommands.NO_DEVICE, "设备不存在", null);
            return;
        }
        int[] p = policyOf(c, devId);
        p[0] = c.in.getInt();
        p[1] = c.in.getInt();
        c.reply(0, "", null);
    }

    /** The device's mobile-data settings, one per installed app (allowed, no cap until set). */
    private static Map<String, MobileData> mobileOf(Handler.Call c, Store.Device d) {
        Map<String, MobileData> m = soft(c.store).mobile.computeIfAbsent(d.devId, k -> new LinkedHashMap<>());
        for (Store.App a : d.apps) {
            m.computeIfAbsent(a.pkg, k -> {
                MobileData md = new MobileData();
                md.rid = c.store.newId();
                return md;
            });
        }
        for (Iterator<String> it = m.keySet().iterator(); it.hasNext(); ) {
            if (app(d, it.next()) == null) {
                it.remove();
            }
        }
        return m;
    }

    /** 456 (long devId; no session) -> 457: version 0, entries {rid, package, gprs, wifi, cap}. */
    static void mobileList(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        Store.Device d = c.store.devices.get(devId);
        if (d == null) {
            c.reply(DeviceCommands.NO_DEVICE, "设备不存在", o -> o.putInt(0).putInt(0));
            return;
        }
        Map<String, MobileData> m = mobileOf(c, d);
        c.reply(0, "", o -> {
            o.putInt(0).putInt(m.size());
            for (Map.Entry<String, MobileData> e : m.entrySet()) {
                MobileData md = e.getValue();
                o.entry(f -> f.putLong(md.rid).putString(e.getKey()).putInt(md.gprs).putInt(md.wifi).putInt(md.cap));
            }
        });
    }

    /** 458 (devId in sessionId; rid, package, gprs, wifi, cap) -> 459. */
    static void saveMobile(Handler.Call c) throws IOException {
        Store.Device d = c.store.devices.get(c.request.sessionId);
        c.in.getLong();
        String pkg = c.in.getString();
        MobileData md = d == null ? null : mobileOf(c, d).get(pkg);
        if (md == null) {
            c.reply(NO_SUCH_APP, "应用不存在", null);
            return;
        }
        md.gprs = c.in.getInt();
        md.wifi = c.in.getInt();
        md.cap = c.in.getInt();
        c.reply(0, "", null);
    }
}
