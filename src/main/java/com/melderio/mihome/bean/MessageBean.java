package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chat message, private (chatType 1) or in a group (chatType 0, groupId set). messageType
 * says text, voice, image, video or file; mcontent is the text or the server path, and
 * localityContent the local file. type 1 is a received message, 2 one sent from here.
 */
public class MessageBean implements Parcelable {

    /**
     * id is a boxed Long and may be null, so unlike the other numbers it needs a presence byte in
     * the Parcel form.
     */
    private Long id;
    private long messageId;//服务器消息id
    private long userId;//发送者id
    private String userName;
    private String userPic;
    private long reuserId;//接收者id
    private String reuserName;
    private String reuserPic;
    private long groupId;//群组id,私聊为0
    private int subGroup;
    private int chatType;//0群聊 1私聊
    private int type;
    private int sendType;
    private int receType;
    private int messageType;//0文本 1语音 2图片 3视频 4文件
    private String mcontent;
    private String localityContent;
    private int messageSize;//语音时长或文件大小
    private String createTime;
    private int isRead;//是否已读
    private int isSend;//发送状态
    private int audioIsPlay;//语音是否已播放
    private int sequence;

    /**
     * Arguments follow the field declaration order. Many neighbours share a type (six ints from
     * subGroup to messageType, four longs for the ids), so swapping two compiles silently and
     * stores the wrong values.
     */
    public MessageBean(Long id, long messageId, long userId, String userName, String userPic,
            long reuserId, String reuserName, String reuserPic, long groupId, int subGroup,
            int chatType, int type, int sendType, int receType, int messageType, String mcontent,
            String localityContent, int messageSize, String createTime, int isRead, int isSend,
            int audioIsPlay, int sequence) {
        this.id = id;
        this.messageId = messageId;
        this.userId = userId;
        this.userName = userName;
        this.userPic = userPic;
        this.reuserId = reuserId;
        this.reuserName = reuserName;
        this.reuserPic = reuserPic;
        this.groupId = groupId;
        this.subGroup = subGroup;
        this.chatType = chatType;
        this.type = type;
        this.sendType = sendType;
        this.receType = receType;
        this.messageType = messageType;
        this.mcontent = mcontent;
        this.localityContent = localityContent;
        this.messageSize = messageSize;
        this.createTime = createTime;
        this.isRead = isRead;
        this.isSend = isSend;
        this.audioIsPlay = audioIsPlay;
        this.sequence = sequence;
    }

    /**
     * Leaves id and the strings null and every number 0. By the field meanings that reads as a
     * group text message (chatType 0, messageType 0) with groupId 0 and type 0, neither received
     * nor sent.
     */
    public MessageBean() {
    }

    /**
     * Reads must follow writeToParcel field for field. A field added, removed or moved on one side
     * only shifts every later value and corrupts the rest of the object.
     */
    protected MessageBean(Parcel in) {
        // Byte 0 means the writer had a null id and wrote no long after it; any other byte means a
        // long follows. Without this check the reads fall out of step.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        messageId = in.readLong();
        userId = in.readLong();
        userName = in.readString();
        userPic = in.readString();
        reuserId = in.readLong();
        reuserName = in.readString();
        reuserPic = in.readString();
        groupId = in.readLong();
        subGroup = in.readInt();
        chatType = in.readInt();
        type = in.readInt();
        sendType = in.readInt();
        receType = in.readInt();
        messageType = in.readInt();
        mcontent = in.readString();
        localityContent = in.readString();
        messageSize = in.readInt();
        createTime = in.readString();
        isRead = in.readInt();
        isSend = in.readInt();
        audioIsPlay = in.readInt();
        sequence = in.readInt();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMessageId() {
        return this.messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return this.userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public long getReuserId() {
        return this.reuserId;
    }

    public void setReuserId(long reuserId) {
        this.reuserId = reuserId;
    }

    public String getReuserName() {
        return this.reuserName;
    }

    public void setReuserName(String reuserName) {
        this.reuserName = reuserName;
    }

    public String getReuserPic() {
        return this.reuserPic;
    }

    public void setReuserPic(String reuserPic) {
        this.reuserPic = reuserPic;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getSubGroup() {
        return this.subGroup;
    }

    public void setSubGroup(int subGroup) {
        this.subGroup = subGroup;
    }

    public int getChatType() {
        return this.chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSendType() {
        return this.sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getReceType() {
        return this.receType;
    }

    public void setReceType(int receType) {
        this.receType = receType;
    }

    public int getMessageType() {
        return this.messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMcontent() {
        return this.mcontent;
    }

    public void setMcontent(String mcontent) {
        this.mcontent = mcontent;
    }

    public String getLocalityContent() {
        return this.localityContent;
    }

    public void setLocalityContent(String localityContent) {
        this.localityContent = localityContent;
    }

    public int getMessageSize() {
        return this.messageSize;
    }

    public void setMessageSize(int messageSize) {
        this.messageSize = messageSize;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsRead() {
        return this.isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsSend() {
        return this.isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public int getAudioIsPlay() {
        return this.audioIsPlay;
    }

    public void setAudioIsPlay(int audioIsPlay) {
        this.audioIsPlay = audioIsPlay;
    }

    public int getSequence() {
        return this.sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; a leading byte marks a
     * null Long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong takes a primitive, so a null id would throw NullPointerException on unboxing.
        // The flag byte avoids that and lets the reader restore null.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(messageId);
        dest.writeLong(userId);
        dest.writeString(userName);
        dest.writeString(userPic);
        dest.writeLong(reuserId);
        dest.writeString(reuserName);
        dest.writeString(reuserPic);
        dest.writeLong(groupId);
        dest.writeInt(subGroup);
        dest.writeInt(chatType);
        dest.writeInt(type);
        dest.writeInt(sendType);
        dest.writeInt(receType);
        dest.writeInt(messageType);
        dest.writeString(mcontent);
        dest.writeString(localityContent);
        dest.writeInt(messageSize);
        dest.writeString(createTime);
        dest.writeInt(isRead);
        dest.writeInt(isSend);
        dest.writeInt(audioIsPlay);
        dest.writeInt(sequence);
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild the object,
     * so renaming it breaks unparcelling.
     */
    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel in) {
            return new MessageBean(in);
        }

        @Override
        public MessageBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new MessageBean[size];
        }
    };
}
