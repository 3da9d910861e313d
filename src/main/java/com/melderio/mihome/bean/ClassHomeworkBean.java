package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A homework set for a class (online or offline), with its attachments.
 */
public class ClassHomeworkBean implements Parcelable {

    private Long id;
    private long classId;
    private long rid;//作业id
    private int type;//作业类型
    private String course;
    private String name;//布置人
    private String endTime;
    private String content;
    private String attach;
    private String createTime;
    private int newSubmit;//新提交数

    /**
     * Eleven parameters; course, name, endTime, content, attach and createTime are six Strings in
     * a row, so a swap among them still compiles.
     */
    public ClassHomeworkBean(Long id, long classId, long rid, int type, String course, String name,
            String endTime, String content, String attach, String createTime, int newSubmit) {
        this.id = id;
        this.classId = classId;
        this.rid = rid;
        this.type = type;
        this.course = course;
        this.name = name;
        this.endTime = endTime;
        this.content = content;
        this.attach = attach;
        this.createTime = createTime;
        this.newSubmit = newSubmit;
    }

    public ClassHomeworkBean() {
    }

    /**
     * Reads in the order writeToParcel writes: flag and id, two longs, type, six Strings,
     * newSubmit. A field added or moved on one side only shifts every later read.
     */
    protected ClassHomeworkBean(Parcel in) {
        // Flag 0 stands for a null id; 1 means a long follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        classId = in.readLong();
        rid = in.readLong();
        // type sits between the longs and the Strings; moving it here alone would read String
        // bytes as an int.
        type = in.readInt();
        course = in.readString();
        name = in.readString();
        endTime = in.readString();
        content = in.readString();
        attach = in.readString();
        createTime = in.readString();
        // newSubmit is last, after createTime, on both sides.
        newSubmit = in.readInt();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClassId() {
        return this.classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getRid() {
        return this.rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCourse() {
        return this.course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAttach() {
        return this.attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getNewSubmit() {
        return this.newSubmit;
    }

    public void setNewSubmit(int newSubmit) {
        this.newSubmit = newSubmit;
    }

    @Override
    public int describeContents() {
        // 0: nothing in the parcel is a file descriptor.
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; a leading byte marks a
     * null Long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(classId);
        dest.writeLong(rid);
        dest.writeInt(type);
        dest.writeString(course);
        dest.writeString(name);
        dest.writeString(endTime);
        dest.writeString(content);
        dest.writeString(attach);
        dest.writeString(createTime);
        dest.writeInt(newSubmit);
    }

    /**
     * The platform looks this field up by name to rebuild the bean from a parcel.
     */
    public static final Creator<ClassHomeworkBean> CREATOR = new Creator<ClassHomeworkBean>() {
        @Override
        public ClassHomeworkBean createFromParcel(Parcel in) {
            return new ClassHomeworkBean(in);
        }

        @Override
        public ClassHomeworkBean[] newArray(int size) {
            return new ClassHomeworkBean[size];
        }
    };
}
