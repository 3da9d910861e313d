/*
 * Reads the base result fields, then one int in sequence, so the field order must match the
 * sender's. The value is logged and exposed through the getter.
 */
package com.melderio.mihome.eye.message;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class EyeRemindResponse extends ResultMessage {
    private int eyeRemindMinutes;

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        eyeRemindMinutes = buffer.readInt();
        com.orhanobut.logger.Logger.d("----EyeRemind: ----" + eyeRemindMinutes);
    }

    public int getEyeRemindMinutes() {
        return eyeRemindMinutes;
    }
}
