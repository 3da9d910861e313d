package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat group (family group or class group). Two groups are the same when they have the same
 * id; the group sync drops stored groups not equal to any received one. Parcelable, as chats and
 * contacts hand it to ChatActivity as the chat target.
 */
public class GroupBean implements Parcelable {

    /**
     * The identity used by equals and hashCode. It may be null, and two groups with null ids count
     * as equal. Changing it while the group sits in a HashSet or HashMap loses the entry.
     */
    private Long grouId;
    private String grouName;
    private String grouIcon;
    private long ownerId;//群主id
    private String creator;
    private String createTime;
    private int groupType;//0家庭群 1班级群
    private int subGroup;

    public GroupBean(Long grouId, String grouName, String grouIcon, long ownerId, String creator,
            String createTime, int groupType, int subGroup) {
        this.grouId = grouId;
        this.grouName = grouName;
        this.grouIcon = grouIcon;
        this.ownerId = ownerId;
        this.creator = creator;
        this.createTime = createTime;
        this.groupType = groupType;
        this.subGroup = subGroup;
    }

    public GroupBean() {
    }

    public Long getGrouId() {
        return this.grouId;
    }

    public void setGrouId(Long grouId) {
        this.grouId = grouId;
    }

    public String getGrouName() {
        return this.grouName;
    }

    public void setGrouName(String grouName) {
        this.grouName = grouName;
    }

    public String getGrouIcon() {
        return this.grouIcon;
    }

    public void setGrouIcon(String grouIcon) {
        this.grouIcon = grouIcon;
    }

    public long getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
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

    public int getGroupType() {
        return this.groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getSubGroup() {
        return this.subGroup;
    }

    public void setSubGroup(int subGroup) {
        this.subGroup = subGroup;
    }

    /**
     * Same group id.
     */
    @Override
    public boolean equals(Object o) {
        // The getClass test means an instance of a subclass never equals a plain GroupBean.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupBean that = (GroupBean) o;
        return grouId != null ? grouId.equals(that.grouId) : that.grouId == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, and equal ids give equal hashes.
        return grouId != null ? grouId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag first, so a null id survives; createFromParcel reads it
        // back with readValue. The fields must stay in this order, which matches the constructor's
        // parameters.
        dest.writeValue(grouId);
        dest.writeString(grouName);
        dest.writeString(grouIcon);
        dest.writeLong(ownerId);
        dest.writeString(creator);
        dest.writeString(createTime);
        dest.writeInt(groupType);
        dest.writeInt(subGroup);
    }

    /**
     * Android looks up this public static field named CREATOR by reflection when unparcelling.
     */
    public static final Parcelable.Creator<GroupBean> CREATOR = new Parcelable.Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads happen in write order.
            // Reordering the constructor parameters would silently scramble the fields.
            return new GroupBean((Long) in.readValue(Long.class.getClassLoader()), in.readString(), in.readString(),
                    in.readLong(), in.readString(), in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };
}
