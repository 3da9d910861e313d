package com.melderio.stub;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the company server (test support): a child device's setting switches (other
 * settings, long-use lock 7 / 8 / 10, new-install review 13, ...), as the app's othersetting/event
 * classes write and read them. What 602 saves, 604 returns; a switch never saved is not listed.
 */
public final class OtherSettingCommands {

    /** devId -> switchId -> value, in the order first saved. */
    public static final class Switches {
        public final Map<Long, Map<Integer, Integer>> byDevice = new HashMap<>();
    }

    private OtherSettingCommands() {
    }

    static void register(StubServer s) {
        s.on(602, OtherSettingCommands::save);
        s.on(604, OtherSettingCommands::query);
    }

    /** The switches of a device (a test may seed them). */
    public static Map<Integer, Integer> switchesOf(Store store, long devId) {
        return store.area(Switches.class, Switches::new).byDevice.computeIfAbsent(devId, k -> new LinkedHashMap<>());
    }

    /** 602 (devId in sessionId; count, entries {switchId, value}) -> 603. */
    static void save(Handler.Call c) throws IOException {
        long devId = c.request.sessionId;
        if (!c.store.devices.containsKey(devId)) {
            c.reply(DeviceCommands.NO_DEVICE, "设备不存在", null);
            return;
        }
        Map<Integer, Integer> switches = switchesOf(c.store, devId);
        int n = c.in.getInt();
        for (int i = 0; i < n; i++) {
            c.in.getInt();
            int id = c.in.getInt();
            switches.put(id, c.in.getInt());
        }
        c.reply(0, "", null);
    }

    /** 604 (devId in sessionId, int switchId, 0 = all) -> 605: count, entries {switchId, value}. */
    static void query(Handler.Call c) throws IOException {
        long devId = c.request.sessionId;
        if (!c.store.devices.containsKey(devId)) {
            c.reply(DeviceCommands.NO_DEVICE, "设备不存在", null);
            return;
        }
        int asked = c.in.getInt();
        Map<Integer, Integer> found = new LinkedHashMap<>();
        switchesOf(c.store, devId).forEach((id, value) -> {
            if (asked == 0 || asked == id) {
                found.put(id, value);
            }
        });
        c.reply(0, "", o -> {
            o.putInt(found.size());
            for (Map.Entry<Integer, Integer> e : found.entrySet()) {
                o.entry(f -> f.putInt(e.getKey()).putInt(e.getValue()));
            }
        });
    }
}
