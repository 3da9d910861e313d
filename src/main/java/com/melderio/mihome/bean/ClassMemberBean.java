package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a class (teacher, child or parent). Two members are the same when they are the
 * same member of the same class; the member sync drops stored rows not equal to any received one.
 * Parcelable, as the contacts hand it to the chat and personal screens.
 */
public class ClassMemberBean implements Parcelable {

    private Long id;
    private long cid;//班级id
    private long memId;//成员id
    private int type;//成员类型
    private String name;
    private String relation;
    private String head;
    private String phoneNumber;
    private String stuId;//学号

    /** First letter used to sort and index the member list; not stored. */
    private transient String sortLetters;

    public ClassMemberBean(Long id, long cid, long memId, int type, String name, String relation,
            String head, String phoneNumber, String stuId) {
        this.id = id;
        this.cid = cid;
        this.memId = memId;
        this.type = type;
        this.name = name;
        this.relation = relation;
        this.head = head;
        this.phoneNumber = phoneNumber;
        this.stuId = stuId;
    }

    public ClassMemberBean() {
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

    public long getMemId() {
        return this.memId;
    }

    public void setMemId(long memId) {
        this.memId = memId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelation() {
        return this.relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getHead() {
        return this.head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getStuId() {
        return this.stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getSortLetters() {
        return this.sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Same class and same member; the id and the other fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClassMemberBean that = (ClassMemberBean) o;
        // id is ignored, so a stored row with an id equals a received one without; type, name and
        // the other fields are ignored too.
        return cid == that.cid && memId == that.memId;
    }

    @Override
    public int hashCode() {
        // Folds each long's high and low halves and hashes only cid and memId, so it agrees with
        // equals. With cid 1 and memId 2 the result is 31 * 1 + 2 = 33.
        int result = (int) (cid ^ (cid >>> 32));
        result = 31 * result + (int) (memId ^ (memId >>> 32));
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value, so a null id survives; the reader must call readValue at the
        // same place.
        dest.writeValue(id);
        dest.writeLong(cid);
        dest.writeLong(memId);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(relation);
        dest.writeString(head);
        dest.writeString(phoneNumber);
        // sortLetters is not written, so a bean read back from a parcel has it null and needs it
        // set again before sorting.
        dest.writeString(stuId);
    }

    public static final Parcelable.Creator<ClassMemberBean> CREATOR = new Parcelable.Creator<ClassMemberBean>() {
        @Override
        public ClassMemberBean createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, so the reads follow the write order;
            // they must also stay in the constructor's parameter order.
            return new ClassMemberBean((Long) in.readValue(Long.class.getClassLoader()), in.readLong(), in.readLong(),
                    in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public ClassMemberBean[] newArray(int size) {
            return new ClassMemberBean[size];
        }
    };
}
