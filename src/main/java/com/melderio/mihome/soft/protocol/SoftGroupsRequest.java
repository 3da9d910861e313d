/*
 * Message with flag 442 that asks for a device's app groups. The device id is sent as the session
 * id, and no extra body fields follow.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * 请求应用分组
 */
public class SoftGroupsRequest extends BaseMessage {

    public SoftGroupsRequest(long deviceId) {
        setSessionId(deviceId);
        setFlag(442);
    }

    @Override
    public void writeBody(PacketBuffer writer) {
        super.writeBody(writer);
    }
}
