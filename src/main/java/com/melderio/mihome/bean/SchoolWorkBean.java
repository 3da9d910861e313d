/*
 * Holds one piece of classroom feedback for a student: the subject, date, a behaviour value, a
 * mark, a suggestion and a read flag. It is parcelled in a fixed field order that the parcel
 * constructor and writeToParcel must share. Equality uses class, subject, student number, name and
 * date, and ignores the database id and the feedback content.
 */
package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolWorkBean implements Parcelable {
    /**
     * Nullable id; a leading byte in the parcel records whether it is present.
     */
    private Long workId;
    private long classId;
    private String subject;
    private String stuNo;
    private String name;
    private String date;
    private int behave;
    private String mark;
    private String suggest;
    private int isRead;

    public SchoolWorkBean(Long workId, long classId, String subject, String stuNo,
            String name, String date, int behave, String mark, String suggest,
            int isRead) {
        this.workId = workId;
        this.classId = classId;
        this.subject = subject;
        this.stuNo = stuNo;
        this.name = name;
        this.date = date;
        this.behave = behave;
        this.mark = mark;
        this.suggest = suggest;
        this.isRead = isRead;
    }

    public SchoolWorkBean() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them, or every value after the
     * first mismatch is wrong.
     */
    protected SchoolWorkBean(Parcel in) {
        if (in.readByte() == 0) {
            workId = null;
        } else {
            workId = in.readLong();
        }
        classId = in.readLong();
        subject = in.readString();
        stuNo = in.readString();
        name = in.readString();
        date = in.readString();
        behave = in.readInt();
        mark = in.readString();
        suggest = in.readString();
        isRead = in.readInt();
    }

    /**
     * Static factory that Android requires for unmarshalling this Parcelable.
     */
    public static final Creator<SchoolWorkBean> CREATOR = new Creator<SchoolWorkBean>() {
        @Override
        public SchoolWorkBean createFromParcel(Parcel in) {
            return new SchoolWorkBean(in);
        }

        @Override
        public SchoolWorkBean[] newArray(int size) {
            return new SchoolWorkBean[size];
        }
    };

    public Long getWorkId() {
        return workId;
    }

    public void setWorkId(Long workId) {
        this.workId = workId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStuNo() {
        return stuNo;
    }

    public void setStuNo(String stuNo) {
        this.stuNo = stuNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getBehave() {
        return behave;
    }

    public void setBehave(int behave) {
        this.behave = behave;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a 0 byte for a null workId and nothing else for it; otherwise it writes 1 followed by
     * the long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (workId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(workId);
        }
        dest.writeLong(classId);
        dest.writeString(subject);
        dest.writeString(stuNo);
        dest.writeString(name);
        dest.writeString(date);
        dest.writeInt(behave);
        dest.writeString(mark);
        dest.writeString(suggest);
        dest.writeInt(isRead);
    }

    /**
     * Two items with the same class, subject, student number, name and date are equal even if
     * workId, behave, mark, suggest or isRead differ. String fields are compared null-safely, so
     * two null subjects match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SchoolWorkBean that = (SchoolWorkBean) o;

        if (classId != that.classId) return false;
        if (subject != null ? !subject.equals(that.subject) : that.subject != null)
            return false;
        if (stuNo != null ? !stuNo.equals(that.stuNo) : that.stuNo != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        return date != null ? date.equals(that.date) : that.date == null;
    }

    /**
     * Combines the same five fields that equals uses, with the usual multiplier of 31; each null
     * string adds 0.
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves; for classId 1 this
        // gives 1 ^ 0 = 1.
        int result = (int) (classId ^ (classId >>> 32));
        result = 31 * result + (subject != null ? subject.hashCode() : 0);
        result = 31 * result + (stuNo != null ? stuNo.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        return result;
    }
}
