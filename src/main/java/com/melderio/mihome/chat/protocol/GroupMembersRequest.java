package com.melderio.mihome.chat.protocol;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * Carries only the group id.
 */
public class GroupMembersRequest extends BaseMessage {
    private long groupId;

    public GroupMembersRequest(long groupId) {
        this.groupId = groupId;
        setFlag(840);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(groupId);
    }
}
