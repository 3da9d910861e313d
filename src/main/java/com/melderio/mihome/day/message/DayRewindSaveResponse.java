/*
 * Reads the save reply. The schedule id follows the header only when the base code is 0; otherwise
 * getRid returns 0.
 */
package com.melderio.mihome.day.message;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class DayRewindSaveResponse extends ResultMessage {
    private long rid;

    public long getRid() {
        return rid;
    }

    @Override
    public void readBody(PacketBuffer in) {
        super.readBody(in);
        if (getCode() == 0) {
            rid = in.readLong();
        }

    }
}
