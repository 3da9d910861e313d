package com.melderio.mihome.chat.protocol;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * Group id followed by the new name.
 */
public class GroupNameRequest extends BaseMessage {
    private long groupId;
    private String name;

    public GroupNameRequest() {

    }

    public GroupNameRequest(long gId, String name) {
        this.groupId = gId;
        this.name = name;

        setFlag(842);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(groupId);
        buffer.writeString(name);
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        this.groupId = buffer.readLong();
        this.name = buffer.readString();
    }
}
