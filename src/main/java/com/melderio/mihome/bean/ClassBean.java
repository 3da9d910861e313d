package com.melderio.mihome.bean;

/**
 * A school class the parent's child belongs to; also shown as a class chat group.
 */
public class ClassBean {

    /**
     * Boxed, so null until a class id is set; creatorId below is a primitive and reads 0 instead.
     */
    private Long classId;
    private String schoolName;
    private String className;
    private String classIcon;
    private int classType;
    private String creator;
    /**
     * Kept as the text given; nothing here parses or checks its format.
     */
    private String createTime;
    private String course;
    private long creatorId;

    /**
     * Parameter order follows the field order. schoolName, className and classIcon, then creator,
     * createTime and course, are runs of Strings, so a swap inside a run still compiles.
     */
    public ClassBean(Long classId, String schoolName, String className, String classIcon,
            int classType, String creator, String createTime, String course, long creatorId) {
        this.classId = classId;
        this.schoolName = schoolName;
        this.className = className;
        this.classIcon = classIcon;
        this.classType = classType;
        this.creator = creator;
        this.createTime = createTime;
        this.course = course;
        this.creatorId = creatorId;
    }

    /**
     * Leaves every String null and the ints and creatorId at 0.
     */
    public ClassBean() {
    }

    public Long getClassId() {
        return this.classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassIcon() {
        return this.classIcon;
    }

    public void setClassIcon(String classIcon) {
        this.classIcon = classIcon;
    }

    public int getClassType() {
        return this.classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getCreator() {
        return this.creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCourse() {
        return this.course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public long getCreatorId() {
        return this.creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }
}
