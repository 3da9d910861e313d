/*
 * A screen that lists the current student's behaviour records for the current class. initData
 * finds the class and the member row for the device id, binds the adapter, shows the stored rows
 * and then sends a request through the repository. Showing rows also marks unread records as read
 * and sends each one back to the server in its own batch. When EventBus delivers a successful
 * final list page on the main thread, the stored rows are loaded again.
 */
package com.melderio.mihome.school.schoolbehave.ui;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.bean.SchoolBehaveBean;
import com.melderio.mihome.greendao.gen.ClassMemberBeanDao;
import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.greendao.gen.SchoolBehaveBeanDao;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.schoolbehave.net.BehaveListResponse;
import com.melderio.mihome.school.schoolbehave.repo.SchoolBehaveRepo;
import com.melderio.mihome.school.schoolbehave.repo.SchoolBehaveRepoImpl;
import com.melderio.mihome.base.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 此类负责学生在校表现的显示
 */
public class SchoolBehaveActivity extends BaseActivity {


    /**
     * These four views are set by SchoolBehaveActivity_ViewBinding.
     */
    Toolbar toolbar;
    TextView mTitle;
    TextView mRightTv;
    ListView mListView;

    private Context context;

    private BehaveListAdapter adapter;
    private ClassBean currentClass;
    private ClassMemberBean member;
    private ClassMemberBeanDao memberDao;
    /**
     * Filled from the device id and matched against the member table's memId.
     */
    private long studentId; // 学生ID
    private long classId; // 班级ID
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned.
     */
    private List<SchoolBehaveBean> behaves = new ArrayList<>();
    private SchoolBehaveRepo repository;
    private DaoSession daoSession;
    private SchoolBehaveBeanDao behaveDao;

    /**
     * The singleton repository and the DAO are obtained at construction, so DatabaseManager must
     * already have a session.
     */
    public SchoolBehaveActivity() {
        this.repository = SchoolBehaveRepoImpl.getInstance();// 得到单例
        this.daoSession = DatabaseManager.getInstance().getDaoSession();
        this.behaveDao = daoSession.getSchoolBehaveBeanDao();
    }

    @Override
    protected void initView() {
        context = this;
        setupToolbar(toolbar);
        mTitle.setText("在校表现");
    }

    @Override
    protected void initData() {


        this.studentId = DaemonApplication.getInstance().getDevId();
        this.currentClass = CurrentClassHolder.getInstance().findCurrentClass();// 得到当前班级
        if (null != currentClass) {
            this.classId = currentClass.getClassId();
            Logger.d("currentClass：" + currentClass.toString());

            memberDao = daoSession.getClassMemberBeanDao();
            // unique() yields null when no member row matches. takePhoto then returns early, and
            // pickImage sends an empty student number and name.
            member = memberDao.queryBuilder().where(ClassMemberBeanDao.Properties.cid.eq(classId), ClassMemberBeanDao.Properties.memId.eq(studentId)).unique();
            adapter = new BehaveListAdapter(context, behaves);

            mListView.setAdapter(adapter);
            // Stored rows are shown first, then the server is asked; the list reloads when the
            // final reply arrives.
            takePhoto();
            pickImage();
        } else {
            Logger.d("currentClass == NULL");
        }

    }

    /**
     * 从数据库读取当前学生的在校表现并刷新列表，未读的标记为已读并发送到服务器
     */
    private void takePhoto() {
        // With no member, the list stays empty.
        if (member == null) {
            return;
        }
        // Cleared and refilled in place because the adapter reads this exact list.
        behaves.clear();
        List<SchoolBehaveBean> schoolBehaveBeans = behaveDao
                .queryBuilder().where(SchoolBehaveBeanDao.Properties.ClassId.eq(classId), SchoolBehaveBeanDao.Properties.Sno.eq(member.getStuId()))
                .orderDesc(SchoolBehaveBeanDao.Properties.Date).list();
        behaves.addAll(schoolBehaveBeans);
        adapter.notifyDataSetChanged();

        List<SchoolBehaveBean> unreadCount = behaveDao
                .queryBuilder().where(SchoolBehaveBeanDao.Properties.ClassId.eq(classId),
                        SchoolBehaveBeanDao.Properties.Sno.eq(member.getStuId()),
                        SchoolBehaveBeanDao.Properties.IsRead.eq(0))
                .list();
        // Each unread record goes out alone; reusing readList works because saveBehaveList encodes
        // the request before the next pass clears it. setIsRead changes only the loaded bean, and
        // no DAO update is made here.
        if (unreadCount.size() > 0) {
            List<SchoolBehaveBean> readList = new ArrayList<>();
            for (SchoolBehaveBean each : unreadCount) {
                readList.clear();
                each.setIsRead(1);
                readList.add(each);
                // Every read-receipt batch is sent with status 0.
                repository.saveBehaveList(classId, each.getSubject(), 0, readList);
            }
        }
    }

    /**
     * 将当前学生信息发送到服务器
     */
    private void pickImage() {
        String sno = "";
        String name = "";
        if (member != null) {
            sno = member.getStuId();
            name = member.getName();
        }
        // Only class, student number and name are set on this bean; its date and subject are left
        // unset, and operation id 0 is used.
        SchoolBehaveBean behaveBean = new SchoolBehaveBean();
        behaveBean.setClassId(classId);
        behaveBean.setSno(sno);
        behaveBean.setName(name);
        repository.saveBehave(0, behaveBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void behaveListCallBack(BehaveListResponse behaveListResponse) {
        // Intermediate pages and error codes are ignored; only a successful final page reloads
        // from the database.
        if (behaveListResponse.getCode() == 0 && behaveListResponse.getFlag4() == 0) {
            takePhoto();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_behave_layout;
    }


}
