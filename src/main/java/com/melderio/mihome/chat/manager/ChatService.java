package com.melderio.mihome.chat.manager;

import com.melderio.mihome.bean.GroupMemBean;
import com.melderio.mihome.bean.MessageBean;

import java.util.List;

/**
 * Group and message operations; each send method returns the result of handing the encoded packet
 * to the network client.
 */
public interface ChatService {
    boolean syncGroups();

    boolean saveGroupMembers(long groupId, List<GroupMemBean> members);

    boolean requestGroupMembers(long groupId);

    boolean submitGroupAction(int op, long groupId, String value);

    boolean updateGroupName(long groupId, String name);

    boolean sendGroupMessage(MessageBean message);

    boolean sendPrivateMessage(MessageBean message);

    /**
     * Pages start at 0; rows are skipped by page times pageSize, newest first.
     */
    List<MessageBean> loadGroupMessages(long userId, long groupId, int page, int pageSize);

    List<MessageBean> loadPrivateMessages(long userId, long faceUserId, int page, int pageSize);
}
