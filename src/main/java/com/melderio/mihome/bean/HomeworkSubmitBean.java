package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A child's submission of a homework: the text, the attached files and the grade.
 */
public class HomeworkSubmitBean implements Parcelable {

    /**
     * Boxed and may be null; the parcel form carries a flag byte for it.
     */
    private Long id;
    /**
     * Four long ids follow in a row (classId, hwid, rid, did); the constructor takes them in this
     * order, and a swap compiles unnoticed.
     */
    private long classId;
    private long hwid;//作业id
    private long rid;//提交记录id
    private long did;//设备id
    private String name;
    private String content;
    /**
     * All attachments are held in one string, not a list.
     */
    private String attach;
    private String subTime;
    /**
     * Copied as given; this class sets no range on the grade.
     */
    private int result;//批改结果

    /**
     * Beyond the four adjacent longs, name, content, attach and subTime are all String, so
     * argument order must be kept by hand.
     */
    public HomeworkSubmitBean(Long id, long classId, long hwid, long rid, long did, String name,
            String content, String attach, String subTime, int result) {
        this.id = id;
        this.classId = classId;
        this.hwid = hwid;
        this.rid = rid;
        this.did = did;
        this.name = name;
        this.content = content;
        this.attach = attach;
        this.subTime = subTime;
        this.result = result;
    }

    public HomeworkSubmitBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes: flag byte, id only when the flag is nonzero,
     * then the remaining fields. A new field must go at the same position in both methods.
     */
    protected HomeworkSubmitBean(Parcel in) {
        // A zero flag means id was null and no long follows; reading one anyway would shift every
        // later field.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        classId = in.readLong();
        hwid = in.readLong();
        rid = in.readLong();
        did = in.readLong();
        name = in.readString();
        content = in.readString();
        attach = in.readString();
        subTime = in.readString();
        result = in.readInt();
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

    public long getHwid() {
        return this.hwid;
    }

    public void setHwid(long hwid) {
        this.hwid = hwid;
    }

    public long getRid() {
        return this.rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public long getDid() {
        return this.did;
    }

    public void setDid(long did) {
        this.did = did;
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

    public String getSubTime() {
        return this.subTime;
    }

    public void setSubTime(String subTime) {
        this.subTime = subTime;
    }

    public int getResult() {
        return this.result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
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
        dest.writeLong(hwid);
        dest.writeLong(rid);
        dest.writeLong(did);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(attach);
        dest.writeString(subTime);
        dest.writeInt(result);
    }

    /**
     * Android looks up this public static field named CREATOR by reflection when unparcelling.
     */
    public static final Creator<HomeworkSubmitBean> CREATOR = new Creator<HomeworkSubmitBean>() {
        @Override
        public HomeworkSubmitBean createFromParcel(Parcel in) {
            return new HomeworkSubmitBean(in);
        }

        @Override
        public HomeworkSubmitBean[] newArray(int size) {
            return new HomeworkSubmitBean[size];
        }
    };
}
