package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A document a teacher shared with a class; attach lists its files as "type,name,path" entries.
 */
public class ClassFileBean implements Parcelable {

    private Long id;
    private long classId;
    private long rid;//文件记录id
    private String course;
    private String name;//发布人
    private String content;
    private String folder;//文件名称
    private String attach;
    private String createTime;

    public ClassFileBean(Long id, long classId, long rid, String course, String name,
            String content, String folder, String attach, String createTime) {
        this.id = id;
        this.classId = classId;
        this.rid = rid;
        this.course = course;
        this.name = name;
        this.content = content;
        this.folder = folder;
        this.attach = attach;
        this.createTime = createTime;
    }

    /**
     * Used when fields are filled by setters; id stays null and the longs 0.
     */
    public ClassFileBean() {
    }

    /**
     * Reads in the order writeToParcel writes; a field added or moved on one side only makes every
     * later field read from the wrong bytes.
     */
    protected ClassFileBean(Parcel in) {
        // A 0 flag byte means the id was null; otherwise the long follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        // classId and rid are primitives, so they carry no flag byte.
        classId = in.readLong();
        rid = in.readLong();
        // readString gives back the null that writeString wrote, so the String fields need no
        // flag.
        course = in.readString();
        name = in.readString();
        content = in.readString();
        folder = in.readString();
        attach = in.readString();
        createTime = in.readString();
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

    public String getFolder() {
        return this.folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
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

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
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
        dest.writeString(folder);
        dest.writeString(attach);
        dest.writeString(createTime);
    }

    /**
     * Parcelable requires a public static field with this exact name; the platform uses it to
     * rebuild the bean.
     */
    public static final Creator<ClassFileBean> CREATOR = new Creator<ClassFileBean>() {
        @Override
        public ClassFileBean createFromParcel(Parcel in) {
            return new ClassFileBean(in);
        }

        @Override
        public ClassFileBean[] newArray(int size) {
            return new ClassFileBean[size];
        }
    };
}
