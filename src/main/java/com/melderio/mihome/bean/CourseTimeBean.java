/*
 * A plain mutable bean for one lesson slot's index and start and end time strings, which can be
 * copied field by field with clone.
 */
package com.melderio.mihome.bean;

/**
 * 课程时间实体类
 */
public class CourseTimeBean implements Cloneable {
    /**
     * Boxed so it can be null, unlike cid, which defaults to 0.
     */
    private Long id;
    private long cid;//关联的班级课程表id
    private int timeIndex;//课节序号
    private String startTime;//开始时间
    private String endTime;//结束时间

    public CourseTimeBean() {

    }

    public CourseTimeBean(Long id, long cid, int timeIndex, String startTime, String endTime) {
        this.id = id;
        this.cid = cid;
        this.timeIndex = timeIndex;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "ClassCurriculumBean{" +
                "id=" + id +
                "cid=" + cid +
                ", timeIndex=" + timeIndex +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    /**
     * Boxes the primitive cid into a Long, so the result is never null.
     */
    public Long getCid() {
        return cid;
    }

    public int getTimeIndex() {
        return timeIndex;
    }

    public void setTimeIndex(int timeIndex) {
        this.timeIndex = timeIndex;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
