package com.melderio.stub;

import java.io.IOException;

/** Stand-in for the company server (test support): the child's app list, from {@link Store}. */
final class SoftCommands {
    private SoftCommands() {
    }

    static void register(StubServer s) {
        s.on(450, SoftCommands::appList);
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
}
