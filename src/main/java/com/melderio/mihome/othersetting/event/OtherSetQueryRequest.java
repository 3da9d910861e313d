package com.melderio.mihome.othersetting.event;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * Asks for a device's setting switches (flag 604, answered by OtherSetListResponse 605): one
 * switch id, or 0 for all of them. The device id is the session.
 */
public class OtherSetQueryRequest extends BaseMessage {
    private int switchId;

    public OtherSetQueryRequest(long deviceId, int switchId) {
        this.switchId = switchId;
        setSessionId(deviceId);
        setFlag(604);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeInt(switchId);
    }
}
