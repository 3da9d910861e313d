/*
 * Sends an on/off int to the device. The session id is the application's current device id, and
 * writeBody appends the value after the base body fields.
 */
package com.melderio.mihome.eye.message;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class EyeProtectSwitchRequest extends BaseMessage {

    private int switchValue;

    public EyeProtectSwitchRequest(int value) {
        switchValue = value;
        setSessionId(DaemonApplication.getInstance().getDevId());
        setFlag(0x26c);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeInt(switchValue);
    }

}
