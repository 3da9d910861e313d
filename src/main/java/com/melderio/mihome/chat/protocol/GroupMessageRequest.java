package com.melderio.mihome.chat.protocol;

import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.chat.manager.ChatManager;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

//发送消息给服务器
public class GroupMessageRequest extends BaseMessage {
    private MessageBean message;

    List<MessageBean> messages;

    public GroupMessageRequest(MessageBean message) {
        super();
        this.message = message;
        // Packet sequence comes from the message so its reply can be matched to it.
        setSequence(message.getSequence());
        setFlag(830);
    }

    public GroupMessageRequest() {

    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        // Message count, always 1 on send.
        buffer.writeInt(1);

        // The body is built separately so its byte size can be written before it.
        PacketBuffer temp = new PacketBuffer();
        temp.writeLong(message.getUserId()); // user id
        temp.writeInt(message.getSendType());
        temp.writeString(message.getUserName()); // user name
        temp.writeString(message.getUserPic()); // user pic
        temp.writeLong(message.getGroupId()); // group id
        temp.writeLong(message.getMessageId()); // message id
        temp.writeInt(message.getMessageType()); // message type
        temp.writeString(message.getMcontent()); // message content
        temp.writeInt(message.getMessageSize()); // message size
        temp.writeString(message.getCreateTime()); // message send time
        temp.writeInt(message.getSubGroup());

        buffer.writeInt(temp.size());
        buffer.writeBytes(temp.toByteArray());
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);

        int count = buffer.readInt();
        this.messages = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            int length = buffer.readInt();
            int start = buffer.getPosition();

            this.message = new MessageBean();
            // Incoming fields describe the sender, so they fill the reuser fields, not the user
            // fields.
            message.setReuserId(buffer.readLong());
            message.setReceType(buffer.readInt());
            message.setReuserName(buffer.readString());
            message.setReuserPic(buffer.readString());
            message.setGroupId(buffer.readLong());
            message.setMessageId(buffer.readLong());
            message.setMessageType(buffer.readInt());
            message.setMcontent(buffer.readString());
            message.setMessageSize(buffer.readInt());
            message.setCreateTime(buffer.readString());
            message.setSubGroup(buffer.readInt());

            // Skips unparsed trailing bytes before filling the fields taken from the header.
            buffer.setPosition(start + length);

            message.setSendType(getType());
            message.setUserId(getSessionId());
            // Chat type 0 is group; private messages use 1.
            message.setChatType(0);
            message.setType(1);

            messages.add(message);
        }

    }

    @Override
    public void handle() {
        ChatManager.getInstance().handleMessagesResponse(this);
    }

    public List<MessageBean> getMessages() {
        return messages;
    }
}
