package com.melderio.stub;

import java.io.IOException;

/**
 * Stand-in for the company server (test support): the child-device commands of the start path,
 * answered from {@link Store}. Device replies carry the device id as header userId, where the
 * app's event classes read it.
 */
final class DeviceCommands {
    static final int NO_DEVICE = 1;

    private DeviceCommands() {
    }

    static void register(StubServer s) {
        s.on(219, DeviceCommands::deviceList);
        s.on(217, DeviceCommands::deviceInfo);
        s.on(215, DeviceCommands::bindUsers);
        s.on(250, DeviceCommands::onlineStatus);
        s.on(280, DeviceCommands::lockStatus);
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

    /** 280 (devId in sessionId) -> 281: lock status (0 locked, 1 unlocked), power, lock date. */
    static void lockStatus(Handler.Call c) throws IOException {
        long devId = c.request.sessionId;
        Store.Device d = c.store.devices.get(devId);
        if (d == null) {
            c.replyAs(devId, NO_DEVICE, "设备不存在", o -> o.putInt(2).putInt(0).putString(""));
            return;
        }
        c.replyAs(devId, 0, "", o -> o.putInt(d.lockStatus).putInt(d.power).putString(d.lockDate));
    }
}
