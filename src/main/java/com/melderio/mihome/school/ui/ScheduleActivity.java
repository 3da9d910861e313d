/*
 * Shows the current class's weekly timetable as three grids, for morning, afternoon and evening.
 * initData first draws whatever curriculum is cached in the local database, then sends a query for
 * a fresh one; when a successful ClassCurriculumRsp event arrives, the cached copy is read again
 * and the grids are redrawn. Each time slot becomes one grid row of eight cells: the slot itself,
 * followed by one course for each weekday from 1 to 7, with blank placeholders where no course is
 * stored.
 */
package com.melderio.mihome.school.ui;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassCurriculumBean;
import com.melderio.mihome.bean.CourseEntityBean;
import com.melderio.mihome.bean.CourseTimeBean;
import com.melderio.mihome.greendao.gen.ClassCurriculumBeanDao;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.classes.ClassCurriculumRsp;
import com.melderio.mihome.school.command.CurriculumManager;
import com.melderio.mihome.school.command.CurriculumSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleActivity extends BaseActivity {

    TextView className;
    CustomRecyclerView amScheduleRecyclerView;
    CustomRecyclerView pmScheduleRecyclerView;
    CustomRecyclerView nightScheduleRecyclerView;
    private CurriculumSender courseService;
    private ClassCurriculumBeanDao curriculumDao;
    private ClassCurriculumBean curriculum;

    private long classId;
    private List<CourseEntityBean> courseList;
    private List<CourseTimeBean> timeList;

    /*
     * 上午、下午、晚上的课表数据分别使用不同的List
     * */
    private List<Object> amCourseRows;
    /**
     * Each list mixes types: a CourseTimeBean sits at every eighth index starting at 0, followed
     * by seven CourseEntityBean for that slot, so row r spans indices 8r to 8r+7.
     */
    private List<Object> pmCourseRows;
    private List<Object> nightCourseRows;
    /**
     * pickImage clears and refills the same list objects these adapters were given, rather than
     * assigning new lists, and then calls notifyDataSetChanged.
     */
    private ScheduleAdapter amScheduleAdapter;
    private ScheduleAdapter pmScheduleAdapter;
    private ScheduleAdapter nightScheduleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        // pickImage fills the lists and notifies the adapters created here, so this has to run
        // before it.
        takePhoto();
    }

    private void takePhoto() {
        amCourseRows = new ArrayList<>();
        pmCourseRows = new ArrayList<>();
        nightCourseRows = new ArrayList<>();
        amScheduleAdapter = new ScheduleAdapter(this, amCourseRows);
        pmScheduleAdapter = new ScheduleAdapter(this, pmCourseRows);
        nightScheduleAdapter = new ScheduleAdapter(this, nightCourseRows);
        //GridLayoutMannager,参数一：content,参数二：列数
        GridLayoutManager amGridLayoutManager = new GridLayoutManager(this, 8);
        // Eight columns are one time cell plus seven weekdays, so each slot's eight list items
        // fill exactly one row.
        amScheduleRecyclerView.setLayoutManager(amGridLayoutManager);
        //ItemAnimator，处理条目的添加、移除以及移动
        amScheduleRecyclerView.setItemAnimator(new DefaultItemAnimator());
        amScheduleRecyclerView.setAdapter(amScheduleAdapter);

        //GridLayoutMannager,参数一：content,参数二：列数
        GridLayoutManager pmGridLayoutManager = new GridLayoutManager(this, 8);
        pmScheduleRecyclerView.setLayoutManager(pmGridLayoutManager);
        //ItemAnimator，处理条目的添加、移除以及移动
        pmScheduleRecyclerView.setItemAnimator(new DefaultItemAnimator());
        pmScheduleRecyclerView.setAdapter(pmScheduleAdapter);

        //GridLayoutMannager,参数一：content,参数二：列数
        GridLayoutManager nightGridLayoutManager = new GridLayoutManager(this, 8);
        nightScheduleRecyclerView.setLayoutManager(nightGridLayoutManager);
        //ItemAnimator，处理条目的添加、移除以及移动
        nightScheduleRecyclerView.setItemAnimator(new DefaultItemAnimator());
        nightScheduleRecyclerView.setAdapter(nightScheduleAdapter);
    }

    @Override
    protected void initData() {
        // Without a current class, nothing is loaded or queried and the grids stay empty.
        ClassBean currentClass = CurrentClassHolder.getInstance().findCurrentClass();
        if (currentClass != null) {
            classId = currentClass.getClassId();
            className.setText(currentClass.getClassName());
            com.orhanobut.logger.Logger.d("" + currentClass.toString());
        } else {
            com.orhanobut.logger.Logger.d("currentClass == NULL");
            return;
        }

        courseService = CurriculumManager.getInstance();
        curriculumDao = DatabaseManager.getInstance().getDaoSession().getClassCurriculumBeanDao();
        // Cached data is drawn first, so the screen is not blank while the query is in flight; the
        // reply triggers another pickImage.
        pickImage();
        loadCurriculum(classId);
    }

    /**
     * 主动查询本班级课程表
     *
     * @param classId
     */
    public void loadCurriculum(long classId) {
        courseService.sendCurriculumQuery(classId);
    }

    /**
     * 从数据库加载本班级课程表
     */
    private void pickImage() {
        // greenDAO's unique() returns null when no row has this class id.
        this.curriculum = curriculumDao.queryBuilder()
                .where(ClassCurriculumBeanDao.Properties.Cid.eq(classId))
                .unique();

        if (curriculum != null) {
            // Resetting drops the cached relation lists, so the getters below read fresh rows;
            // this matters when the method runs again after a query reply.
            curriculum.resetCourseList();
            curriculum.resetTimeList();
            timeList = curriculum.getTimeList();
            courseList = curriculum.getCourseList();
            // With no time slots the lists are not cleared, so rows from an earlier load stay on
            // screen.
            if (timeList != null && timeList.size() > 0) {
                amCourseRows.clear();
                pmCourseRows.clear();
                nightCourseRows.clear();
                for (CourseTimeBean timeBean : timeList) {
                    int timeIndex = timeBean.getTimeIndex();
                    // Same bounds as ScheduleAdapter's 上午/下午/晚上 labels.
                    if (timeBean.getStartTime().compareTo("12:00:00") <= 0) {
                        addCourseRow(timeIndex, timeBean, amCourseRows);
                    } else if (timeBean.getStartTime().compareTo("18:00:00") >= 0) {
                        addCourseRow(timeIndex, timeBean, nightCourseRows);
                    } else {
                        addCourseRow(timeIndex, timeBean, pmCourseRows);
                    }
                }
                amScheduleAdapter.notifyDataSetChanged();
                pmScheduleAdapter.notifyDataSetChanged();
                nightScheduleAdapter.notifyDataSetChanged();
            }
        } else {
            // A new curriculum holding only the class id is kept in memory; it is not inserted
            // into the database here.
            curriculum = new ClassCurriculumBean();
            curriculum.setCid(classId);
        }
    }

    /**
     * 查询课表回应
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryCurriculumCallback(ClassCurriculumRsp event) {
        // Any non-zero result leaves the grids as they are.
        int result = event.getResultCode();
        if (result == 0) {
            pickImage();
        }
    }

    /*
     * 构造一行课表：时间段后接周一至周日的课程
     * */
    private void addCourseRow(int timeIndex, CourseTimeBean timeBean, List<Object> rowList) {
        rowList.add(timeBean);
        // Weekdays run from 1 to 7; for each, the first course with a matching slot and weekday is
        // used, so later duplicates are not shown.
        for (int weekIndex = 1; weekIndex < 8; weekIndex++) {
            boolean exist = false;
            //寻找当前日期是否有课程，每天不超过一节课程
            for (CourseEntityBean course : courseList) {
                if (course.getCourseIndex() == timeIndex && course.getWeek() == weekIndex) {
                    rowList.add(course);
                    exist = true;
                    break;
                }
            }

            // 如果没有这门课，就添加一门空白的占位课程
            if (!exist) {
                CourseEntityBean course = new CourseEntityBean();
                course.setCourseIndex(timeIndex);
                course.setWeek(weekIndex);
                // For weekdays 1 to 6, the weekday goes above the low eight bits and the slot into
                // them; weekday 7 uses the slot alone. Weekday 3 with slot 2 gives 3*256+2 = 770,
                // and weekday 7 with slot 2 gives 2, so a slot above 255 would overlap the weekday
                // bits.
                course.setSection(weekIndex < 7 ? (weekIndex<<8) | timeIndex : timeIndex);
                course.setCid(classId);
                // The placeholder carries its slot, weekday and class, so it still describes its
                // own cell.
                course.setCourseName("");
                rowList.add(course);
            }
        }
    }
}
