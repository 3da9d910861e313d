/*
 * Requests all URL states of a device. Unlike the list requests, it sends the device id in the
 * body as a long rather than as the session id.
 */
package com.melderio.mihome.address.event;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class StatesRequest extends BaseMessage {
    private long deviceId;

    public StatesRequest(long deviceId) {
        this.deviceId = deviceId;
        setFlag(382);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(deviceId);
    }
}
