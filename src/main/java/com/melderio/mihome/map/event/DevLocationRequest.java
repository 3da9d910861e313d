package com.melderio.mihome.map.event;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * Asks for the last location a device reported, flag 300; the body is the device id. The reply
 * (301) is a DevLocationSaveResponse.
 */
public class DevLocationRequest extends BaseMessage {

    private long deviceId;

    public DevLocationRequest(long deviceId) {
        this.deviceId = deviceId;
        // The flag selects the message type; the device id in the body tells the server which
        // device to look up.
        setFlag(300);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        // The base body comes first and the device id follows it, matching what the server
        // expects.
        super.writeBody(buffer);
        buffer.writeLong(deviceId);
    }
}
