/*
 * Keeps the school-work side of the connection: it sends save and submit requests over the shared
 * NioManager and gathers list responses into one list. Once a response arrives with status 0, it
 * writes that list to the local greenDAO table. Packets that share a sequence accumulate, and a
 * new sequence starts a fresh list. saveWork has to run before an empty status-0 list arrives,
 * because it records the class and student whose stored works that empty list deletes.
 */
package com.melderio.mihome.school.schoolwork.manager;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.SchoolWorkBean;
import com.melderio.mihome.greendao.gen.SchoolWorkBeanDao;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.schoolwork.protocol.SchoolWorkListResponse;
import com.melderio.mihome.school.schoolwork.protocol.SchoolWorkSaveRequest;
import com.melderio.mihome.school.schoolwork.protocol.SchoolWorkSubmitRequest;

import java.util.ArrayList;
import java.util.List;

public class SchoolWorkManager implements SchoolWorkRepository {
    private NioManager connection;
    /**
     * Works gathered across packets of one sequence; cleared only when a response carries a
     * different sequence, not after saving.
     */
    private List<SchoolWorkBean> works = new ArrayList<>();
    /**
     * Stores the sequence number of the last list response, which handleListResponse compares
     * against each new packet.
     */
    private int classId;
    // The class and student of the last list request, which an empty last packet clears.
    private long listClassId;
    private String listStuNo = "";

	/**
	 * 获取管理器单例
	 */
    public static SchoolWorkManager getInstance() {
        // Creates the instance on the first call; later calls return that same object.
        if(instance == null) {
            instance = new SchoolWorkManager();
        }
        return instance;
    }

    private static SchoolWorkManager instance;

    public SchoolWorkManager() {
        connection = NioManager.getInstance();
    }

	/**
	 * 保存作业
	 */
    @Override
    public boolean saveWork(SchoolWorkBean work) {
        // Remembered for the delete path of saveWorks.
        listClassId = work.getClassId();
        listStuNo = work.getStuNo();
        SchoolWorkSaveRequest saveRequest = new SchoolWorkSaveRequest(work);
        // Returns whatever NioManager.send reports; nothing is stored locally here.
        return connection.send(saveRequest.encode());
    }

	/**
	 * 处理作业列表返回
	 */
	@Override
    public void handleListResponse(SchoolWorkListResponse response) {
        // Example: packets with sequence 7, 7, 7 build one list, and a packet with sequence 8
        // drops those and starts over.
        if(classId != response.getSequence()) {
            classId = response.getSequence();
            works.clear();
        }

        works.addAll(response.getWorks());

        // Only status 0 writes to the database; other statuses just accumulate. The whole gathered
        // list is saved, not only this packet's works.
        if(response.getStatus() == 0) {
            saveWorks(works);
        }
    }

	/**
	 * 保存到数据库
	 */
	private void saveWorks(List<SchoolWorkBean> worksList) {
		// Empty input clears the stored works of the class and student asked for.
		SchoolWorkBeanDao workBeanDao = DatabaseManager.getInstance().getDaoSession().getSchoolWorkBeanDao();
		// Existing rows are matched by the first work's date, subject and name under the class id
		// from CurrentClassHolder, not listClassId.
		if (worksList.size() > 0) {
			ClassBean currentClass = CurrentClassHolder.getInstance().findCurrentClass();
			long localClassId = 0;
			if (currentClass != null) {
				localClassId = currentClass.getClassId();
			}
			SchoolWorkBean work = worksList.get(0);
			String subject = work.getSubject();
			// Queried before the insert so it holds only the rows stored beforehand.
			List<SchoolWorkBean> RecordList = workBeanDao.queryBuilder().where(
					SchoolWorkBeanDao.Properties.classId.eq(localClassId),
					SchoolWorkBeanDao.Properties.date.eq(work.getDate()),
					SchoolWorkBeanDao.Properties.subject.eq(subject),
					SchoolWorkBeanDao.Properties.name.eq(work.getName()))
					.list();
			workBeanDao.insertOrReplaceInTx(worksList);
			// removeAll uses SchoolWorkBean.equals; matching rows absent from the new batch stay
			// in RecordList and are deleted, so stale entries for that date, subject and name go
			// away.
			RecordList.removeAll(worksList);
			workBeanDao.deleteInTx(RecordList);
		} else {
			workBeanDao.deleteInTx(workBeanDao.queryBuilder().where(
					SchoolWorkBeanDao.Properties.classId.eq(listClassId),
					SchoolWorkBeanDao.Properties.stuNo.eq(listStuNo))
					.list());
		}
	}

	/**
     * 提交作业结果
     */
    @Override
    public boolean submitWorks(long classId, String subject, int type, List<SchoolWorkBean> works) {
        // classId, subject and type apply to the whole batch; each work's own fields are written
        // per record.
        SchoolWorkSubmitRequest submitRequest = new SchoolWorkSubmitRequest(classId, subject, type, works);
        return connection.send(submitRequest.encode());
    }
}
