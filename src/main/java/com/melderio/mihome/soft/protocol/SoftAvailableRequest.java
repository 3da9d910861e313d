/*
 * Message with flag 450 that reports one availability int for a device. The device id is sent as
 * the session id, and the value is the only extra field in the body.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * 上报应用情况
 */
public class SoftAvailableRequest extends BaseMessage {
    private int available;

    public SoftAvailableRequest(long deviceId, int available) {
        this.available = available;
        setSessionId(deviceId);
        setFlag(450);
    }

    @Override
    public void writeBody(PacketBuffer writer) {
        super.writeBody(writer);
        writer.writeInt(available);
    }
}
