package com.melderio.mihome.chat.protocol;

import com.melderio.mihome.bean.GroupMemBean;
import com.melderio.mihome.chat.manager.ChatManager;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Sent to push member changes, and received from the server with changes to apply.
 */
public class GroupMembersSyncRequest extends BaseMessage {

    private long groupId;
    private List<GroupMemBean> members;

    public GroupMembersSyncRequest() {
    }

    public GroupMembersSyncRequest(long groupId, List<GroupMemBean> members) {
        this.groupId = groupId;
        this.members = members;
        setFlag(838);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(groupId);
        // Count first, then each member as a length prefix and its bytes.
        buffer.writeInt(members.size());

        PacketBuffer temp = new PacketBuffer();

        for (GroupMemBean member : members) {
            // One scratch buffer is cleared per member so each length covers only that member.
            temp.clear();

            temp.writeInt(member.getOp());
            temp.writeLong(member.getMemberId());
            temp.writeInt(member.getType());
            temp.writeString(member.getName());
            temp.writeString(member.getHeadImage());

            buffer.writeInt(temp.size());
            buffer.writeBytes(temp.toByteArray());
        }
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);

        // Received members are added to any existing list instead of replacing it.
        if (this.members == null)
            this.members = new ArrayList<>();
        groupId = buffer.readLong();
        int count = buffer.readInt();

        for (int i = 0; i < count; i++) {
            int length = buffer.readInt();
            int start = buffer.getPosition();

            GroupMemBean member = new GroupMemBean();

            member.setOp(buffer.readInt());
            member.setMemberId(buffer.readLong());
            member.setType(buffer.readInt());
            member.setName(buffer.readString());
            member.setHeadImage(buffer.readString());
            // The wire entries carry no group id, so the group id from the header is copied onto
            // each.
            member.setGroupId(groupId);

            this.members.add(member);

            buffer.setPosition(start + length);
        }

    }

    @Override
    public void handle() {
        ChatManager.getInstance().handleMembersSync(this);
    }

    public List<GroupMemBean> getMembers() {
        return members;
    }
}
