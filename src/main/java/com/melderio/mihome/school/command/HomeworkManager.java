/*
 * Sends homework requests and keeps two stored tables in step with the server's paged replies:
 * class homework and homework submissions. Both reply handlers buffer pages by sequence. On the
 * page with subCode 0, they match buffered items to stored rows by rid, so saveInTx updates
 * existing rows and inserts new ones. Homework lists also delete stored rows missing from the
 * reply, while submission lists do not. Both handlers compare against the same sequence field.
 * Delete notices are acknowledged through sendHomeworkRemove.
 */
package com.melderio.mihome.school.command;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassHomeworkBean;
import com.melderio.mihome.bean.HomeworkSubmitBean;
import com.melderio.mihome.greendao.gen.ClassHomeworkBeanDao;
import com.melderio.mihome.greendao.gen.HomeworkSubmitBeanDao;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.school.classes.HomeworkDeleteRequest;
import com.melderio.mihome.school.classes.HomeworkListResponse;
import com.melderio.mihome.school.classes.HomeworkQueryRequest;
import com.melderio.mihome.school.classes.HomeworkResultResponse;
import com.melderio.mihome.school.classes.HomeworkSaveRequest;
import com.melderio.mihome.school.classes.HomeworkSimpleListResponse;
import com.melderio.mihome.school.classes.HomeworkSubmitListResponse;
import com.melderio.mihome.school.classes.HomeworkSubmitRequest;

import java.util.ArrayList;
import java.util.List;

public class HomeworkManager implements HomeworkSender {
    private NioManager connection;
    private static HomeworkManager instance;
    /**
     * Homework pages buffered for the current list sequence.
     */
    private List<ClassHomeworkBean> homeworks = new ArrayList<>();
    private List<ClassHomeworkBean> homeworkCache = new ArrayList<>();
    /**
     * Submission pages buffered for the current submission sequence.
     */
    private List<HomeworkSubmitBean> submits = new ArrayList<>();
    /**
     * Each handler clears its own buffer when a reply's sequence differs from this value and then
     * stores the new one.
     */
    public int sequence = 0;
    // The class asked for last; an empty reply carries no class id of its own. Static, as the
    // list screen sends through its own instance while replies reach getInstance().
    private static long listClassId;

    /**
     * 更新班级作业
     *
     * @param cid   班级ID
     * @param devId 更新者
     * @param type  更新类型ID
     * @param res   更新内容
     * @return 是否发送成功
     */
    @Override
    public boolean sendHomeworkUpdate(long cid, long devId, int type, String res) {
        // Recorded before sending so an empty final list reply can still be tied to this class.
        listClassId = cid;
        HomeworkQueryRequest req = new HomeworkQueryRequest(cid, devId, type, res);
        byte[] msg = req.encode();
        return connection.send(msg);
    }

    public void onHomeworkListResponse(HomeworkListResponse rsp){
        // Example: a page of sequence 4 arriving while sequence 3 is buffered drops the sequence-3
        // homework and starts over.
        if(sequence != rsp.getSequence()){
            homeworks.clear();
            sequence = rsp.getSequence();
        }
        homeworks.addAll(rsp.getHomeworks());
        // On the last page, this class's stored homework is made to match the reply. An empty
        // final reply clears homework for this class.
        if(rsp.getSubCode() == 0){
            ClassHomeworkBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassHomeworkBeanDao();
            if(homeworks.size() == 0){
                dao.deleteInTx(dao.queryBuilder().where(
                        ClassHomeworkBeanDao.Properties.classId.eq(listClassId)
                ).list());
            }else{
                // Stored rows are fetched for the first buffered item's class id.
                List<ClassHomeworkBean> oldBeans = dao.queryBuilder().where(
                        ClassHomeworkBeanDao.Properties.classId.eq(homeworks.get(0).getClassId())
                ).list();
                for(ClassHomeworkBean bean : homeworks){
                    boolean found = false;
                    for (ClassHomeworkBean old:oldBeans){
                        // A rid match carries the stored id over, and removing the match leaves
                        // oldBeans holding only rows the reply no longer lists.
                        if(bean.getRid() == old.getRid()){
                            bean.setId(old.getId());
                            oldBeans.remove(old);
                            found = true;
                            break;
                        }
                    }
                    if(!found){
                        bean.setId(null);
                    }
                }
                // Example: stored rids 10 and 11 with reply rids 11 and 12. Homework 11 is updated
                // in place, 12 is inserted and 10 is deleted.
                dao.deleteInTx(oldBeans);
                dao.saveInTx(homeworks);
                homeworks.clear();
            }
        }
    }

    public void onHomeworkAck(HomeworkSimpleListResponse rsp){

    }


    public void onHomeworkRemoveAck(HomeworkDeleteRequest rsp){
        if(rsp.getResultCode() != 0){
        }
    }

    public void onHomeworkDeleteNotice(HomeworkSaveRequest rsp){
        // The notice's sequence and time value are echoed back as the homework id; stored homework
        // is left as is.
        sendHomeworkRemove(rsp.getSequence(), rsp.getTime());
    }

    public boolean sendHomeworkRemove(int sequence, long hwid){
        HomeworkDeleteRequest req = new HomeworkDeleteRequest(sequence, hwid);
        byte[] msg = req.encode();
        // Acknowledgements use send(msg, false), while requests use send(msg).
        return connection.send(msg, false);
    }

    /**
     * 创建家校作业
     *
     * @param cid        班级ID
     * @param homeworkid 作业ID
     * @param devId      更新者
     * @param submitId   提交者
     * @param res        文本 文件列表
     */
    @Override
    public boolean sendHomeworkCreate(long cid, long homeworkid, long devId, long submitId, String res) {
        HomeworkSubmitRequest req = new HomeworkSubmitRequest(cid,homeworkid,devId,submitId,res);
        byte[] msg = req.encode();
        return connection.send(msg);
    }

    public void onHomeworkSubmitResponse(HomeworkSubmitListResponse rsp){
        // Clears only the submission buffer, but updates the sequence that the homework list
        // handler also compares with.
        if(sequence != rsp.getSequence()){
            submits.clear();
            sequence = rsp.getSequence();
        }
        // An empty page returns early, unless it ends a set already buffered.
        if(rsp.getSubmits().size() == 0 && (rsp.getSubCode() != 0 || submits.isEmpty())){
            return;
        }
        submits.addAll(rsp.getSubmits());
        if(rsp.getSubCode() == 0){
            HomeworkSubmitBeanDao dao = DatabaseManager.getInstance().getDaoSession().getHomeworkSubmitBeanDao();
            // submits always has an element here, because an empty final page with nothing
            // buffered returned above. Stored rows are limited to the class and homework of the
            // first buffered submission.
            List<HomeworkSubmitBean> exists = dao.queryBuilder().where(
                    HomeworkSubmitBeanDao.Properties.classId.eq(submits.get(0).getClassId()),
                    HomeworkSubmitBeanDao.Properties.hwid.eq(submits.get(0).getHwid())
            ).list();
            for(HomeworkSubmitBean bean: submits){
                boolean found = false;
                for(HomeworkSubmitBean old:exists){
                    if(bean.getRid() == old.getRid()){
                        bean.setId(old.getId());
                        exists.remove(old);
                        found = true;
                        break;
                    }
                }
                if(!found){
                    bean.setId(null);
                }
            }
            // Stored submissions that are missing from the reply are not deleted; matched rows are
            // updated and unmatched ones inserted.
            dao.saveInTx(submits);
            submits.clear();
        }
    }

    public void onHomeworkSyncAck(HomeworkResultResponse rsp){

    }

    public static HomeworkManager getInstance(){
        if(instance == null){
            instance = new HomeworkManager();
        }
        return instance;
    }

    /**
     * Each instance has its own buffers and sequence; listClassId alone is shared by all
     * instances.
     */
    public HomeworkManager() {
        connection = NioManager.getInstance();
    }
}
