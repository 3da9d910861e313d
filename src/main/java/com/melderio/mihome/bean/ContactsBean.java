/*
 * Holds one contact's details as a mutable bean that Android can pass between components through a
 * Parcel, and compares contacts by contactsId alone. writeToParcel sets the parcel layout, and the
 * protected Parcel constructor, which CREATOR calls, reads it back in the same order, so the two
 * must always change together. Because equals and hashCode look only at contactsId, two beans with
 * the same id but different names or phones count as one contact in sets and maps.
 */
package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 联系人实体类
 */
public class ContactsBean implements Parcelable {
    /**
     * Boxed Long so it can be null; null is written to the parcel as a single 0 byte, and it makes
     * equals match no other instance.
     */
    private Long contactsId;//数据库中本条联系人数据的唯一id
    private int contactsType;//联系人类型
    private String relation;//与联系人的关系
    private String contactsName;//联系人姓名
    private String contactsPic;//联系人头像
    private String contactsPhone;//联系电话
    private String sortLetters;//排序用的首字母
    private int isGroupMember;//是否是群组成员

    /**
     * Stores every argument as given with no checks, so a null id and null strings are accepted.
     */
    public ContactsBean(Long contactsId, int contactsType, String relation, String contactsName, String contactsPic, String contactsPhone, String sortLetters, int isGroupMember) {
        this.contactsId = contactsId;
        this.contactsType = contactsType;
        this.relation = relation;
        this.contactsName = contactsName;
        this.contactsPic = contactsPic;
        this.contactsPhone = contactsPhone;
        this.sortLetters = sortLetters;
        this.isGroupMember = isGroupMember;
    }
    /**
     * Leaves the id and strings null and both ints at 0.
     */
    public ContactsBean(){

    }
    public Long getContactsId() {
        return contactsId;
    }

    public void setContactsId(Long contactsId) {
        this.contactsId = contactsId;
    }

    public int getContactsType() {
        return contactsType;
    }

    public void setContactsType(int contactsType) {
        this.contactsType = contactsType;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsPic() {
        return contactsPic;
    }

    public void setContactsPic(String contactsPic) {
        this.contactsPic = contactsPic;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getIsGroupMember() {
        return isGroupMember;
    }

    public void setIsGroupMember(int isGroupMember) {
        this.isGroupMember = isGroupMember;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong cannot take null, so a flag byte comes first: a null id writes only byte 0,
        // while id 42 writes byte 1 and then 42L.
        if (this.contactsId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.contactsId);
        }
        // Every write from here on must match the read at the same position in
        // ContactsBean(Parcel); swapping two string writes would silently swap those fields on the
        // other side.
        dest.writeInt(this.contactsType);
        dest.writeString(this.relation);
        dest.writeString(this.contactsName);
        dest.writeString(this.contactsPic);
        dest.writeString(this.contactsPhone);
        dest.writeString(this.sortLetters);
        dest.writeInt(this.isGroupMember);
    }

    protected ContactsBean(Parcel in) {
        // Consumes the long only when the flag byte is nonzero; reading it after a 0 byte would
        // shift every later field.
        if (in.readByte() == 0) {
            this.contactsId = null;
        } else {
            this.contactsId = in.readLong();
        }
        this.contactsType = in.readInt();
        this.relation = in.readString();
        this.contactsName = in.readString();
        this.contactsPic = in.readString();
        this.contactsPhone = in.readString();
        this.sortLetters = in.readString();
        this.isGroupMember = in.readInt();
    }

    /**
     * Android finds this field by its exact name when rebuilding instances from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ContactsBean> CREATOR = new Parcelable.Creator<ContactsBean>() {
        @Override
        public ContactsBean createFromParcel(Parcel source) {
            return new ContactsBean(source);
        }

        @Override
        public ContactsBean[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new ContactsBean[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactsBean)) {
            return false;
        }
        ContactsBean cb = (ContactsBean) obj;
        // A contact with no contactsId yet is equal only to itself.
        if (this.getContactsId() == null) {
            return false;
        }
        // When cb has a null id, Long.equals returns false, so a contact with an id never equals
        // one without.
        return this.getContactsId().equals(cb.getContactsId());
    }

    @Override
    public int hashCode() {
        // Consistent with equals: hashes only contactsId, and gives 0 when it is null.
        return this.getContactsId() == null ? 0 : this.getContactsId().hashCode();
    }

    @Override
    public String toString() {
        return "ContactsBean{" +
                "contactsId=" + contactsId +
                ", contactsType=" + contactsType +
                ", relation='" + relation + '\'' +
                ", contactsName='" + contactsName + '\'' +
                ", contactsPic='" + contactsPic + '\'' +
                ", contactsPhone='" + contactsPhone + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                ", isGroupMember=" + isGroupMember +
                '}';
    }
}
