package com.melderio.mihome.bean;

/**
 * One course in a class timetable: which weekday and lesson it takes, and its name.
 */
public class CourseEntityBean {

    /**
     * Boxed, so null until set.
     */
    private Long id;
    private long cid;//关联的班级课程表id
    private int section;//高字节为星期,低字节为课节
    private int week;//星期
    private int courseIndex;//课节序号
    private String courseName;

    /**
     * section, week and courseIndex are taken as given; nothing here derives one from the others,
     * so a change to one must be matched by the caller.
     */
    public CourseEntityBean(Long id, long cid, int section, int week, int courseIndex,
            String courseName) {
        this.id = id;
        this.cid = cid;
        this.section = section;
        this.week = week;
        this.courseIndex = courseIndex;
        this.courseName = courseName;
    }

    /**
     * Leaves the ints at 0 and courseName null.
     */
    public CourseEntityBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCid() {
        return this.cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public int getSection() {
        return this.section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getWeek() {
        return this.week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getCourseIndex() {
        return this.courseIndex;
    }

    public void setCourseIndex(int courseIndex) {
        this.courseIndex = courseIndex;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
