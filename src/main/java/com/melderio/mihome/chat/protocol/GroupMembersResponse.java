package com.melderio.mihome.chat.protocol;

import com.melderio.mihome.bean.GroupMemBean;
import com.melderio.mihome.chat.manager.ChatManager;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

import java.util.ArrayList;
import java.util.List;

//接收获取群成员的请求
public class GroupMembersResponse extends ResultMessage {
    private long groupId;
    private int flag3;
    private List<GroupMemBean> members = new ArrayList<>();

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);

        this.groupId = buffer.readLong();
        this.flag3 = buffer.readInt();

        int count = buffer.readInt();
        for (int i = 0; i < count; i++) {
            // Length-prefixed entries; the position jump skips unread trailing fields.
            int length = buffer.readInt();
            int start = buffer.getPosition();

            GroupMemBean gMember = new GroupMemBean();
            gMember.setMemberId(buffer.readLong());
            gMember.setType(buffer.readInt());
            gMember.setName(buffer.readString());
            gMember.setHeadImage(buffer.readString());
            gMember.setAlias(buffer.readString());
            // Members take the group id from the page header.
            gMember.setGroupId(groupId);

            this.members.add(gMember);
            buffer.setPosition(start + length);
        }
    }

    @Override
    public void handle() {
        super.handle();
        ChatManager.getInstance().handleMembersResponse(this);
    }

    public long getGroupId() {
        return groupId;
    }

    public int getFlag3() {
        return flag3;
    }

    public List<GroupMemBean> getMembers() {
        return members;
    }
}
