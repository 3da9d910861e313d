/*
 * Reply that reads one long result id after the base fields, but only when the result code is 0;
 * otherwise resultId stays 0.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class SoftIdResponse extends ResultMessage {


    private long resultId;

    @Override
    public void handle() {
        super.handle();

    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        if (getCode() == 0)
            resultId = buffer.readLong();
    }

}
