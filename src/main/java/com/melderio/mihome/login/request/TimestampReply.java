/*
 * Result message that reads a single long timestamp after the base result fields.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class TimestampReply extends ResultMessage {

    private long timestamp;

    @Override
    public void readBody(PacketBuffer packet) {
        super.readBody(packet);

        timestamp = packet.readLong();

    }

}
