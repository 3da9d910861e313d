package com.melderio.mihome.chat.protocol;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

/**
 * Reads a group id after the result fields; handling does nothing with it.
 */
public class GroupIdAck extends ResultMessage {

    private long groupId;

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        groupId = buffer.readLong();
    }

    public long getGroupId() {
        return groupId;
    }

    @Override
    public void handle() {


    }
}
