/*
 * Encodes a flag 724 request that binds devices to a VIP account. After the base fields it writes
 * vipId, the device count, and then each device as a length-prefixed record of its id and
 * platform.
 */
package com.melderio.mihome.vipcentre.message;

import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

import java.util.List;

public class BindDevicesRequest extends BaseMessage {
    private List<DeviceBean> devices;
    private long vipId;

    public BindDevicesRequest(long vipId, List<DeviceBean> devices) {
        this.vipId = vipId;
        this.devices = devices;
        setFlag(724);
    }

    @Override
    public void writeBody(PacketBuffer packet) {
        super.writeBody(packet);
        // devices must not be null; an empty list writes a count of 0 and no records.
        int vipNumber = devices.size();
        packet.writeLong(vipId);
        packet.writeInt(vipNumber);
        for (int i = 0; i < vipNumber; i++) {
            DeviceBean device = devices.get(i);
            // 先写长度占位，写完该条记录后回填
            packet.writeInt(0);
            int bodyLoc = packet.length();
            packet.writeLong(device.getDeviceId());
            packet.writeInt(device.getPlatform());
            // Each record body is an 8-byte long plus a 4-byte int, so 12 is written back into the
            // placeholder four bytes before bodyLoc.
            packet.setIntAt(packet.length() - bodyLoc, bodyLoc - 4);
        }
    }
}
