package com.melderio.mihome.chat.protocol;

import com.melderio.mihome.chat.manager.ChatManager;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

//接收到群状态修改的通知
public class GroupUpdateNotice extends BaseMessage {
    private long groupId;
    private int type3;


    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(groupId);
        buffer.writeInt(type3);
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        this.groupId = buffer.readLong();
        this.type3 = buffer.readInt();
    }

    @Override
    public void handle() {
        ChatManager.getInstance().handleGroupUpdate(this);

    }

    public long getGroupId() {
        return groupId;
    }

    /**
     * Returns type3.
     */
    public int getType2() {
        return type3;
    }
}
