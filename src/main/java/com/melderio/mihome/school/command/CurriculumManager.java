/*
 * Requests a class's curriculum and replaces the stored timetable with what the server returns.
 * sendCurriculumQuery sends a ClassDetailReq for the class id. onCurriculumSyncResponse deletes
 * that class's stored course times, courses and curriculum row, then inserts the new ones. A reply
 * with no curriculum, or with an empty course or time list, leaves stored data as it was.
 * onCurriculumDeleteNotice removes the stored curriculum of pendingCurriculum's class when the
 * sequences match.
 */
package com.melderio.mihome.school.command;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassCurriculumBean;
import com.melderio.mihome.bean.CourseEntityBean;
import com.melderio.mihome.bean.CourseTimeBean;
import com.melderio.mihome.greendao.gen.ClassCurriculumBeanDao;
import com.melderio.mihome.greendao.gen.ClassLeaveBeanDao;
import com.melderio.mihome.greendao.gen.CourseEntityBeanDao;
import com.melderio.mihome.greendao.gen.CourseTimeBeanDao;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.school.classes.ClassCurriculumRsp;
import com.melderio.mihome.school.classes.ClassDetailReq;
import com.melderio.mihome.school.classes.ClassEditAckRsp;
import com.melderio.mihome.school.classes.ClassEditRsp;
import com.melderio.mihome.school.classes.ClassIdMsg;

import java.util.ArrayList;
import java.util.List;

public class CurriculumManager implements CurriculumSender {
    private NioManager connection;
    private static CurriculumManager instance;
    private ClassCurriculumBean curriculum;
    private ClassIdMsg pendingCurriculum;
    private List<CourseTimeBean> courseTimes = new ArrayList<>();
    private List<CourseEntityBean> courseEntities = new ArrayList<>();

    public static CurriculumManager getInstance(){
        if(instance == null){
            instance = new CurriculumManager();
        }
        return instance;
    }

    public CurriculumManager() {
        connection = NioManager.getInstance();
    }

    @Override
    public boolean sendCurriculumQuery(long cid) {
        ClassDetailReq req = new ClassDetailReq(cid);
        byte[] msg = req.encode();
        return connection.send(msg);
    }

    public void onCurriculumSyncResponse(ClassCurriculumRsp rsp){
        // Assigned before the checks below, so the field holds the last received curriculum even
        // when nothing is stored, and it can be null.
        curriculum = rsp.getCurriculum();
        if(curriculum != null &&
                curriculum.getCourseListBySet().size() != 0 &&
                curriculum.getTimeListBySet().size() != 0){
            ClassCurriculumBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassCurriculumBeanDao();
            CourseTimeBeanDao timeDao = DatabaseManager.getInstance().getDaoSession().getCourseTimeBeanDao();
            CourseEntityBeanDao courseDao = DatabaseManager.getInstance().getDaoSession().getCourseEntityBeanDao();
            List<CourseTimeBean> times = curriculum.getTimeListBySet();
            // The old rows for this cid are deleted before the insert, so course times missing
            // from the new set disappear instead of staying beside the new ones.
            timeDao.queryBuilder().where(CourseTimeBeanDao.Properties.cid.eq(curriculum.getCid())).
                    buildDelete().executeDeleteWithoutDetachingEntities();
            timeDao.insertInTx(times);
            List<CourseEntityBean> courses = curriculum.getCourseListBySet();
            // The same delete-then-insert order applies to courses: everything stored for this cid
            // is replaced by the reply's list.
            courseDao.queryBuilder().where(CourseEntityBeanDao.Properties.cid.eq(curriculum.getCid()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            courseDao.insertInTx(courses);
            // deleteByKey with the cid, followed by insert, replaces the curriculum row, which is
            // keyed by class id here.
            dao.deleteByKey(curriculum.getCid());
            dao.insert(curriculum);
            // The lists are reset only after both have been written to the database.
            curriculum.resetTimeList();
            curriculum.resetCourseList();
        }
    }

    public void onCurriculumAck(ClassEditAckRsp rsp){
    }

    public void onCurriculumDeleteNotice(ClassEditRsp rsp){
        ClassCurriculumBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassCurriculumBeanDao();
        // Nothing is deleted unless pendingCurriculum is set and its sequence equals the notice's;
        // other notices are ignored.
        if(pendingCurriculum != null && pendingCurriculum.getSequence() == rsp.getSequence()){
            dao.queryBuilder().where(
                    ClassCurriculumBeanDao.Properties.Cid.eq(pendingCurriculum.getClassId())
            ).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }
}
