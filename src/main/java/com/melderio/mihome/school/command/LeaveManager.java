/*
 * Sends leave requests and mirrors the server's leave list into the ClassLeaveBean table. List
 * replies are buffered by sequence. On the page with subCode 0, they are upserted, and each leave
 * borrows the local id of any stored row with the same cid and rid. Stored leaves missing from the
 * reply remain. Cancelling records the request in pendingLeave, so that onLeaveDeleteNotice
 * deletes the matching row when a reply with the same sequence arrives. Remove notices are only
 * acknowledged, through sendLeaveRemove.
 */
package com.melderio.mihome.school.command;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassLeaveBean;
import com.melderio.mihome.greendao.gen.ClassLeaveBeanDao;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.school.classes.ClassIdentityRequest;
import com.melderio.mihome.school.classes.LeaveApplyRequest;
import com.melderio.mihome.school.classes.LeaveCancelRequest;
import com.melderio.mihome.school.classes.LeaveCancelResponse;
import com.melderio.mihome.school.classes.LeaveDeleteResponse;
import com.melderio.mihome.school.classes.LeaveListResponse;
import com.melderio.mihome.school.classes.LeaveStatusResponse;
import com.melderio.mihome.school.classes.LeaveSubmitRequest;

import java.util.ArrayList;
import java.util.List;

public class LeaveManager {
    private NioManager connection;
    private static LeaveManager instance;
    private List<ClassLeaveBean> leaves = new ArrayList<>();
    /**
     * Sequence of the leave list reply set being buffered; public, so it can also be read or reset
     * from outside.
     */
    public int sequence = 0;
    /**
     * Latest cancel request; a newer sendLeaveCancel replaces it, so only the newest cancel's
     * reply deletes a row.
     */
    private ClassIdentityRequest pendingLeave;

    public boolean sendLeaveCreate(ClassLeaveBean req){
        LeaveApplyRequest apply = new LeaveApplyRequest(req);
        byte[] msg = apply.encode();
        return connection.send(msg);
    }

    public void onLeaveAck(LeaveDeleteResponse rsp){
        if(rsp.getResultCode() != 0){
        }
    }

    public boolean sendLeaveUpdate(ClassLeaveBean req){
        LeaveSubmitRequest apply = new LeaveSubmitRequest(req);
        byte[] msg = apply.encode();
        return connection.send(msg);
    }

    public void onLeaveListResponse(LeaveListResponse rsp){
        // Example: a page of sequence 12 arriving while sequence 11 is buffered drops the
        // sequence-11 leaves first.
        if(sequence != rsp.getSequence()){
            sequence = rsp.getSequence();
            leaves.clear();
        }
        leaves.addAll(rsp.getLeaves());
        if(rsp.getSubCode() == 0){
            // An empty final set changes nothing in the table, unlike the homework and file lists,
            // which clear their class's rows.
            if(leaves.size()>0){
                ClassLeaveBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassLeaveBeanDao();
                // The key is the local id, so a stored request (same class and rid) lends its id
                // to be overwritten instead of stored twice.
                for (ClassLeaveBean leave : leaves) {
                    // greenDAO's unique() returns null when no row matches and throws if several
                    // rows share this cid and rid.
                    ClassLeaveBean old = dao.queryBuilder().where(ClassLeaveBeanDao.Properties.cid.eq(leave.getCid()),
                            ClassLeaveBeanDao.Properties.rid.eq(leave.getRid())).unique();
                    leave.setId(old == null ? null : old.getId());
                }
                // Writes by primary key: a leave with a borrowed id replaces that row, and a null
                // id gets a new row.
                dao.insertOrReplaceInTx(leaves);
            }
        }
    }

    /**
     * Withdraws leave request rid of class cid (1074); onLeaveDeleteNotice removes its row when
     * the 1075 answering this request arrives.
     */
    public boolean sendLeaveCancel(long cid, long rid){
        pendingLeave = new ClassIdentityRequest(cid, rid);
        return connection.send(pendingLeave.encode());
    }

    public void onLeaveRemoveAck(LeaveCancelRequest rsp){

    }

    public void onLeaveDeleteNotice(LeaveCancelResponse rsp){
        // A notice with another sequence, or one arriving before any cancel was sent, is ignored.
        if(pendingLeave != null && pendingLeave.getSequence() == rsp.getSequence()){
            ClassLeaveBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassLeaveBeanDao();
            dao.queryBuilder().where(
                    ClassLeaveBeanDao.Properties.cid.eq(pendingLeave.getClassId()),
                    ClassLeaveBeanDao.Properties.rid.eq(pendingLeave.getRid())
            ).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public void onLeaveRemoveNotice(LeaveStatusResponse rsp){
        // The notice's sequence and time value are echoed back as the acknowledgement; stored
        // leaves stay.
        sendLeaveRemove(rsp.getSequence(), rsp.getTime());
    }

    public boolean sendLeaveRemove(int sequence, long id){
        LeaveCancelRequest req = new LeaveCancelRequest(sequence, id);
        byte[] msg = req.encode();
        // Acknowledgements use send(msg, false), while requests use send(msg).
        return connection.send(msg, false);

    }

    public static LeaveManager getInstance(){
        if(instance == null){
            instance = new LeaveManager();
        }
        return instance;
    }

    /**
     * Each instance shares NioManager.getInstance() but keeps its own buffer, sequence and pending
     * cancel.
     */
    public LeaveManager() {
        connection = NioManager.getInstance();
    }
}
