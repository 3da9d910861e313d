package com.melderio.mihome.chat.protocol;

import android.util.Log;

import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.chat.manager.ChatManager;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * Private message; header session and type carry the receiver on send.
 */
public class PrivateMessageRequest extends BaseMessage {
    private MessageBean message;

    public PrivateMessageRequest() {
    }

    //发送给服务器
    public PrivateMessageRequest(MessageBean message) {
        super();
        this.message = message;
        // The receiver's id and type go in the header, not the body.
        setSessionId(message.getReuserId());
        setType((byte) message.getReceType());
        setSequence(message.getSequence());
        setFlag(850);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(message.getMessageId());
        buffer.writeString(message.getUserName());
        buffer.writeString(message.getUserPic());
        buffer.writeInt(message.getMessageType());
        buffer.writeString(message.getMcontent());
        buffer.writeInt(message.getMessageSize());
        buffer.writeString(message.getCreateTime());
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        message = new MessageBean();
        message.setMessageId(buffer.readLong());
        message.setReuserName(buffer.readString());
        message.setReuserPic(buffer.readString());
        message.setMessageType(buffer.readInt());
        message.setMcontent(buffer.readString());
        message.setMessageSize(buffer.readInt());
        message.setCreateTime(buffer.readString());
        // On receive the header user id is the sender and the session id is the local user.
        message.setReuserId(getUserId());
        message.setReceType(getVersion());
        message.setUserId(getSessionId());
        // Chat type 1 marks private, matching group id 0 in loadPrivateMessages.
        message.setChatType(1);
        message.setType(1);

        Log.i("tag","sendid = " + getUserId());

    }

    @Override
    public void handle() {
        ChatManager.getInstance().handlePrivateMessageAck(this);
    }

    public MessageBean getMessage() {
        return message;
    }
}
