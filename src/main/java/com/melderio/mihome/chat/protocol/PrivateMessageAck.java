package com.melderio.mihome.chat.protocol;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.util.DateUtils;

/**
 * Acknowledges one private message by id with a send time.
 */
public class PrivateMessageAck extends ResultMessage {
    private long messageId;
    private String time3;

    public PrivateMessageAck(long messageId) {
        this.messageId = messageId;
        this.time3 = DateUtils.formatTime(System.currentTimeMillis());
        setFlag(851);
    }

    public PrivateMessageAck() {
    }

    public long getMessageId() {
        return messageId;
    }

    public String getTime3() {
        return time3;
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(messageId);
        buffer.writeString(time3);
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        // The id and time are read only when the result code is 0.
        if (getCode() == 0) {
            this.messageId = buffer.readLong();
            this.time3 = buffer.readString();
        }
    }
}
