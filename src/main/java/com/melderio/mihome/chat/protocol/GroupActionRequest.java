package com.melderio.mihome.chat.protocol;

import com.melderio.mihome.chat.manager.ChatManager;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * Carries an op code, a group id and a string value; the same field order is used both ways.
 */
public class GroupActionRequest extends BaseMessage {
    private int op;
    private long groupId;
    private String value;

    public GroupActionRequest(int op, long groupId, String value) {
        this.op = op;
        this.groupId = groupId;
        this.value = value;
        setFlag(836);
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        this.op = buffer.readInt();
        this.groupId = buffer.readLong();
        this.value = buffer.readString();
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeInt(op);
        buffer.writeLong(groupId);
        buffer.writeString(value);
    }

    @Override
    public void handle() {
        ChatManager.getInstance().handleGroupActionAck(this);
    }
}
