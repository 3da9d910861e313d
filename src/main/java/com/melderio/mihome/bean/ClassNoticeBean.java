package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notice posted to a class, with its attachments.
 */
public class ClassNoticeBean implements Parcelable {

    private Long id;
    private long classId;
    private long rid;//通知id
    private String course;
    private String name;//发布人
    private String content;
    private String attach;
    private String date;

    /**
     * course, name, content, attach and date are five Strings in a row; a swap among them still
     * compiles.
     */
    public ClassNoticeBean(Long id, long classId, long rid, String course, String name,
            String content, String attach, String date) {
        this.id = id;
        this.classId = classId;
        this.rid = rid;
        this.course = course;
        this.name = name;
        this.content = content;
        this.attach = attach;
        this.date = date;
    }

    /**
     * id stays null, and classId and rid stay 0, until set.
     */
    public ClassNoticeBean() {
    }

    /**
     * Reads in the order writeToParcel writes: flag and id, classId, rid, then five Strings ending
     * with date. Changing one side alone shifts every later read.
     */
    protected ClassNoticeBean(Parcel in) {
        // Flag byte 0 means a null id; 1 means the long follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        classId = in.readLong();
        rid = in.readLong();
        // readString returns the null that writeString wrote, so these need no flag.
        course = in.readString();
        name = in.readString();
        content = in.readString();
        attach = in.readString();
        date = in.readString();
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

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors in the parcel.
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
        dest.writeString(course);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(attach);
        dest.writeString(date);
    }

    /**
     * The platform finds this field by name to rebuild the bean.
     */
    public static final Creator<ClassNoticeBean> CREATOR = new Creator<ClassNoticeBean>() {
        @Override
        public ClassNoticeBean createFromParcel(Parcel in) {
            return new ClassNoticeBean(in);
        }

        @Override
        public ClassNoticeBean[] newArray(int size) {
            return new ClassNoticeBean[size];
        }
    };
}
