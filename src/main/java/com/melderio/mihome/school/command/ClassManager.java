/*
 * Keeps the stored class list and class membership in step with the server over the shared
 * NioManager connection. Requests go out through the send methods, while replies and server
 * notices arrive through the on handlers. The handlers write to the greenDAO tables, and several
 * of them answer with an acknowledgement sent by connection.send(msg, false). Class-list pages are
 * buffered per sequence until a page with total 0 arrives. That set then replaces the whole class
 * table and triggers a member-list request for each class. Member-list handling reads pendingBind,
 * which sendClassMemberList sets, so a member request must go out before a non-empty final member
 * reply is handled.
 */
package com.melderio.mihome.school.command;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassJoinBean;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.greendao.gen.ClassBeanDao;
import com.melderio.mihome.greendao.gen.ClassMemberBeanDao;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.school.classes.ClassBindReq;
import com.melderio.mihome.school.classes.ClassBindRsp;
import com.melderio.mihome.school.classes.ClassDeleteReq;
import com.melderio.mihome.school.classes.ClassExitReq;
import com.melderio.mihome.school.classes.ClassGetReq;
import com.melderio.mihome.school.classes.ClassInfoRsp;
import com.melderio.mihome.school.classes.ClassJoinReq;
import com.melderio.mihome.school.classes.ClassJoinRsp;
import com.melderio.mihome.school.classes.ClassLeaveReq;
import com.melderio.mihome.school.classes.ClassListRsp;
import com.melderio.mihome.school.classes.ClassMembersReq;
import com.melderio.mihome.school.classes.ClassMembersRsp;
import com.melderio.mihome.school.classes.ClassPingReq;
import com.melderio.mihome.school.classes.ClassRoleRsp;
import com.melderio.mihome.school.classes.ClassStatusReq;
import com.melderio.mihome.school.classes.ClassTypeReq;
import com.melderio.mihome.school.classes.ClassUpdateReq;

import java.util.ArrayList;
import java.util.List;

public class ClassManager implements ClassSender {
    private NioManager connection;
    private static ClassManager instance;
    /**
     * Class pages buffered for the list reply set whose sequence is classSequence.
     */
    private List<ClassBean> classes = new ArrayList<>();
    /**
     * Member pages buffered for the reply set whose sequence is memberSequence.
     */
    private List<ClassMemberBean> members = new ArrayList<>();
    private int classSequence;
    private int memberSequence;
    /**
     * Join info from the latest join response; null when that response carried none.
     */
    private ClassJoinBean joinRequest;
    /**
     * Latest member-list request; its member type decides which stored members a final member
     * reply is compared with.
     */
    private ClassTypeReq pendingBind;
    /**
     * Latest bind/unbind request; onClassRemoveNotice acts only on a reply with its sequence.
     */
    private ClassBindReq pendingUpdate;

    @Override
    public boolean sendClassList(long adId, int pageIndex) {
        ClassMembersReq req = new ClassMembersReq(adId,pageIndex);
        byte[] msg = req.encode();
        return connection.send(msg);
    }

    /**
     * 查询班级成员列表
     */
    public boolean sendClassMemberList(long cid, int pageIndex) {
        ClassTypeReq req = new ClassTypeReq(cid,pageIndex);
        // Only the latest request is kept. When onClassListResponse sends one request per class,
        // every member reply is therefore compared using the type of the last request sent.
        pendingBind = req;
        byte[] msg = req.encode();
        return connection.send(msg);

    }


    /**
     * 同步班级列表
     */
    public void onClassListResponse(ClassListRsp rsp){
        // Pages with the same sequence accumulate. Example: two pages of sequence 3 and then one
        // of sequence 4 leave only the classes from sequence 4.
        if(classSequence != rsp.getSequence()){
            classSequence = rsp.getSequence();
            classes.clear();
        }
        classes.addAll(rsp.getClasses());
        // A total of 0 is treated as the final page of the set.
        if(rsp.getTotal() == 0){
            ClassBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
            // Every stored class is deleted first, so classes missing from the reply disappear; an
            // empty final set leaves the table empty and sends no member requests.
            dao.deleteAll();
            if(classes.size() > 0){
                dao.insertInTx(classes);
                //同步班级成员
                for(ClassBean bean : classes){
                    // Each class's member sync starts at page 0, and each call overwrites
                    // pendingBind.
                    sendClassMemberList(bean.getClassId(), 0);
                }
                classes.clear();
            }
        }
    }

    /**
     * 同步班级成员列表
     */
    public void onClassMemberListResponse(ClassMembersRsp rsp){
        if(memberSequence != rsp.getSequence()){
            memberSequence = rsp.getSequence();
            members.clear();
        }
        members.addAll(rsp.getMembers());
        if(rsp.getTotal() == 0){
            ClassMemberBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();
            if(members.size()>0){
                // insertOrReplaceInTx writes by key, so members already stored are overwritten
                // instead of duplicated.
                dao.insertOrReplaceInTx(members);
                List<ClassMemberBean> exists;
                // With member type 2, only type-2 rows are compared, so stored members of other
                // types survive even when the reply leaves them out.
                if(pendingBind.getMemberType() == 2){
                    //只比对类型为2的成员
                    exists = dao.queryBuilder().where(
                            ClassMemberBeanDao.Properties.cid.eq(rsp.getClassId()),
                            ClassMemberBeanDao.Properties.type.eq(2)
                    ).list();
                }else{
                    exists = dao.queryBuilder().where(
                            ClassMemberBeanDao.Properties.cid.eq(rsp.getClassId())
                    ).list();
                }
                // removeAll matches with ClassMemberBean.equals; what remains are stored rows
                // missing from the reply, and those are deleted.
                exists.removeAll(members);
                dao.deleteInTx(exists);
                members.clear();
            }else{
                // An empty final reply clears the stored members of the class in this reply.
                dao.queryBuilder().where(
                        ClassMemberBeanDao.Properties.cid.eq(rsp.getClassId())
                ).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }
    }

    public boolean sendClassById(long cid){
        ClassGetReq req = new ClassGetReq(cid);
        byte[] msg = req.encode();
        return connection.send(msg);
    }

    public void onClassUpdateNotice(ClassInfoRsp rsp){
        // A result code other than 0 is ignored. Otherwise the class row with the same key is
        // updated and that class's members are requested again from page 0.
        if(rsp.getResultCode() == 0){
            ClassBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
            ClassBean info = rsp.getClassInfo();
            dao.update(info);
            sendClassMemberList(info.getClassId(),0);
        }
    }

    @Override
    public boolean sendClassJoin(ClassJoinBean req) {
        ClassJoinReq join = new ClassJoinReq(req);
        byte[] msg = join.encode();
        return connection.send(msg);
    }

    public void onClassJoinResponse(ClassJoinRsp rsp){
        // Stored even when null, so a response without join info clears the previous one and sends
        // no acknowledgement.
        joinRequest = rsp.getJoinInfo();
        if(joinRequest != null){
            // The reply's sequence and its time value are echoed back as the acknowledgement's
            // arguments.
            sendClassAck(rsp.getSequence(), rsp.getTime());
        }
    }

    public boolean sendClassAck(int sequence, long cid){
        ClassLeaveReq ack = new ClassLeaveReq(sequence, cid);
        byte[] msg = ack.encode();
        // Acknowledgements here use send(msg, false), while requests use send(msg).
        return connection.send(msg, false);
    }

    public void onClassAck(ClassLeaveReq rsp){
    }

    public void onClassUnbindNotice(ClassDeleteReq rsp){
        // The acknowledgement goes out before the local delete, so it is sent even if the delete
        // then fails.
        sendClassUnbind(rsp.getSequence(), rsp.getTime());
        ClassBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
        // executeDeleteWithoutDetachingEntities deletes in SQL without clearing greenDAO's
        // identity scope, so ClassBean objects already loaded stay cached in memory.
        dao.queryBuilder().where(
                ClassBeanDao.Properties.ClassId.eq(rsp.getClassId())
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public boolean sendClassUnbind(int sequence, long cid){
        ClassExitReq ex = new ClassExitReq(sequence,cid);
        byte[] msg = ex.encode();
        return connection.send(msg, false);
    }

    public void onClassDeleteNotice(ClassUpdateReq rsp){
        // This notice is only acknowledged; no stored data changes.
        sendClassDelete(rsp.getSequence(), rsp.getTime());
    }

    public boolean sendClassDelete(int sequence, long cid){
        ClassPingReq ping = new ClassPingReq(sequence,cid);
        byte[] msg = ping.encode();
        return connection.send(msg, false);
    }

    /**
     * 创建班级成员绑定/解绑信息
     *
     * @param cid   班级ID
     * @param devId 被创建的班级成员ID
     * @param name  被创建的班级成员姓名
     * @return 是否发送成功
     */
    @Override
    public boolean sendClassUpdate(long cid, long devId, String name) {
        ClassBindReq req = new ClassBindReq(cid, devId, name);
        // Kept so onClassRemoveNotice can match the reply's sequence; a later call replaces it.
        pendingUpdate = req;
        byte[] msg = req.encode();
        return connection.send(msg);

    }

    public void onClassRemoveNotice(ClassRoleRsp rsp){
        // Acts only on result code 0 with role 0, and only when the reply's sequence matches the
        // last sendClassUpdate. The class deleted is the one from that request, not one named in
        // the reply.
        if(rsp.getResultCode() == 0 && rsp.getRole() == 0){
            if(pendingUpdate != null && pendingUpdate.getSequence() == rsp.getSequence()){
                long cid = pendingUpdate.getClassId();
                DatabaseManager.getInstance().getDaoSession().getClassBeanDao().queryBuilder().where(
                        ClassBeanDao.Properties.ClassId.eq(cid)
                ).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }
    }

    public void onClassMemberUpdateNotice(ClassBindReq req){
        long cid = req.getClassId();
        long devId = req.getDeviceId();
        // The body names no member: the header's user id and type byte say who and what it is.
        long memId = req.getUserId();
        byte devType = req.getType();
        // Types 2 and 5 get neither an acknowledgement nor a delete.
        if(devType == 2 || devType == 5){
            //这两种类型不处理
        }else{
            // A device id of 0 removes the header's user and acknowledges with
            // sendClassMemberRemove; otherwise the member with that device id is removed and
            // acknowledged with sendClassMemberDelete. Example: devId 0 and user id 42 delete
            // member 42 of class cid.
            if(devId == 0){
                sendClassMemberRemove(req.getSequence(), req.getTime());
                DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao().queryBuilder().where(
                        ClassMemberBeanDao.Properties.cid.eq(cid),
                        ClassMemberBeanDao.Properties.memId.eq(memId)
                ).buildDelete().executeDeleteWithoutDetachingEntities();
            }else{
                sendClassMemberDelete(req.getSequence(), req.getTime());
                DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao().queryBuilder().where(
                        ClassMemberBeanDao.Properties.cid.eq(cid),
                        ClassMemberBeanDao.Properties.memId.eq(devId)
                ).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }
    }

    public boolean sendClassMemberRemove(int sequence, long cid){
        ClassRoleRsp ping = new ClassRoleRsp(sequence,cid);
        byte[] msg = ping.encode();
        return connection.send(msg, false);
    }

    public void onClassMemberRemoveNotice(ClassBindRsp rsp){
        // Any other return code is ignored, with no acknowledgement and no delete.
        if(rsp.getRetCode() == 0){
            sendClassMemberDelete(rsp.getSequence(), rsp.getTime());
            DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao().queryBuilder().where(
                    ClassMemberBeanDao.Properties.cid.eq(rsp.getClassId()),
                    ClassMemberBeanDao.Properties.memId.eq(rsp.getDeviceId())
            ).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public boolean sendClassMemberDelete(int sequence, long cid){
        ClassStatusReq ping = new ClassStatusReq(sequence,cid);
        byte[] msg = ping.encode();
        return connection.send(msg, false);
    }

    public static ClassManager getInstance(){
        if(instance == null){
            instance = new ClassManager();
        }
        return instance;
    }

    /**
     * Each instance shares NioManager.getInstance() but keeps its own buffers and pending
     * requests.
     */
    public ClassManager() {
        connection = NioManager.getInstance();
    }
}
