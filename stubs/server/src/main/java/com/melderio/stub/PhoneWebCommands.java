package com.melderio.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stand-in for the company server (test support): a child device's family numbers (350-353), its
 * blocked and allowed web addresses (384-391; the app's class names are crossed, the wire is not:
 * 384-387 blocked, 388-391 allowed), the pages it visited (400/401, and push 398 when a test makes
 * the device report a visit with {@link #visit}) and remote screenshots (530/531, the picture
 * served by StubHttp). Field orders follow the app's phone/familymsg, address/event and
 * othersetting/event classes. What a save carries is what a later list returns. Lists go out in
 * pages of {@link #PAGE} entries, the last one marked 0.
 */
public final class PhoneWebCommands {
    static final int PAGE = 20;
    /** 351 / 385 / 389 when the asker is not the device's main parent (the app lets only him edit). */
    static final int NOT_ALLOWED = DeviceCommands.NOT_ALLOWED;
    /** 351 / 385 / 389 for an edit or delete of a record the device does not have. */
    static final int NO_RECORD = 4;
    /** 531 while the device is offline: nobody can take the picture. */
    static final int OFFLINE = 5;

    /** A family number or a web address of a device: the record id and two strings. */
    public static final class Record {
        public final long rid;
        public String value;
        public String name;

        Record(long rid, String value, String name) {
            this.rid = rid;
            this.value = value;
            this.name = name;
        }
    }

    /** One page visit the device reported. */
    public static final class Visit {
        public final String url;
        public final String time;
        public final int length;
        public final String title;

        public Visit(String url, String time, int length, String title) {
            this.url = url;
            this.time = time;
            this.length = length;
            this.title = title;
        }
    }

    /** Per device: family numbers, blocked and allowed addresses, visits by date, screenshot count. */
    public static final class Data {
        public final Map<Long, List<Record>> family = new HashMap<>();
        public final Map<Long, List<Record>> blocked = new HashMap<>();
        public final Map<Long, List<Record>> allowed = new HashMap<>();
        public final Map<Long, Map<String, List<Visit>>> visits = new HashMap<>();
        int shots;
    }

    private PhoneWebCommands() {
    }

    static void register(StubServer s) {
        s.on(350, PhoneWebCommands::saveFamily);
        s.on(352, PhoneWebCommands::listFamily);
        s.on(384, c -> saveUrls(c, data(c.store).blocked));
        s.on(386, c -> listUrls(c, data(c.store).blocked));
        s.on(388, c -> saveUrls(c, data(c.store).allowed));
        s.on(390, c -> listUrls(c, data(c.store).allowed));
        s.on(400, PhoneWebCommands::visitsOfDay);
        s.on(530, PhoneWebCommands::screenshot);
    }

    public static Data data(Store store) {
        return store.area(Data.class, Data::new);
    }

    /** Adds a record to one of a device's lists (a test seeding what the device already has). */
    public static Record add(Store store, Map<Long, List<Record>> lists, long devId, String value, String name) {
        synchronized (store) {
            Record r = new Record(store.newId(), value, name);
            of(lists, devId).add(r);
            return r;
        }
    }

    private static List<Record> of(Map<Long, List<Record>> map, long devId) {
        return map.computeIfAbsent(devId, k -> new ArrayList<>());
    }

    private static Record find(List<Record> list, long rid) {
        for (Record r : list) {
            if (r.rid == rid) {
                return r;
            }
        }
        return null;
    }

    /**
     * The device's pages of a list as the app reads them: code 0, int last-page flag (0 = last),
     * count, length-framed entries. An empty list is one empty last page.
     */
    private static void replyPages(Handler.Call c, long headerUserId, List<Frame.Body> entries) throws IOException {
        int pages = Math.max(1, (entries.size() + PAGE - 1) / PAGE);
        for (int p = 0; p < pages; p++) {
            List<Frame.Body> page = entries.subList(p * PAGE, Math.min(entries.size(), (p + 1) * PAGE));
            int more = p < pages - 1 ? 1 : 0;
            c.replyAs(headerUserId, 0, "", o -> {
                o.putInt(more).putInt(page.size());
                for (Frame.Body e : page) {
                    o.entry(e);
                }
            });
        }
    }

    /**
     * 350 (devId in sessionId; int op 0 add / 1 delete / 2 edit, long rId, number, name) -> 351
     * (long rId when code 0; a new one for an add). Only the main parent changes the numbers.
     */
    static void saveFamily(Handler.Call c) throws IOException {
        long devId = c.request.sessionId;
        int op = c.in.getInt();
        long rid = c.in.getLong();
        String number = c.in.getString();
        String name = c.in.getString();
        if (!c.store.devices.containsKey(devId)) {
            c.reply(DeviceCommands.NO_DEVICE, "设备不存在", null);
            return;
        }
        if (c.store.mainParent(devId) != c.userId()) {
            c.reply(NOT_ALLOWED, "只有主家长可以修改亲情号码", null);
            return;
        }
        List<Record> family = of(data(c.store).family, devId);
        Record r = find(family, rid);
        if (op == 0) {
            r = new Record(c.store.newId(), number, name);
            family.add(r);
        } else if (r == null) {
            c.reply(NO_RECORD, "亲情号码不存在", null);
            return;
        } else if (op == 1) {
            family.remove(r);
        } else {
            r.value = number;
            r.name = name;
        }
        long saved = r.rid;
        c.reply(0, "", o -> o.putLong(saved));
    }

    /** 352 (long devId) -> 353 pages: entries {long rId, long devId, number, name}. */
    static void listFamily(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        List<Frame.Body> entries = new ArrayList<>();
        for (Record r : of(data(c.store).family, devId)) {
            entries.add(e -> e.putLong(r.rid).putLong(devId).putString(r.value).putString(r.name));
        }
        replyPages(c, devId, entries);
    }

    /**
     * 384 / 388 (devId in sessionId; count, entries {int op 0 add / 1 delete / 2 edit, long rid,
     * url, name}) -> 385 / 389. Only the main parent changes the lists.
     */
    static void saveUrls(Handler.Call c, Map<Long, List<Record>> lists) throws IOException {
        long devId = c.request.sessionId;
        if (!c.store.devices.containsKey(devId)) {
            c.reply(DeviceCommands.NO_DEVICE, "设备不存在", null);
            return;
        }
        if (c.store.mainParent(devId) != c.userId()) {
            c.reply(NOT_ALLOWED, "只有主家长可以修改网址", null);
            return;
        }
        List<Record> list = of(lists, devId);
        int n = c.in.getInt();
        for (int i = 0; i < n; i++) {
            c.in.getInt();
            int op = c.in.getInt();
            long rid = c.in.getLong();
            String url = c.in.getString();
            String name = c.in.getString();
            Record r = find(list, rid);
            if (op == 0) {
                list.add(new Record(c.store.newId(), url, name));
            } else if (r == null) {
                c.reply(NO_RECORD, "网址不存在", null);
                return;
            } else if (op == 1) {
                list.remove(r);
            } else {
                r.value = url;
                r.name = name;
            }
        }
        c.reply(0, "", null);
    }

    /** 386 / 390 (devId in sessionId) -> 387 / 391 pages, header userId = devId: entries {long rid, url, name}. */
    static void listUrls(Handler.Call c, Map<Long, List<Record>> lists) throws IOException {
        long devId = c.request.sessionId;
        List<Frame.Body> entries = new ArrayList<>();
        for (Record r : of(lists, devId)) {
            entries.add(e -> e.putLong(r.rid).putString(r.value).putString(r.name));
        }
        replyPages(c, devId, entries);
    }

    private static Frame.Body visitEntry(Visit v) {
        return e -> e.putString(v.url).putString(v.time).putInt(v.length).putString(v.title);
    }

    /** 400 (long devId, date) -> 401 pages: entries {url, time, int length, title}. */
    static void visitsOfDay(Handler.Call c) throws IOException {
        long devId = c.in.getLong();
        String date = c.in.getString();
        List<Frame.Body> entries = new ArrayList<>();
        Map<String, List<Visit>> days = data(c.store).visits.get(devId);
        if (days != null && days.containsKey(date)) {
            for (Visit v : days.get(date)) {
                entries.add(visitEntry(v));
            }
        }
        replyPages(c, devId, entries);
    }

    /**
     * What the child's device does when it opens a page: the server keeps the visit (a later 400
     * lists it) and pushes 398 (date, count, entries) to the device's parents, header userId =
     * devId. Returns how many connections it reached.
     */
    public static int visit(StubServer server, long devId, String date, Visit v) throws IOException {
        synchronized (server.store) {
            data(server.store).visits.computeIfAbsent(devId, k -> new HashMap<>())
                    .computeIfAbsent(date, k -> new ArrayList<>()).add(v);
        }
        return server.pushToParents(devId, Frame.of(398, devId, o -> o.putString(date).putInt(1).entry(visitEntry(v))));
    }

    /**
     * 530 (devId in sessionId) -> 531 (path, time): the device's screen as a picture, kept by
     * StubHttp under the path (FileUploader.buildUrl makes it http://media.example + path).
     * An offline device takes none.
     */
    static void screenshot(Handler.Call c) throws IOException {
        long devId = c.request.sessionId;
        Store.Device d = c.store.devices.get(devId);
        if (d == null) {
            c.reply(DeviceCommands.NO_DEVICE, "设备不存在", null);
            return;
        }
        if (d.online != 0) {
            c.reply(OFFLINE, "设备不在线,无法截屏", null);
            return;
        }
        int n = ++data(c.store).shots;
        String path = "/screenshot/" + devId + "-" + n + ".png";
        c.server.http.uploads.put(path, screen(n));
        String time = Store.now();
        c.reply(0, "", o -> o.putString(path).putString(time));
    }

    /** A small phone-shaped picture, its colour changing with each shot so shots differ. */
    static byte[] screen(int n) throws IOException {
        BufferedImage img = new BufferedImage(45, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((n * 0.17f) % 1f, 0.6f, 0.9f));
        g.fillRect(0, 0, 45, 80);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 45, 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
