/*
 * Shows the current student's school work for the current class. On start it looks up the
 * student's class membership and shows the works stored in the local database. It then submits
 * each unread work back, marked as read, and sends a save request for a work with id 0. When a
 * list response with code 0 and status 0 arrives on the main thread, it reloads from the database.
 * The adapter shares the works list, so a refresh changes that list and then notifies the adapter.
 */
package com.melderio.mihome.school.schoolwork.ui;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.bean.SchoolWorkBean;
import com.melderio.mihome.greendao.gen.ClassMemberBeanDao;
import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.greendao.gen.SchoolWorkBeanDao;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.schoolwork.manager.SchoolWorkManager;
import com.melderio.mihome.school.schoolwork.manager.SchoolWorkRepository;
import com.melderio.mihome.school.schoolwork.protocol.SchoolWorkListResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业情况界面
 */
public class SchoolWorkActivity extends BaseActivity {
    private Context context;
    private SchoolWorkAdapter adapter;
    /**
     * The adapter keeps this exact list, so change it in place rather than replacing it.
     */
    private List<SchoolWorkBean> works = new ArrayList<>();
    private long userId;
    private long classId;
    private ClassBean currentClass;
    private SchoolWorkRepository manager;
	private DaoSession daoSession;
	private ClassMemberBeanDao memberDao;
	private SchoolWorkBeanDao workDao;
	private ClassMemberBean member;

	Toolbar toolbar;
	TextView mTitle;
	TextView mRightTv;
	ListView mListView;

    /**
     * The DAO is fetched at construction, so DatabaseManager must be ready before the activity is
     * created.
     */
    public SchoolWorkActivity() {
        manager = SchoolWorkManager.getInstance();
		daoSession = DatabaseManager.getInstance().getDaoSession();
		workDao = daoSession.getSchoolWorkBeanDao();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sch_wrok_layout;
    }

    @Override
    protected void initView() {
        context = this;

        setupToolbar(toolbar);
        mTitle.setText("作业情况");

        adapter = new SchoolWorkAdapter(context, works);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The device id serves as the member id in the membership lookup below.
        userId = DaemonApplication.getInstance().getDevId();
        currentClass = CurrentClassHolder.getInstance().findCurrentClass();
        if(currentClass != null) {
            classId = currentClass.getClassId();

            Logger.d("currentClass：" + currentClass.toString());

			memberDao = daoSession.getClassMemberBeanDao();
			// unique() returns null when no membership row matches and throws when more than one
			// does.
			member = memberDao.queryBuilder().where(
			        ClassMemberBeanDao.Properties.cid.eq(classId),
					ClassMemberBeanDao.Properties.memId.eq(userId)
			).unique();

            // The stored list is shown before the request goes out, so the screen fills without
            // waiting for the network.
            takePhoto();
            pickImage();
        } else {
            Logger.d("currentClass == NULL");
        }
    }

	private void takePhoto() {
	     works.clear();
	     // With no membership row the student number is empty, so only works stored under an empty
	     // number appear; if no class was found, classId is still 0.
	     String stuNo = member != null ? member.getStuId() : "";
			List<SchoolWorkBean> workList = workDao.queryBuilder().where(
				SchoolWorkBeanDao.Properties.classId.eq(classId),
			     SchoolWorkBeanDao.Properties.stuNo.eq(stuNo)
			).orderDesc(SchoolWorkBeanDao.Properties.date).list();
	    	works.addAll(workList);
	        adapter.notifyDataSetChanged();

	        // Unread means isRead 0; each such work is flagged 1 in memory before it is sent.
	        List<SchoolWorkBean> worksList = workDao.queryBuilder().where(
	        		SchoolWorkBeanDao.Properties.classId.eq(classId),
	        		SchoolWorkBeanDao.Properties.stuNo.eq(stuNo),
					SchoolWorkBeanDao.Properties.isRead.eq(0)
	        ).list();
			if (worksList.size() > 0) {
				List<SchoolWorkBean> RecordList = new ArrayList<>();
				for (SchoolWorkBean work : worksList) {
					// One list can be reused because submitWorks encodes it before returning.
					RecordList.clear();
					work.setIsRead(1);
					RecordList.add(work);
			        // Each unread work goes out as its own request with type 0, and the result of
			        // submitWorks is not checked.
			        manager.submitWorks(classId, work.getSubject(), 0, RecordList);
				}
			}
	}

    private void pickImage() {
		String stuNo="";
		String name = "";
		if (member != null) {
			stuNo = member.getStuId();
			name = member.getName();
		}

        // Only class, student number, name and work id 0 are set, and date and subject stay unset;
        // saveWork also records this class and student for the manager's empty-list delete.
        SchoolWorkBean work = new SchoolWorkBean();
        work.setClassId(classId);
        work.setWorkId(0L);
        work.setStuNo(stuNo);
        work.setName(name);
        manager.saveWork(work);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void schWorkListCallBack(SchoolWorkListResponse response) {
        // Reloads only on code 0 and status 0; takePhoto then also resubmits any works still
        // stored as unread.
        if(response.getCode() == 0) {
            if(response.getStatus() == 0) {
                takePhoto();
            }
        }
    }
}
