/*
 * Shows the scores in the current class of the class member whose id equals this device's id.
 * initData finds the class and that member record. It then fills the list from the local database
 * and asks the server for all of that student's scores. When the final score response arrives on
 * the main thread, the list is reloaded from the database, which the sync manager updates.
 */
package com.melderio.mihome.school.score.ui;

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
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.SchoolExamBean;
import com.melderio.mihome.bean.SchoolScoreBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.ClassMemberBeanDao;
import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.greendao.gen.SchoolScoreBeanDao;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.score.protocol.ScoreListResponse;
import com.melderio.mihome.school.score.sync.ScoreSync;
import com.melderio.mihome.school.score.sync.ScoreSyncManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScoreListActivity extends BaseActivity {

    /**
     * Set by the view binding class, not in this activity.
     */
    Toolbar toolbar;
    TextView mTitle;
    ListView mListView;

    private Context context12;
    private ScoreAdapter adapter;

    private DeviceBean device;
    private long userId;
    private ClassBean currentClass;
    private long classId;
    private ClassMemberBean member;

    private SchoolScoreBeanDao scoreDao;
    /**
     * Shared with the adapter, which reads this same list. It must be changed in place and then
     * notified, never replaced.
     */
    private List<SchoolScoreBean> scores = new ArrayList<>();

    private ScoreSync scoreSync = ScoreSyncManager.getInstance();
    private SchoolExamBean exam = new SchoolExamBean();

    private DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
    private ClassMemberBeanDao memberDao;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_list;
    }

    /**
     * Creates the adapter and the DAO that loadLocalScores uses, so it has to run before initData.
     */
    @Override
    protected void initView() {
        context12 = this;

        setupToolbar(toolbar);
        mTitle.setText("成绩管理");

        adapter = new ScoreAdapter(context12, scores);
        mListView.setAdapter(adapter);

        scoreDao = daoSession.getSchoolScoreBeanDao();
    }

    @Override
    protected void initData() {
        device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        // This id is matched against the member id when the member record is looked up.
        userId = DaemonApplication.getInstance().getDevId();
        currentClass = CurrentClassHolder.getInstance().findCurrentClass();

        if (currentClass != null) {
            classId = currentClass.getClassId();
            exam.setClaId(classId);
            Logger.d("currentClass：" + currentClass.toString());

            memberDao = daoSession.getClassMemberBeanDao();
            member = memberDao.queryBuilder().where(
                    ClassMemberBeanDao.Properties.cid.eq(classId),
                    ClassMemberBeanDao.Properties.memId.eq(userId)
            ).unique();

            // Local rows are shown first; the remote request only refreshes them later, through
            // the callback.
            loadLocalScores();
            requestRemoteScores();
        } else {
            Logger.d("currentClass == NULL");
        }
    }

    /**
     * Rebuilds the list in place from rows of this class with the member's student number, newest
     * date first. Without a member, the list ends up empty.
     */
    private void loadLocalScores() {
        scores.clear();
        // the member record may be missing locally
        if (member != null) {
            List<SchoolScoreBean> list = scoreDao.queryBuilder().where(
                    SchoolScoreBeanDao.Properties.claId.eq(classId),
                    SchoolScoreBeanDao.Properties.stuNo.eq(member.getStuId())
            ).orderDesc(SchoolScoreBeanDao.Properties.date).list();
            scores.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    private void requestRemoteScores() {
        String stuId = "", stuName = "";
        if (member != null) {
            stuId = member.getStuId();
            stuName = member.getName();
        }

        scoreSync.requestScores(classId, stuId, stuName, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scoreListCallBack(final ScoreListResponse message) {
        // Only a successful response with total 0 reloads the list. That is the same condition
        // under which ScoreSyncManager writes its buffered scores; intermediate pages leave the
        // list as it is.
        if (message.getCode() == 0 && message.getTotal() == 0) {
            loadLocalScores();
        }
    }

}
