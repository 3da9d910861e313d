package com.melderio.mihome.bean;

import com.melderio.mihome.greendao.gen.CourseEntityBeanDao;
import com.melderio.mihome.greendao.gen.CourseTimeBeanDao;
import com.melderio.mihome.greendao.gen.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A class timetable: how many lesson times and courses it has, with both lists as to-many
 * relations by class id. A timetable built from a reply carries the lists it was given, read
 * back through get*ListBySet before they are stored.
 */
public class ClassCurriculumBean {

    private Long cid;
    private int timeNum;
    private int courseNum;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /**
     * Null means not loaded yet: an empty list is cached like any other, and only null makes the
     * getter query.
     */
    private List<CourseTimeBean> timeList;
    private List<CourseEntityBean> courseList;

    public ClassCurriculumBean(Long cid, int timeNum, int courseNum) {
        this.cid = cid;
        this.timeNum = timeNum;
        this.courseNum = courseNum;
    }

    public ClassCurriculumBean() {
    }

    public Long getCid() {
        return this.cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public int getTimeNum() {
        return this.timeNum;
    }

    public void setTimeNum(int timeNum) {
        this.timeNum = timeNum;
    }

    public int getCourseNum() {
        return this.courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    /**
     * To-many relationship, resolved on first access (and after reset): the lesson times of
     * this class.
     */
    public List<CourseTimeBean> getTimeList() {
        // A list already set is returned as is, even when no session is attached.
        if (timeList == null) {
            final DaoSession daoSession = this.daoSession;
            // Only reached when the list is null; a bean never given a session cannot load it.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CourseTimeBeanDao targetDao = daoSession.getCourseTimeBeanDao();
            // Queried outside the lock; if another thread or a setter filled the list meanwhile,
            // this result is dropped so every caller sees one list.
            List<CourseTimeBean> timeListNew = targetDao._queryClassCurriculumBean_TimeList(cid);
            synchronized (this) {
                if (timeList == null) {
                    timeList = timeListNew;
                }
            }
        }
        return timeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTimeList() {
        timeList = null;
    }

    public void setTimeList(List<CourseTimeBean> timeList) {
        this.timeList = timeList;
    }

    /** The lesson times as last set, without going to the database. */
    public List<CourseTimeBean> getTimeListBySet() {
        return timeList;
    }

    /**
     * To-many relationship, resolved on first access (and after reset): the courses of this
     * class.
     */
    public List<CourseEntityBean> getCourseList() {
        if (courseList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CourseEntityBeanDao targetDao = daoSession.getCourseEntityBeanDao();
            // Same pattern as the lesson times: query outside the lock and keep whichever list got
            // there first.
            List<CourseEntityBean> courseListNew = targetDao._queryClassCurriculumBean_CourseList(cid);
            synchronized (this) {
                if (courseList == null) {
                    courseList = courseListNew;
                }
            }
        }
        return courseList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCourseList() {
        courseList = null;
    }

    public void setCourseList(List<CourseEntityBean> courseList) {
        this.courseList = courseList;
    }

    /** The courses as last set, without going to the database. */
    public List<CourseEntityBean> getCourseListBySet() {
        return courseList;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Until this is called, the lazy getters throw unless the list was set.
        this.daoSession = daoSession;
    }
}
