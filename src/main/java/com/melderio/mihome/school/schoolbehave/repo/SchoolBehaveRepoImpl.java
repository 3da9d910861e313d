/*
 * A lazily created singleton that sends behaviour requests through NioManager and merges the
 * server's list pages into the local greenDAO store. saveBehave records which class and student
 * were asked for. handleBehaveList gathers pages by response sequence, and when a page with
 * continuation zero arrives, saveToDatabase writes what was gathered. A non-empty batch replaces
 * the stored rows that match its first record; an empty batch deletes the requested student's
 * rows.
 */
package com.melderio.mihome.school.schoolbehave.repo;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.SchoolBehaveBean;
import com.melderio.mihome.greendao.gen.SchoolBehaveBeanDao;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.schoolbehave.net.BehaveListResponse;
import com.melderio.mihome.school.schoolbehave.net.SaveBehaveListRequest;
import com.melderio.mihome.school.schoolbehave.net.SaveBehaveRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用于保持activity中view数据与网络数据交互
 */

public class SchoolBehaveRepoImpl implements SchoolBehaveRepo {

    private static SchoolBehaveRepoImpl instance = null;
    private NioManager network;
    /**
     * Holds the sequence of the response batch being gathered rather than a class id, and starts
     * at 0.
     */
    private int classId;
    private List<SchoolBehaveBean> pendingBehaves = new ArrayList<>();
    // The class and student of the last list request, which an empty last page clears.
    private long listClassId;
    private String listSno = "";

    /**
     * Created on the first call; every caller then shares the same pending batch and the same
     * last-request state.
     */
    public static SchoolBehaveRepoImpl getInstance() {
        if (instance == null) {
            instance = new SchoolBehaveRepoImpl();
        }
        return instance;
    }

    public SchoolBehaveRepoImpl() {
        network = NioManager.getInstance();
    }

    /**
     * 发送学生在校表现请求
     */
    @Override
    public boolean saveBehave(long operationId, SchoolBehaveBean bean) {
        // Remembered so that an empty final page can clear this class and student's stored rows.
        listClassId = bean.getClassId();
        listSno = bean.getSno();
        SaveBehaveRequest request = new SaveBehaveRequest(operationId, bean);
        return network.send(request.encode());
    }

    @Override
    public void handleBehaveList(BehaveListResponse behaveListResponse) {
        // A new sequence starts a new batch: if pages with sequence 7 were gathered, a page with
        // sequence 8 drops them before it is added.
        if (classId != behaveListResponse.getSequence()) {
            classId = behaveListResponse.getSequence();
            pendingBehaves.clear();
        }
        pendingBehaves.addAll(behaveListResponse.getBehaves());
        // The pending list is kept after saving and is reset only when a different sequence
        // arrives.
        if (behaveListResponse.getFlag4() == 0) {
            saveToDatabase(pendingBehaves);
        }
    }


    private void saveToDatabase(List<SchoolBehaveBean> list) {
        SchoolBehaveBeanDao behaveDao = DatabaseManager.getInstance().getDaoSession().getSchoolBehaveBeanDao();
        if (list.size() > 0) {
            ClassBean currentClass = CurrentClassHolder.getInstance().findCurrentClass();
            // Existing rows are looked up under the current class, or under 0 when no class is
            // selected.
            long classId = currentClass != null ? currentClass.getClassId() : 0;
            SchoolBehaveBean first = list.get(0);
            String subject = first.getSubject();
            // Stored rows sharing the first record's class, date, subject and name form the set
            // that this batch replaces.
            List<SchoolBehaveBean> schoolBehaveBeans = behaveDao.queryBuilder()
                    .where(SchoolBehaveBeanDao.Properties.ClassId.eq(classId),
                            SchoolBehaveBeanDao.Properties.Date.eq(first.getDate()),
                            SchoolBehaveBeanDao.Properties.Subject.eq(subject),
                            SchoolBehaveBeanDao.Properties.Name.eq(first.getName()))
                    .list();
            behaveDao.insertOrReplaceInTx(list);
            // Old rows equal to a record in the batch are spared, and the rest of the matched set
            // is deleted after the upsert.
            schoolBehaveBeans.removeAll(list);
            behaveDao.deleteInTx(schoolBehaveBeans);
        } else {
            // An empty final batch clears the stored rows of the class and student asked for.
            behaveDao.deleteInTx(behaveDao.queryBuilder()
                    .where(SchoolBehaveBeanDao.Properties.ClassId.eq(listClassId),
                            SchoolBehaveBeanDao.Properties.Sno.eq(listSno))
                    .list());
        }
    }

    @Override
    public boolean saveBehaveList(long classId, String subject, int remark, List<SchoolBehaveBean> list) {
        // The remark argument is sent as the request's status field.
        SaveBehaveListRequest request = new SaveBehaveListRequest(classId, subject, remark, list);
        return network.send(request.encode());
    }
}
