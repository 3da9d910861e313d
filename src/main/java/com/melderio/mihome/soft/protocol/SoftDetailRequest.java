/*
 * Message with flag 454 that asks for app detail for one device. The device id goes in as the
 * session id, and the body adds nothing to the base fields.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * 请求应用详情
 */
public class SoftDetailRequest extends BaseMessage {

    public SoftDetailRequest(long deviceId) {
        setSessionId(deviceId);
        setFlag(454);
    }

    @Override
    public void writeBody(PacketBuffer writer) {
        super.writeBody(writer);
    }
}
