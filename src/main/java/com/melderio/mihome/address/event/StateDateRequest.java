/*
 * Requests the URL states of one device for one date. The body holds the device id as a long, then
 * the date string, and flag 400 tags the message.
 */
package com.melderio.mihome.address.event;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class StateDateRequest extends BaseMessage {
    private long deviceId;
    private String date;

    public StateDateRequest(long deviceId,String date) {
        this.deviceId = deviceId;
        this.date = date;
        setFlag(400);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(deviceId);
        buffer.writeString(date);
    }
}
