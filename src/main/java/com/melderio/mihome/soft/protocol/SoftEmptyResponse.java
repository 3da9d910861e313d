/*
 * Reply with no body fields beyond those the base ResultMessage reads.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class SoftEmptyResponse extends ResultMessage {


    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);

    }
}
