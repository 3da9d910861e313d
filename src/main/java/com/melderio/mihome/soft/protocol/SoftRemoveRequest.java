/*
 * Message with flag 456 that writes the device id as a long in its body. Unlike SoftDetailRequest,
 * it sets no session id.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * 删除应用实体
 */
public class SoftRemoveRequest extends BaseMessage {

    @Override
    public void writeBody(PacketBuffer writer) {
        super.writeBody(writer);
        writer.writeLong(deviceId);
    }

    private long deviceId;

    public SoftRemoveRequest(long deviceId) {
        this.deviceId = deviceId;
        setFlag(456);
    }
}
