/*
 * Builds a remind-set message for the given device. setRemindMinutes must be called before
 * encoding, because writeBody appends remindMinutes after the base fields and it is 0 otherwise.
 */
package com.melderio.mihome.eye.message;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class EyeRemindSetRequest extends BaseMessage {

    private int remindMinutes;

    public EyeRemindSetRequest(long devId) {
        setSessionId(devId);
        setFlag(0x1e2);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeInt(remindMinutes);
    }

    public void setRemindMinutes(int remindValue) {
        remindMinutes = remindValue;
    }
}
