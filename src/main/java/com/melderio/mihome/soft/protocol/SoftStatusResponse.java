/*
 * Reply whose body has nothing past the fields the base ResultMessage reads.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class SoftStatusResponse extends ResultMessage {


    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);

    }
}
