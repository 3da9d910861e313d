package com.melderio.mihome.chat.manager;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.bean.GroupMemBean;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.chat.protocol.GroupActionRequest;
import com.melderio.mihome.chat.protocol.GroupListRequest;
import com.melderio.mihome.chat.protocol.GroupListResponse;
import com.melderio.mihome.chat.protocol.GroupMembersResponse;
import com.melderio.mihome.chat.protocol.GroupMembersSyncRequest;
import com.melderio.mihome.chat.protocol.GroupMessageRequest;
import com.melderio.mihome.chat.protocol.GroupNameRequest;
import com.melderio.mihome.chat.protocol.GroupMembersRequest;
import com.melderio.mihome.chat.protocol.GroupSaveAck;
import com.melderio.mihome.chat.protocol.GroupUpdateAck;
import com.melderio.mihome.chat.protocol.GroupUpdateNotice;
import com.melderio.mihome.chat.protocol.MessageSyncRequest;
import com.melderio.mihome.chat.protocol.PrivateMessageAck;
import com.melderio.mihome.chat.protocol.PrivateMessageRequest;
import com.melderio.mihome.greendao.gen.GroupBeanDao;
import com.melderio.mihome.greendao.gen.GroupMemBeanDao;
import com.melderio.mihome.greendao.gen.MessageBeanDao;
import com.melderio.mihome.nio.NioManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide chat state that builds protocol packets and applies server replies to the local
 * database.
 */
public class ChatManager implements ChatService {

    private static ChatManager instance;

    /**
     * Sequence of the paged reply being collected; a different sequence starts a new collection.
     */
    private long syncVersion = 0;

    private GroupMembersSyncRequest membersRequest = null;

    private GroupNameRequest nameRequest = null;

    private final List<GroupBean> groups = new ArrayList<>();

    private List<GroupMemBean> members = new ArrayList<>();

    private List<GroupMemBean> pendingMembers = null;

    private NioManager nioClient = NioManager.getInstance();

    private ChatManager() {

    }

    /**
     * Lazily created on first call.
     */
    public static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    @Override
    public synchronized boolean syncGroups() {
        this.groups.clear();
        // Asks for list type 1 from since id 0, so the full list is requested.
        GroupListRequest request = new GroupListRequest(DaemonApplication.getInstance().getLoginUserId(), 1, 0);

        byte[] bytes = request.encode();
        return nioClient.send(bytes, true);
    }

    @Override
    public boolean saveGroupMembers(long groupId, List<GroupMemBean> members){
        this.membersRequest = new GroupMembersSyncRequest(groupId, members);

        byte[] bytes = membersRequest.encode();
        return nioClient.send(bytes, true);
    }

    @Override
    public boolean requestGroupMembers(long groupId) {
        GroupMembersRequest request = new GroupMembersRequest(groupId);

        byte[] bytes = request.encode();
        return nioClient.send(bytes, true);
    }

    public boolean sendGroupAck(GroupUpdateAck ack) {
        byte[] bytes = ack.encode();

        return nioClient.send(bytes, false);
    }

    @Override
    public boolean submitGroupAction(int op, long groupId, String id) {
        GroupActionRequest request = new GroupActionRequest(op, groupId, id);
        byte[] bytes = request.encode();
        return nioClient.send(bytes, true);
    }

    @Override
    public boolean updateGroupName(long groupId, String name) {
        this.nameRequest = new GroupNameRequest(groupId, name);
        byte[] bytes = nameRequest.encode();
        return nioClient.send(bytes, true);
    }

    @Override
    public boolean sendGroupMessage(MessageBean message) {

        GroupMessageRequest request = new GroupMessageRequest(message);

        byte[] bytes = request.encode();
        return nioClient.send(bytes, true);
    }

    @Override
    public boolean sendPrivateMessage(MessageBean message) {
        PrivateMessageRequest request = new PrivateMessageRequest(message);

        byte[] bytes = request.encode();
        return nioClient.send(bytes, true);
    }


    /**
     * Pages sharing one sequence are collected in groups; only the last page writes to the
     * database.
     */
    public synchronized void handleGroupList(GroupListResponse groupList) {
        // A new sequence means a fresh sync, so pages from an earlier sync are dropped.
        if (this.syncVersion != groupList.getSequence()) {
            this.groups.clear();
            this.syncVersion = groupList.getSequence();
        }

        // An empty page that is not the last one adds nothing, so it returns early.
        if (groupList.getGroups().size() == 0 && groupList.getFlag2() != 0) {
            return;
        }

        this.groups.addAll(groupList.getGroups());

        if (groupList.getFlag2() == 0) { //最后一次分页的结果

            GroupBeanDao groupDao = DatabaseManager.getInstance().getDaoSession().getGroupBeanDao();

            // The stored rows are read before the replace, so groupBeans holds the state before
            // this sync.
            List<GroupBean> groupBeans = groupDao.loadAll();

            groupDao.insertOrReplaceInTx(this.groups);

            try {
                for (GroupBean group : groups) {
                    requestGroupMembers(group.getGrouId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Removal relies on GroupBean equality; rows not found in this sync are deleted.
            groupBeans.removeAll(this.groups);

            groupDao.deleteInTx(groupBeans);
        }

    }


    //同步群组成员信息
    public void handleMembersSync(GroupMembersSyncRequest request2) {
        List<GroupMemBean> members = request2.getMembers();
        GroupMemBeanDao memDao = DatabaseManager.getInstance().getDaoSession().getGroupMemBeanDao();
        for (GroupMemBean group : members) {
            int op = group.getOp();
            long groupId = group.getGroupId();
            long userId = group.getMemberId();
            switch (op) {
                case 0:
                    memDao.insertOrReplace(group);
                    break;
                case 1:
                    // unique() expects at most one row per group and member pair.
                    GroupMemBean onlyOne = memDao.queryBuilder()
                            .where(GroupMemBeanDao.Properties.groupId.eq(groupId), GroupMemBeanDao.Properties.memberId.eq(userId))
                            .unique();
                    if (onlyOne != null) {
                        memDao.delete(onlyOne);
                    }
                    break;
            }
        }
        // The ack echoes the request's sequence and type so the server can match it.
        GroupSaveAck ack = new GroupSaveAck();
        ack.setSequence(request2.getSequence());
        ack.setType(request2.getType());
        // Acks get no reply, so no timeout is armed for them (as in sendGroupAck).
        this.nioClient.send(ack.encode(), false);
    }

    public void handleMembersResponse(GroupMembersResponse requrest) {
        GroupMemBeanDao memDao = DatabaseManager.getInstance().getDaoSession().getGroupMemBeanDao();
        // Uses the same syncVersion field as the group list, so the two paged syncs share one
        // sequence.
        if (this.syncVersion != requrest.getSequence()) {
            this.syncVersion = requrest.getSequence();
            this.members.clear();
        }
        this.members.addAll(requrest.getMembers());

        // Flag 1 means more pages follow; the database is only touched once the final page
        // arrives.
        if (requrest.getFlag3() == 1) {
            return;
        }

        for (GroupMemBean mem : this.members) {
            memDao.insertOrReplace(mem);
        }

        List<GroupMemBean> memBeans = memDao.queryBuilder().where(GroupMemBeanDao.Properties.groupId.eq(requrest.getGroupId())).list();

        // Rows of this group that are absent from the collected members are deleted.
        memBeans.removeAll(this.members);

        memDao.deleteInTx(memBeans);

    }

    //接收群状态改变通知
    //type==1 删除本地群组及其成员
    public void handleGroupUpdate(GroupUpdateNotice notice) {
        GroupMemBeanDao memDao = DatabaseManager.getInstance().getDaoSession().getGroupMemBeanDao();
        GroupBeanDao groupDao = DatabaseManager.getInstance().getDaoSession().getGroupBeanDao();

        //当接收到需要更新的通知时候，需要向服务器发送
        GroupUpdateAck ack = new GroupUpdateAck();
        ack.setSequence(notice.getSequence());
        ack.setTime(notice.getTime());

        sendGroupAck(ack);

        if (notice.getType2() == 1) {
            List<GroupBean> list = groupDao.queryBuilder()
                    .where(GroupBeanDao.Properties.grouId.eq(notice.getGroupId())).list();
            if (list.size() != 0) {
                groupDao.deleteInTx(list);
            }

            List<GroupMemBean> memBeans = memDao.queryBuilder()
                    .where(GroupMemBeanDao.Properties.groupId.eq(notice.getGroupId()))
                    .list();
            if (memBeans.size() != 0) {
                memDao.deleteInTx(memBeans);
            }
        } else if (notice.getType2() == 0) {
            List<GroupBean> list = groupDao.queryBuilder().where(GroupBeanDao.Properties.grouId.eq(notice.getGroupId())).list();
            if (list.size() == 0) { //本地没有该群组时重新同步群组
                syncGroups();
            }
        }
    }

    /**
     * Stores each message, then reports the group and message id of the last one in the batch;
     * both stay 0 for an empty batch.
     */
    public void handleMessagesResponse(GroupMessageRequest request) {
        MessageBeanDao messageDao = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao();

        long groupId = 0;
        long messageId = 0;
        for (MessageBean bean : request.getMessages()) {
            updateSenderInfo(messageDao, bean);

            messageDao.insertOrReplace(bean);

            groupId = bean.getGroupId();
            messageId = bean.getMessageId();
        }

        MessageSyncRequest request2 = new MessageSyncRequest(groupId, messageId);
        request2.setSequence(request.getSequence());
        request2.setTime(request.getTime());
        byte[] bytes = request2.encode();

        this.nioClient.send(bytes, false);
    }

    public void handleMessageAck(MessageSyncRequest requrest) {
        if (requrest.getCode() != 0) {
        }
    }

    public void handlePrivateMessageAck(PrivateMessageRequest ack) {
        MessageBeanDao messageDao = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao();
        MessageBean bean = ack.getMessage();

        updateSenderInfo(messageDao, bean);

        messageDao.insertOrReplace(bean);

        PrivateMessageAck ack2 = new PrivateMessageAck(bean.getMessageId());
        ack2.setCode(0);
        ack2.setSequence(ack.getSequence());
        ack2.setTime(ack.getTime());

        byte[] bytes = ack2.encode();

        this.nioClient.send(bytes, false);
    }

    /**
     * When the sender's newest stored picture or name differs, every stored message from that
     * sender is rewritten with the new values.
     */
    private void updateSenderInfo(MessageBeanDao messageDao, MessageBean bean) {
        MessageBean message2 = messageDao.queryBuilder().where(MessageBeanDao.Properties.reuserId.eq(bean.getReuserId()))
                .orderDesc(MessageBeanDao.Properties.createTime).limit(1).unique();

        // Needs both pictures non-null; the name comparison assumes the stored name is non-null.
        if (message2 != null && message2.getReuserPic() != null && bean.getReuserPic() != null && (!message2.getReuserPic().equals(bean.getReuserPic()) || !message2.getReuserName().equals(bean.getReuserName()))) {
            List<MessageBean> messages = messageDao.queryBuilder().where(MessageBeanDao.Properties.reuserId.eq(bean.getReuserId())).list();
            for (MessageBean msg : messages) {
                msg.setReuserPic(bean.getReuserPic());
                msg.setReuserName(bean.getReuserName());
                messageDao.update(msg);
            }
        }
    }

    /**
     * Load session messages from the database.
     *
     * @param userId   current user ID
     * @param reuserId user id
     */
    @Override
    public List<MessageBean> loadPrivateMessages(long userId, long reuserId, int page, int pageSize) {
        // Group id 0 marks a private message.
        List<MessageBean> messages = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().queryBuilder()
                .where(MessageBeanDao.Properties.reuserId.eq(reuserId),
                        MessageBeanDao.Properties.userId.eq(userId),
                        MessageBeanDao.Properties.groupId.eq(0))
                .orderDesc(MessageBeanDao.Properties.createTime)
                .offset(page * pageSize)
                .limit(pageSize)
                .list();
        return messages;
    }

    @Override
    public List<MessageBean> loadGroupMessages(long userId, long groupId, int page, int pageSize) {
        List<MessageBean> messages = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().queryBuilder()
                .where(MessageBeanDao.Properties.groupId.eq(groupId),
                        MessageBeanDao.Properties.userId.eq(userId))
                .orderDesc(MessageBeanDao.Properties.createTime)
                .offset(page * pageSize)
                .limit(pageSize)
                .list();
        return messages;
    }

    public void handleGroupActionAck(GroupActionRequest request) {

    }
}
