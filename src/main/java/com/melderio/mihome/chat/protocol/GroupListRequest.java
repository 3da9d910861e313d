package com.melderio.mihome.chat.protocol;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

//获取用户所在群组
public class GroupListRequest extends BaseMessage {
    /**
     * Field order here is the wire order: user id, list type, since id.
     */
    private long userId2;//用户ID
    private int listType;
    private long sinceId;


    public GroupListRequest(long userId, int listType, long sinceId) {
        this.userId2 = userId;
        this.listType = listType;
        this.sinceId = sinceId;
        setFlag(832);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(userId2);
        buffer.writeInt(listType);
        buffer.writeLong(sinceId);
    }
}
