package com.melderio.stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the company server (test support): location and safety commands, answered from
 * {@link Safety} in the store. Field orders follow the app's map.event, fence.message,
 * guard.protocol and event.LocationHisSetRsp classes. What the child's device does (report its
 * location and footprints, cross a fence, press SOS) is done by tests through the static methods
 * at the end, which change the store or send the push the app reads for it.
 * Device replies carry the device id as header userId, where the app reads it.
 */
public final class SafetyCommands {
    /** 301 when the device has reported no location yet. */
    static final int NO_LOCATION = 1;
    /** 321 for a fence id the device does not have. */
    static final int NO_FENCE = 2;
    /** 327 when no home-school guard was ever saved for the device. */
    static final int NO_GUARD = 3;

    private SafetyCommands() {
    }

    /** A location of the child's device: coordinates as text, address and time "yyyy-MM-dd HH:mm:ss". */
    public static class Location {
        public String latitude;
        public String longitude;
        public String address;
        public String time;

        public Location(String latitude, String longitude, String address, String time) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
            this.time = time;
        }
    }

    /** One footprint: a location and how long the child stayed there. */
    public static class Footprint extends Location {
        public String waitTime;

        public Footprint(String latitude, String longitude, String address, String time, String waitTime) {
            super(latitude, longitude, address, time);
            this.waitTime = waitTime;
        }
    }

    /** Footprint settings (306/309); times "HH:mm:ss", fre a weekday mask (bit 0 Sunday), interval in minutes. */
    public static class Tracking {
        public int isOpen;
        public String from = "08:00:00";
        public String to = "18:00:00";
        public int fre = 127;
        public int interval = 10;
    }

    /** One fence as 320 saves it and 323 lists it. */
    public static class Fence {
        public long rid;
        public String name;
        public String longitude;
        public String latitude;
        public int radius;
        public String start;
        public String end;
        public int fre;
        public int available;
    }

    /** The home-school guard as 324 saves it and 327 returns it. */
    public static class Guard {
        public String start;
        public String end;
        public String homeTime;
        public int frequency;
        public int skipHoli;
        public String schoolLng;
        public String schoolLat;
        public int schRadius;
        public String homeLng;
        public String homeLat;
        public int homeRadius;
        public String ssid;
        public String bssid;
        public int flag;
    }

    /** The area's data, by device id. */
    public static class Safety {
        public final Map<Long, Location> locations = new LinkedHashMap<>();
        public final Map<Long, List<Footprint>> footprints = new LinkedHashMap<>();
        public final Map<Long, Tracking> tracking = new LinkedHashMap<>();
        public final Map<Long, Map<Long, Fence>> fences = new LinkedHashMap<>();
        public final Map<Long, Guard> guards = new LinkedHashMap<>();
    }

    public static Safety safety(Store store) {
        return store.area(Safety.class, Safety::new);
    }

    static void register(StubServer s) {
        s.on(300, SafetyCommands::location);
        s.on(304, SafetyCommands::footprints);
        s.on(306, SafetyCommands::saveTracking);
        s.on(308, SafetyCommands::tracking);
        s.on(320, SafetyCommands::saveFence);
        s.on(322, SafetyCommands::fenceList);
        s.on(324, SafetyCommands::saveGuard);
        s.on(326, SafetyCommands::guard);
        // Acks of the fence (571) and SOS (631) pushes carry no answer.
        s.on(571, c -> { });
        s.on(631, c -> { });
    }

    /** 300 (long devId) -> 301: latitude, longitude, address, time of the last reported location. */
    static void location(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        Location l = safety(c.store).locations.get(devId);
        if (l == null) {
            c.replyAs(devId, NO_LOCATION, "设备暂未上报位置", null);
            return;
        }
        c.replyAs(devId, 0, "", o -> o.putString(l.latitude).putString(l.longitude).putString(l.address)
                .putString(l.time));
    }

    /** Footprints per 305 batch, so that a batch stays well under the app's frame limit. */
    static final int BATCH = 40;

    /**
     * 304 (long devId, date "yyyy-MM-dd") -> 305 batches: int batches still to come (0 last), the
     * date, count, entries {time, latitude, longitude, address, waitTime}.
     */
    static void footprints(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        String date = c.in.getString();
        List<Footprint> day = new ArrayList<>();
        for (Footprint f : safety(c.store).footprints.getOrDefault(devId, new ArrayList<>())) {
            if (f.time.startsWith(date)) {
                day.add(f);
            }
        }
        int batches = Math.max(1, (day.size() + BATCH - 1) / BATCH);
        for (int b = 0; b < batches; b++) {
            List<Footprint> part = day.subList(b * BATCH, Math.min(day.size(), (b + 1) * BATCH));
            int left = batches - 1 - b;
            c.replyAs(devId, 0, "", o -> {
                o.putInt(left).putString(date).putInt(part.size());
                for (Footprint f : part) {
                    o.entry(e -> e.putString(f.time).putString(f.latitude).putString(f.longitude)
                            .putString(f.address).putString(f.waitTime));
                }
            });
        }
    }

    /** 306 (long devId, isOpen, from, to, fre, interval) -> 307. */
    static void saveTracking(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        Tracking t = new Tracking();
        t.isOpen = c.in.getInt();
        t.from = c.in.getString();
        t.to = c.in.getString();
        t.fre = c.in.getInt();
        t.interval = c.in.getInt();
        safety(c.store).tracking.put(devId, t);
        c.replyAs(devId, 0, "", null);
    }

    /** 308 (long devId) -> 309: isOpen, from, to, fre, interval; a device never set answers the defaults. */
    static void tracking(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        Tracking t = safety(c.store).tracking.getOrDefault(devId, new Tracking());
        c.replyAs(devId, 0, "", o -> o.putInt(t.isOpen).putString(t.from).putString(t.to).putInt(t.fre)
                .putInt(t.interval));
    }

    /** 320 (devId in sessionId; op 0 add / 1 delete / 2 update, rid, then the fence) -> 321. */
    static void saveFence(Handler.Call c) throws IOException {
        long devId = c.request.sessionId;
        int op = c.in.getInt();
        Fence f = new Fence();
        f.rid = c.in.getLong();
        f.name = c.in.getString();
        f.longitude = c.in.getString();
        f.latitude = c.in.getString();
        f.radius = c.in.getInt();
        f.start = c.in.getString();
        f.end = c.in.getString();
        f.fre = c.in.getInt();
        f.available = c.in.getInt();
        Map<Long, Fence> mine = safety(c.store).fences.computeIfAbsent(devId, k -> new LinkedHashMap<>());
        if (op != 0 && !mine.containsKey(f.rid)) {
            c.replyAs(devId, NO_FENCE, "围栏不存在", null);
            return;
        }
        if (op == 0) {
            f.rid = c.store.newId();
            mine.put(f.rid, f);
        } else if (op == 1) {
            mine.remove(f.rid);
        } else {
            mine.put(f.rid, f);
        }
        c.replyAs(devId, 0, "", null);
    }

    /** 322 (long devId) -> 323: reserved int, count, entries {rid, name, lng, lat, radius, start, end, fre, status}. */
    static void fenceList(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        List<Fence> list = new ArrayList<>(safety(c.store).fences.getOrDefault(devId, new LinkedHashMap<>()).values());
        c.replyAs(devId, 0, "", o -> {
            o.putInt(0).putInt(list.size());
            for (Fence f : list) {
                o.entry(e -> e.putLong(f.rid).putString(f.name).putString(f.longitude).putString(f.latitude)
                        .putInt(f.radius).putString(f.start).putString(f.end).putInt(f.fre).putInt(f.available));
            }
        });
    }

    /** 324 (long devId, the guard's fields) -> 325. */
    static void saveGuard(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        Guard g = new Guard();
        g.start = c.in.getString();
        g.end = c.in.getString();
        g.homeTime = c.in.getString();
        g.frequency = c.in.getInt();
        g.skipHoli = c.in.getInt();
        g.schoolLng = c.in.getString();
        g.schoolLat = c.in.getString();
        g.schRadius = c.in.getInt();
        g.homeLng = c.in.getString();
        g.homeLat = c.in.getString();
        g.homeRadius = c.in.getInt();
        g.ssid = c.in.getString();
        g.bssid = c.in.getString();
        g.flag = c.in.getInt();
        safety(c.store).guards.put(devId, g);
        c.replyAs(devId, 0, "", null);
    }

    /** 326 (long devId) -> 327: the saved guard's fields (as 324 without the id), or NO_GUARD alone. */
    static void guard(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        Guard g = safety(c.store).guards.get(devId);
        if (g == null) {
            c.replyAs(devId, NO_GUARD, "未设置家校守护", null);
            return;
        }
        c.replyAs(devId, 0, "", o -> o.putString(g.start).putString(g.end).putString(g.homeTime)
                .putInt(g.frequency).putInt(g.skipHoli).putString(g.schoolLng).putString(g.schoolLat)
                .putInt(g.schRadius).putString(g.homeLng).putString(g.homeLat).putInt(g.homeRadius)
                .putString(g.ssid).putString(g.bssid).putInt(g.flag));
    }

    // ---- what the child's device does ----

    /** The device reports where it is: 300 answers this from now on. */
    public static void reportLocation(StubServer s, long devId, Location l) {
        synchronized (s.store) {
            safety(s.store).locations.put(devId, l);
        }
    }

    /** The device uploads a footprint; 304 lists it for the day of its time. */
    public static void reportFootprint(StubServer s, long devId, Footprint f) {
        synchronized (s.store) {
            safety(s.store).footprints.computeIfAbsent(devId, k -> new ArrayList<>()).add(f);
        }
    }

    /**
     * The device crosses a fence (type 0 in, 1 out; rid 0 for the home-school guard): push 570 to
     * the device's parents, header userId = the device. Body: time, rid, fence name, type, the
     * child's lng, lat and address, the fence's lng, lat and radius.
     */
    public static int crossFence(StubServer s, long devId, String time, long rid, String name, int type,
                                 Location child, String fenceLng, String fenceLat, int radius) throws IOException {
        Frame f = Frame.of(570, devId, o -> o.putString(time).putLong(rid).putString(name).putInt(type)
                .putString(child.longitude).putString(child.latitude).putString(child.address)
                .putString(fenceLng).putString(fenceLat).putInt(radius));
        return s.pushToParents(devId, f);
    }

    /**
     * The child presses SOS: push 630, header userId = the device. Body: time, address, video and
     * audio paths (served by StubHttp from its uploads; "" for none), then the numbers called as
     * {name, phone, callTime, isConnect}.
     */
    public static int pressSos(StubServer s, long devId, String time, String address, String videoPath,
                               String audioPath, String[]... calls) throws IOException {
        Frame f = Frame.of(630, devId, o -> {
            o.putString(time).putString(address).putString(videoPath).putString(audioPath).putInt(calls.length);
            for (String[] call : calls) {
                o.entry(e -> e.putString(call[0]).putString(call[1]).putString(call[2])
                        .putInt(Integer.parseInt(call[3])));
            }
        });
        return s.pushToParents(devId, f);
    }
}
