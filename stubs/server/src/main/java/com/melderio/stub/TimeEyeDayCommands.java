package com.melderio.stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the company server (test support): lock times (284 list, 286 save), eye care
 * (620 eye-protection switch, 480 / 482 distance reminder) and schedule reminders (500 list, 502
 * save) of a child's device, kept per device in {@link TimeEyeDay}. Field orders follow the app's
 * event/LongIdReq, DevTimeSetReq, DevTimeListRsp, eye/message and day/message classes. The eye
 * state a device reports comes to the app as push 402, which tests send.
 */
public final class TimeEyeDayCommands {
    /** 287 / 503 for a lock time or reminder the device does not have. */
    static final int NOT_FOUND = 2;

    /** One lock period: fre is a weekday bitmask (bit 0 Sunday), status 1 on / 0 off. */
    public static final class LockTime {
        public long rid;
        public String name;
        public String start;
        public String end;
        public int fre;
        public int status;
    }

    /** One schedule reminder, the fields of DayRewindSaveRequest in their order. */
    public static final class Rewind {
        public long rid;
        public String name;
        public String start;
        public String end;
        public String time;
        public int rewindTime;
        public int fre;
        public int freValue;
        public int interval;
        public int count;
        public int available;
        public String content;
        public int status;
    }

    /** Per device: lock times and reminders by rid, eye protection (0/1) and reminder interval. */
    public static final class TimeEyeDay {
        public final Map<Long, Map<Long, LockTime>> lockTimes = new HashMap<>();
        public final Map<Long, Map<Long, Rewind>> rewinds = new HashMap<>();
        public final Map<Long, Integer> eyeProtect = new HashMap<>();
        public final Map<Long, Integer> eyeRemind = new HashMap<>();
    }

    private TimeEyeDayCommands() {
    }

    static void register(StubServer s) {
        s.on(284, TimeEyeDayCommands::lockTimeList);
        s.on(286, TimeEyeDayCommands::saveLockTime);
        s.on(620, TimeEyeDayCommands::eyeProtect);
        s.on(480, TimeEyeDayCommands::eyeRemind);
        s.on(482, TimeEyeDayCommands::setEyeRemind);
        s.on(500, TimeEyeDayCommands::rewindList);
        s.on(502, TimeEyeDayCommands::saveRewind);
    }

    public static TimeEyeDay data(Store store) {
        return store.area(TimeEyeDay.class, TimeEyeDay::new);
    }

    private static <T> Map<Long, T> of(Map<Long, Map<Long, T>> all, long devId) {
        return all.computeIfAbsent(devId, k -> new LinkedHashMap<>());
    }

    /** 284 (long devId) -> 285: status 0 (last page), entries {rid, name, start, end, fre, status}. */
    static void lockTimeList(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        List<LockTime> list = new ArrayList<>(of(data(c.store).lockTimes, devId).values());
        c.replyAs(devId, 0, "", o -> {
            o.putInt(0).putInt(list.size());
            for (LockTime t : list) {
                o.entry(e -> e.putLong(t.rid).putString(t.name).putString(t.start).putString(t.end)
                        .putInt(t.fre).putInt(t.status));
            }
        });
    }

    /** 286 (devId in sessionId; index 0 add / 1 delete / 2 update, name, rid, start, end, fre, status) -> 287 (long rid). */
    static void saveLockTime(Handler.Call c) throws IOException {
        Map<Long, LockTime> times = of(data(c.store).lockTimes, c.request.sessionId);
        int index = c.in.getInt();
        LockTime t = new LockTime();
        t.name = c.in.getString();
        t.rid = c.in.getLong();
        t.start = c.in.getString();
        t.end = c.in.getString();
        t.fre = c.in.getInt();
        t.status = c.in.getInt();
        if (index != 0 && !times.containsKey(t.rid)) {
            c.reply(NOT_FOUND, "时段不存在", o -> o.putLong(0));
            return;
        }
        if (index == 1) {
            times.remove(t.rid);
        } else {
            if (index == 0) {
                t.rid = c.store.newId();
            }
            times.put(t.rid, t);
        }
        c.reply(0, "", o -> o.putLong(t.rid));
    }

    /** 620 (devId in sessionId, int 0 off / 1 on) -> 621. */
    static void eyeProtect(Handler.Call c) throws IOException {
        long devId = c.request.sessionId;
        if (!c.store.devices.containsKey(devId)) {
            c.reply(DeviceCommands.NO_DEVICE, "设备不存在", null);
            return;
        }
        data(c.store).eyeProtect.put(devId, c.in.getInt());
        c.reply(0, "", null);
    }

    /** The eye protection a device is in (0 when never set), for the 402 a test pushes. */
    public static int eyeProtectOf(Store store, long devId) {
        return data(store).eyeProtect.getOrDefault(devId, 0);
    }

    /** 480 (devId in sessionId) -> 481: int reminder interval (0 = off). */
    static void eyeRemind(Handler.Call c) throws IOException {
        int value = data(c.store).eyeRemind.getOrDefault(c.request.sessionId, 0);
        c.reply(0, "", o -> o.putInt(value));
    }

    /** 482 (devId in sessionId, int interval) -> 483. */
    static void setEyeRemind(Handler.Call c) throws IOException {
        long devId = c.request.sessionId;
        if (!c.store.devices.containsKey(devId)) {
            c.reply(DeviceCommands.NO_DEVICE, "设备不存在", null);
            return;
        }
        data(c.store).eyeRemind.put(devId, c.in.getInt());
        c.reply(0, "", null);
    }

    /**
     * 500 (devId in sessionId) -> 501: the code once more (DayRewindListResponse tests that one),
     * then entries {rid, name, start, end, time, rewindTime, fre, freValue, interval, count,
     * available, content, status}.
     */
    static void rewindList(Handler.Call c) throws IOException {
        List<Rewind> list = new ArrayList<>(of(data(c.store).rewinds, c.request.sessionId).values());
        c.reply(0, "", o -> {
            o.putInt(0).putInt(list.size());
            for (Rewind r : list) {
                o.entry(e -> e.putLong(r.rid).putString(r.name).putString(r.start).putString(r.end)
                        .putString(r.time).putInt(r.rewindTime).putInt(r.fre).putInt(r.freValue)
                        .putInt(r.interval).putInt(r.count).putInt(r.available).putString(r.content)
                        .putInt(r.status));
            }
        });
    }

    /** 502 (devId in sessionId; op 0 add / 1 delete / 2 edit, rid, then a Rewind's fields) -> 503 (long rid). */
    static void saveRewind(Handler.Call c) throws IOException {
        Map<Long, Rewind> rewinds = of(data(c.store).rewinds, c.request.sessionId);
        int op = c.in.getInt();
        Rewind r = new Rewind();
        r.rid = c.in.getLong();
        r.name = c.in.getString();
        r.start = c.in.getString();
        r.end = c.in.getString();
        r.time = c.in.getString();
        r.rewindTime = c.in.getInt();
        r.fre = c.in.getInt();
        r.freValue = c.in.getInt();
        r.interval = c.in.getInt();
        r.count = c.in.getInt();
        r.available = c.in.getInt();
        r.content = c.in.getString();
        r.status = c.in.getInt();
        if (op != 0 && !rewinds.containsKey(r.rid)) {
            c.reply(NOT_FOUND, "日程不存在", null);
            return;
        }
        if (op == 1) {
            rewinds.remove(r.rid);
        } else {
            if (op == 0) {
                r.rid = c.store.newId();
            }
            rewinds.put(r.rid, r);
        }
        c.reply(0, "", o -> o.putLong(r.rid));
    }
}
