package com.melderio.mihome.chat.protocol;

import com.melderio.mihome.chat.manager.ChatManager;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.util.DateUtils;

/**
 * Sent to report the last stored group message; received as the server's result.
 */
public class MessageSyncRequest extends ResultMessage {
    private long groupId;
    private long messageId;
    private String time2;

    public MessageSyncRequest(long groupId, long messageId) {
        this.groupId = groupId;
        this.messageId = messageId;
        // The time is fixed when the request is built.
        this.time2 = DateUtils.formatTime(System.currentTimeMillis());
        setFlag(831);
    }

    public MessageSyncRequest() {
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        this.groupId = buffer.readLong();
        this.messageId = buffer.readLong();
        this.time2 = buffer.readString();
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(groupId);
        buffer.writeLong(messageId);
        buffer.writeString(time2);
    }

    @Override
    public void handle() {
        ChatManager.getInstance().handleMessageAck(this);
    }

    public long getMessageId() {
        return messageId;
    }

    public String getTime2() {
        return time2;
    }
}
