/*
 * Sends notice queries and saves through the shared NioManager, and keeps the local notice table
 * in step with the server. A query records which class it asked for. Incoming NoticeListResponse
 * batches with the same sequence are appended to one pending list, and when a batch arrives with
 * sub code zero, the merged list replaces that class's stored notices. Incoming NoticeSaveRequest
 * messages are answered with a ClassStatusMsg that carries their sequence and time.
 */
package com.melderio.mihome.school.command;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassNoticeBean;
import com.melderio.mihome.greendao.gen.ClassNoticeBeanDao;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.school.classes.ClassStatusMsg;
import com.melderio.mihome.school.classes.NoticeListResponse;
import com.melderio.mihome.school.classes.NoticeQueryRequest;
import com.melderio.mihome.school.classes.NoticeSaveRequest;

import java.util.ArrayList;
import java.util.List;

public class ClassNoticeManager implements NoticeSender {

    private static ClassNoticeManager instance;

    /**
     * Lazily creates a single shared instance on first call, with no locking.
     */
    public static ClassNoticeManager getInstance(){
        if (instance == null){
            instance = new ClassNoticeManager();
        }
        return instance;
    }

    /**
     * Pending notices gathered across the batches of one reply until a batch with sub code zero
     * arrives.
     */
    private List<ClassNoticeBean> notices = new ArrayList<>();
    private NioManager sender;
    /**
     * Sequence of the reply whose batches are being gathered; a different sequence discards the
     * pending list.
     */
    private int version = 0;
    // The class asked for last; an empty reply carries no class id of its own.
    private long listClassId;

    public ClassNoticeManager() {
        sender = NioManager.getInstance();
    }

    @Override
    public boolean sendNoticeContent(long cid, long rid, String token) {
        // Remembered so that an empty final batch still knows which class to clear.
        listClassId = cid;
        // The rid argument becomes the request's time value.
        NoticeQueryRequest request = new NoticeQueryRequest(cid, rid, token);
        byte[] content = request.encode();
        return sender.send(content);
    }

    public void handleNoticeList(NoticeListResponse response) {
        // A new sequence starts a fresh merge. For example, batches with sequence 7 holding 3
        // notices (sub code non-zero) and then 2 notices (sub code 0) merge into 5, which are then
        // stored.
        if (version != response.getSequence()) {
            notices.clear();
            version = response.getSequence();
        }
        notices.addAll(response.getNotices());
        // A non-zero sub code means more batches are expected, so nothing is stored yet.
        if (response.getSubCode() == 0) {
            ClassNoticeBeanDao classNoticeBeanDao = DatabaseManager.getInstance().getDaoSession().getClassNoticeBeanDao();
            // An empty merged batch clears the stored notices of the class asked for.
            if (notices.size() == 0) {
                // The delete runs inside one database transaction.
                classNoticeBeanDao.deleteInTx(classNoticeBeanDao.queryBuilder()
                        .where(ClassNoticeBeanDao.Properties.classId.eq(listClassId)).list());
            } else {
                // With a non-empty batch, the class id is taken from the first merged notice.
                List<ClassNoticeBean> oldList = classNoticeBeanDao.queryBuilder()
                        .where(ClassNoticeBeanDao.Properties.classId.eq(notices.get(0).getClassId())).list();
                // reuse the stored id of notices already saved; the remaining old ones are deleted
                for (ClassNoticeBean leave : notices) {
                    // Matching is by rid. A notice already stored takes over its row id so that
                    // saveInTx updates that row; removing the matched row from oldList leaves only
                    // the notices the server no longer sends.
                    boolean found = false;
                    for (ClassNoticeBean oldItem : oldList) {
                        if (oldItem.getRid() == leave.getRid()){
                            found = true;
                            leave.setId(oldItem.getId());
                            // The loop breaks right after this removal, so iteration over oldList
                            // does not continue past the change.
                            oldList.remove(oldItem);
                            break;
                        }
                    }
                    if (!found){
                        // A null id makes saveInTx insert the notice as a new row.
                        leave.setId(null);
                    }
                }
                // The old rows are deleted before the save, so a notice the server dropped does
                // not survive the refresh.
                classNoticeBeanDao.deleteInTx(oldList);
                classNoticeBeanDao.saveInTx(notices);
                // Clearing here means the next batch, even one with the same sequence, starts from
                // an empty list.
                notices.clear();
            }
        }
    }

    @Override
    public boolean sendNotice(int sequence, ClassNoticeBean notice) {
        NoticeSaveRequest request = new NoticeSaveRequest(sequence, notice);
        byte[] content = request.encode();
        // Sends the save request with the second argument set to true, unlike the status reply.
        return sender.send(content, true);
    }

    public void handleClassStatus(ClassStatusMsg msg) {
        if (msg.getCode() != 0){
        }
    }

    public void handleNoticeSave(NoticeSaveRequest response) {
        // The reply echoes the incoming sequence and uses the header time as the class id.
        sendClassStatus(response.getSequence(), response.getTime());
    }

    public boolean sendClassStatus(int sequence, long classId) {
        // Builds and sends the status message at once, with the second send argument false.
        ClassStatusMsg msg = new ClassStatusMsg(sequence, classId);
        byte[] content = msg.encode();
        return sender.send(content, false);
    }
}
