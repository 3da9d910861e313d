/*
 * Builds outgoing chat messages for a class member, a group, or the same target as an existing
 * message. Each create method first calls buildMessage, which reloads the logged-in user and fills
 * the target, sender and status fields. The create method then sets its own type code (0 text, 1
 * voice, 2 image, 3 video, 4 location) plus content and size, and image and video sizes pack width
 * and height into one int. The single instance is created on the first getInstance call.
 */
package com.melderio.mihome.ui.chatui.factory;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.greendao.gen.ClassMemberBeanDao;
import com.melderio.mihome.util.DateUtils;

/**
 * 用于创建消息对象
 */
public class MessageFactory {
    private static MessageFactory instance;
    /**
     * Set at the start of every buildMessage call; setGroupName reads it, so it is valid only
     * after that load.
     */
    private UserBean currentUser;

    private MessageFactory() {
    }

    public static MessageFactory getInstance() {
        if (instance == null) {
            instance = new MessageFactory();
        }
        return instance;
    }

    public MessageBean createTextMessage(Object obj, String content) {
        MessageBean message = buildMessage(obj);
        message.setMessageType(0);
        message.setMcontent(content);
        message.setMessageSize(0);
        return message;
    }

    //语音长度seconds
    public MessageBean createVoiceMessage(Object obj, long time, String filePath) {
        MessageBean message = buildMessage(obj);
        message.setMessageType(1);
        message.setLocalityContent(filePath);
        // Time arrives in milliseconds and integer division truncates, e.g. 2999 ms gives 2.
        message.setMessageSize((int) (time / 1000));
        return message;
    }

    //图片尺寸16位宽, 16位高
    public MessageBean createImageMessage(Object obj, String filePath) {
        MessageBean message = buildMessage(obj);
        message.setMessageType(2);
        message.setLocalityContent(filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: outWidth and outHeight are filled without allocating pixels; if the
        // file cannot be decoded both stay -1 and the packed size becomes -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Example: 1080 x 1920 gives 1080 << 16 = 70778880, OR 1920 = 70780800; a height of 65536
        // or more would spill into the width bits.
        int size = (options.outWidth << 16) | options.outHeight;
        message.setMessageSize(size);
        return message;
    }

    //视频尺寸16位宽, 16高
    public MessageBean createVideoMessage(Object obj, String filePath) {
        MessageBean message = buildMessage(obj);
        message.setMessageType(3);
        message.setLocalityContent(filePath);
        MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();
        // setDataSource throws on a path it cannot open, and a missing width or height comes back
        // as null, so Integer.parseInt throws NumberFormatException.
        mediaRetriever.setDataSource(filePath);
        String temp = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        int size = Integer.parseInt(temp) << 16;
        temp = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        message.setMessageSize(size | Integer.parseInt(temp));
        return message;
    }

    public MessageBean createLocationMessage(Object obj, String filePath) {
        MessageBean message = buildMessage(obj);
        message.setMessageType(4);
        message.setLocalityContent(filePath);
        return message;
    }

    private MessageBean buildMessage(Object obj) {
        // If no user row has the login id, load returns null and the later currentUser calls throw
        // NullPointerException.
        currentUser = (UserBean) DatabaseManager.getInstance().getDaoSession().getUserBeanDao().load(DaemonApplication.getInstance().getLoginUserId());
        MessageBean message = new MessageBean();

        // A class member means a private chat (chatType 1) sent under the user's own name.
        if (obj instanceof ClassMemberBean) {
            ClassMemberBean classMember = (ClassMemberBean) obj;
            message.setReuserId(classMember.getMemId());
            message.setReuserName(getDisplayName(classMember));
            message.setReuserPic(classMember.getHead());
            message.setReceType(classMember.getType());
            message.setChatType(1);
            message.setUserName(currentUser.getUserName());
        } else if (obj instanceof GroupBean) {
            GroupBean group = (GroupBean) obj;
            message.setGroupId(group.getGrouId());
            message.setReceType(1);
            message.setChatType(0);
            message.setSubGroup(group.getSubGroup());
            setGroupName(message, group.getGrouId());
        } else if (obj instanceof MessageBean) {
            MessageBean temp = (MessageBean) obj;
            int chatType = temp.getChatType();
            message.setChatType(chatType);
            switch (chatType) {
                case 0://群
                    message.setGroupId(temp.getGroupId());
                    message.setReceType(1);
                    message.setSubGroup(temp.getSubGroup());
                    setGroupName(message, temp.getGroupId());
                    break;
                case 1://私聊
                    message.setReuserId(temp.getReuserId());
                    message.setReuserName(temp.getReuserName());
                    message.setReuserPic(temp.getReuserPic());
                    message.setReceType(temp.getReceType());
                    message.setUserName(currentUser.getUserName());
                    break;
            }
        }

        // Fields below apply to every target; isSend, sendType, type and isRead are fixed codes,
        // and the id is the current time in milliseconds.
        message.setMessageId(System.currentTimeMillis());
        message.setUserId(currentUser.getUserId());
        message.setUserPic(currentUser.getImgUrl());
        message.setIsSend(3);
        message.setSendType(1);
        message.setCreateTime(DateUtils.formatTime(System.currentTimeMillis()));
        message.setType(2);
        message.setIsRead(1);
        return message;
    }

    private void setGroupName(MessageBean message, long groupId) {
        // unique() returns null when no row matches and throws when several do; cid holds the
        // group id and memId the current user.
        ClassMemberBean classMember = (ClassMemberBean) DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao().queryBuilder()
                .where(ClassMemberBeanDao.Properties.cid.eq(groupId), ClassMemberBeanDao.Properties.memId.eq(currentUser.getUserId()))
                .unique();
        if (classMember != null) {
            // Example: name A with relation B gives "A的B"; with no membership row the plain user
            // name is used.
            message.setUserName(classMember.getName() + "的" + classMember.getRelation());
        } else {
            message.setUserName(currentUser.getUserName());
        }
    }

    private String getDisplayName(ClassMemberBean classMember) {
        int type = classMember.getType();
        // Type 3 prefixes the relation in brackets, e.g. relation R and name N give "[R]N"; type 1
        // and every other type return the name alone.
        switch (type) {
            case 1:
                return classMember.getName();
            case 3:
                return "[" + classMember.getRelation() + "]" + classMember.getName();
            default:
                return classMember.getName();
        }
    }
}
