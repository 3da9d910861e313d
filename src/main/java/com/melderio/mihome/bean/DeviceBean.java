/*
 * Holds one device record of nearly thirty fields and passes it between Android components as a
 * Parcelable. An instance is built in one of three ways: through the all-field constructor,
 * through the empty constructor followed by setters, or through the Parcel constructor that
 * CREATOR calls. The Parcel constructor reads back exactly the sequence that writeToParcel wrote.
 * Equality and hashing rest on deviceId alone, so two records with the same deviceId are one entry
 * in a set or map even when every other field differs.
 */
package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field can be changed through a setter. Because equals and hashCode read deviceId, changing
 * deviceId while an instance sits in a HashSet or serves as a HashMap key leaves it filed under
 * its old hash.
 */
public class DeviceBean implements Parcelable {

    /**
     * Boxed Long, so unlike the other numeric fields it can be null. The Parcel format adds a
     * presence byte for it, and equals and hashCode need it to be set.
     */
    private Long deviceId;
    private long userId;
    private String mobileNum;
    private String mobileAlias;
    private String relation;
    private String mobileIMEI;
    private String mobileType;
    private int mobileSex;
    private String mobileBirthday;
    private String mobileHeadImage;
    private int sequenceId;
    private int mobileStatus;
    private int mobilePower;
    private int lockReason;
    private int onlineStatus;
    private long manageId;
    private String schoolName;
    private String className;
    private String lockDate;
    private int platform;
    private String platformver;
    private String brand;
    private String funcs;
    private String vipFuncs; //会员功能
    private int vipType; //会员类型
    private String vipExpire;//会员到期时间
    private int isVip;
    private long classId;
    private int userCount;

    /**
     * Parameters follow the field declaration order. Many neighbouring parameters share the type
     * String or int, so passing two of them in swapped order still compiles.
     */
    public DeviceBean(Long deviceId, long userId, String mobileNum, String mobileAlias, String relation, String mobileIMEI, String mobileType, int mobileSex, String mobileBirthday, String mobileHeadImage, int sequenceId, int mobileStatus, int mobilePower, int lockReason, int onlineStatus, long manageId, String schoolName, String className, String lockDate, int platform, String platformver, String brand, String funcs, String vipFuncs, int vipType, String vipExpire, int isVip, long classId, int userCount) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.mobileNum = mobileNum;
        this.mobileAlias = mobileAlias;
        this.relation = relation;
        this.mobileIMEI = mobileIMEI;
        this.mobileType = mobileType;
        this.mobileSex = mobileSex;
        this.mobileBirthday = mobileBirthday;
        this.mobileHeadImage = mobileHeadImage;
        this.sequenceId = sequenceId;
        this.mobileStatus = mobileStatus;
        this.mobilePower = mobilePower;
        this.lockReason = lockReason;
        this.onlineStatus = onlineStatus;
        this.manageId = manageId;
        this.schoolName = schoolName;
        this.className = className;
        this.lockDate = lockDate;
        this.platform = platform;
        this.platformver = platformver;
        this.brand = brand;
        this.funcs = funcs;
        this.vipFuncs = vipFuncs;
        this.vipType = vipType;
        this.vipExpire = vipExpire;
        this.isVip = isVip;
        this.classId = classId;
        this.userCount = userCount;
    }

    /**
     * Leaves deviceId and all strings null and every primitive at 0. Call setDeviceId before using
     * equals or hashCode.
     */
    public DeviceBean() {}

    /**
     * May return null, so a caller that unboxes the result into a long must check it first.
     */
    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getMobileAlias() {
        return mobileAlias;
    }

    public void setMobileAlias(String mobileAlias) {
        this.mobileAlias = mobileAlias;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getMobileIMEI() {
        return mobileIMEI;
    }

    public void setMobileIMEI(String mobileIMEI) {
        this.mobileIMEI = mobileIMEI;
    }

    public String getMobileType() {
        return mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public int getMobileSex() {
        return mobileSex;
    }

    public void setMobileSex(int mobileSex) {
        this.mobileSex = mobileSex;
    }

    public String getMobileBirthday() {
        return mobileBirthday;
    }

    public void setMobileBirthday(String mobileBirthday) {
        this.mobileBirthday = mobileBirthday;
    }

    public String getMobileHeadImage() {
        return mobileHeadImage;
    }

    public void setMobileHeadImage(String mobileHeadImage) {
        this.mobileHeadImage = mobileHeadImage;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public int getMobileStatus() {
        return mobileStatus;
    }

    public void setMobileStatus(int mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public int getMobilePower() {
        return mobilePower;
    }

    public void setMobilePower(int mobilePower) {
        this.mobilePower = mobilePower;
    }

    public int getLockReason() {
        return lockReason;
    }

    public void setLockReason(int lockReason) {
        this.lockReason = lockReason;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public long getManageId() {
        return manageId;
    }

    public void setManageId(long manageId) {
        this.manageId = manageId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLockDate() {
        return lockDate;
    }

    public void setLockDate(String lockDate) {
        this.lockDate = lockDate;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getPlatformver() {
        return platformver;
    }

    public void setPlatformver(String platformver) {
        this.platformver = platformver;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getFuncs() {
        return funcs;
    }

    public void setFuncs(String funcs) {
        this.funcs = funcs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain DeviceBean.
        if (o == null || getClass() != o.getClass()) return false;

        DeviceBean that = (DeviceBean) o;

        // Only deviceId decides equality. It is dereferenced on this object, so a null deviceId
        // here throws NullPointerException. A null deviceId on the other object only makes
        // Long.equals return false.
        return getDeviceId().equals(that.getDeviceId());
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the value as (int)(v ^ v >>> 32), so deviceId 5 hashes to 5. This
        // matches equals because both read deviceId only, and it also throws when deviceId is
        // null.
        return getDeviceId().hashCode();
    }

    public String getVipFuncs() {
        return vipFuncs;
    }

    public void setVipFuncs(String vipFuncs) {
        this.vipFuncs = vipFuncs;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getVipExpire() {
        return vipExpire;
    }

    public void setVipExpire(String vipExpire) {
        this.vipExpire = vipExpire;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of every field with the string fields wrapped in quotes. A null
        // string therefore prints as 'null' inside the quotes.
        return "DeviceBean{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", mobileNum='" + mobileNum + '\'' +
                ", mobileAlias='" + mobileAlias + '\'' +
                ", relation='" + relation + '\'' +
                ", mobileIMEI='" + mobileIMEI + '\'' +
                ", mobileType='" + mobileType + '\'' +
                ", mobileSex=" + mobileSex +
                ", mobileBirthday='" + mobileBirthday + '\'' +
                ", mobileHeadImage='" + mobileHeadImage + '\'' +
                ", sequenceId=" + sequenceId +
                ", mobileStatus=" + mobileStatus +
                ", mobilePower=" + mobilePower +
                ", lockReason=" + lockReason +
                ", onlineStatus=" + onlineStatus +
                ", manageId=" + manageId +
                ", schoolName='" + schoolName + '\'' +
                ", className='" + className + '\'' +
                ", lockDate='" + lockDate + '\'' +
                ", platform=" + platform +
                ", platformver='" + platformver + '\'' +
                ", brand='" + brand + '\'' +
                ", funcs='" + funcs + '\'' +
                ", vipFuncs='" + vipFuncs + '\'' +
                ", vipType=" + vipType +
                ", vipExpire='" + vipExpire + '\'' +
                ", isVip=" + isVip +
                ", classId=" + classId +
                ", userCount=" + userCount +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong cannot encode null, so a flag byte comes first: 0 means absent, and 1 is
        // followed by the eight-byte value.
        if (deviceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(deviceId);
        }
        // The remaining fields are written in a fixed order that the Parcel constructor reads back
        // one for one. Adding, removing or reordering a field here without the same change there
        // shifts every later read onto the wrong bytes.
        dest.writeLong(userId);
        dest.writeString(mobileNum);
        dest.writeString(mobileAlias);
        dest.writeString(relation);
        dest.writeString(mobileIMEI);
        dest.writeString(mobileType);
        dest.writeInt(mobileSex);
        dest.writeString(mobileBirthday);
        dest.writeString(mobileHeadImage);
        dest.writeInt(sequenceId);
        dest.writeInt(mobileStatus);
        dest.writeInt(mobilePower);
        dest.writeInt(lockReason);
        dest.writeInt(onlineStatus);
        dest.writeLong(manageId);
        dest.writeString(schoolName);
        dest.writeString(className);
        dest.writeString(lockDate);
        dest.writeInt(platform);
        dest.writeString(platformver);
        dest.writeString(brand);
        dest.writeString(funcs);
        dest.writeString(vipFuncs);
        dest.writeInt(vipType);
        dest.writeString(vipExpire);
        dest.writeInt(isVip);
        dest.writeLong(classId);
        dest.writeInt(userCount);
    }

    protected DeviceBean(Parcel in) {
        // Any flag other than 0 counts as present. A flag of 0 reads no long, which keeps the next
        // read lined up with userId.
        if (in.readByte() == 0) {
            deviceId = null;
        } else {
            deviceId = in.readLong();
        }
        // Each read must keep the type and position of the matching write in writeToParcel. For
        // example, reading an int where a long was written misaligns every field that follows.
        userId = in.readLong();
        mobileNum = in.readString();
        mobileAlias = in.readString();
        relation = in.readString();
        mobileIMEI = in.readString();
        mobileType = in.readString();
        mobileSex = in.readInt();
        mobileBirthday = in.readString();
        mobileHeadImage = in.readString();
        sequenceId = in.readInt();
        mobileStatus = in.readInt();
        mobilePower = in.readInt();
        lockReason = in.readInt();
        onlineStatus = in.readInt();
        manageId = in.readLong();
        schoolName = in.readString();
        className = in.readString();
        lockDate = in.readString();
        platform = in.readInt();
        platformver = in.readString();
        brand = in.readString();
        funcs = in.readString();
        vipFuncs = in.readString();
        vipType = in.readInt();
        vipExpire = in.readString();
        isVip = in.readInt();
        classId = in.readLong();
        userCount = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild a DeviceBean from a Parcel, such as one carried
     * in an Intent or Bundle, so it must stay public, static and final.
     */
    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel in) {
            return new DeviceBean(in);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills.
            return new DeviceBean[size];
        }
    };
}
