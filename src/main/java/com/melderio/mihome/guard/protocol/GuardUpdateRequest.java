/*
 * Encodes a full guard setting for sending, with flag 324 set in the constructor. After the base
 * body come the device id as a long, then the schedule, the school and home locations with their
 * radii, the Wi-Fi identifiers and the flag. GuardQueryResponse reads the same fields back in this
 * order.
 */
package com.melderio.mihome.guard.protocol;

import com.melderio.mihome.bean.GuardBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class GuardUpdateRequest extends BaseMessage {

    private GuardBean guard;

    public GuardUpdateRequest(GuardBean guard) {
        this.guard = guard;
        setFlag(324);
    }

    @Override
    public void writeBody(PacketBuffer buf) {
        super.writeBody(buf);

        buf.writeLong(guard.getDid());
        buf.writeString(guard.getStartTime());
        buf.writeString(guard.getEndTime());
        buf.writeString(guard.getHomeTime());
        buf.writeInt(guard.getFrequency());
        buf.writeInt(guard.getSkipHoli());
        buf.writeString(guard.getSchoolLng());
        buf.writeString(guard.getSchoolLat());
        // Radii held as long are narrowed to the 4-byte int the reader expects, e.g. 200L becomes
        // 200.
        buf.writeInt((int)guard.getSchRadius());
        buf.writeString(guard.getHomeLng());
        buf.writeString(guard.getHomeLat());
        buf.writeInt((int)guard.getHomeRadius());
        buf.writeString(guard.getWifiSSID());
        buf.writeString(guard.getWifiBSSID());
        buf.writeInt(guard.getFlag());
    }
}
