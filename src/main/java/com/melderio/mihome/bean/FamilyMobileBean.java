/*
 * Stores a phone number and a name tied to a deviceId plus an rId, and passes them through a
 * Parcel. Equality uses deviceId and mobileNum, so the same number under one device counts once in
 * a set whatever its id, rId or name. The nullable id is preceded by a presence byte on write and
 * on read.
 */
package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyMobileBean implements Parcelable {

    /**
     * Boxed Long so it can be absent, while deviceId and rId are primitives that always carry a
     * value.
     */
    private Long id;
    private long deviceId;
    private long rId;
    private String mobileNum;
    private String name;

    public FamilyMobileBean(Long id, long deviceId, long rId, String mobileNum, String name) {
        this.id = id;
        this.deviceId = deviceId;
        this.rId = rId;
        this.mobileNum = mobileNum;
        this.name = name;
    }

    public FamilyMobileBean() {
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getRId() {
        return rId;
    }

    public void setRId(long rId) {
        this.rId = rId;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Written only when the flag byte is 1, matching the reader, which reads a long only
            // after a flag other than 0.
            dest.writeLong(this.id);
        }
        // deviceId, rId, mobileNum and name follow in the order the Parcel constructor reads them
        // back.
        dest.writeLong(this.deviceId);
        dest.writeLong(this.rId);
        dest.writeString(this.mobileNum);
        dest.writeString(this.name);
    }

    protected FamilyMobileBean(Parcel in) {
        // A flag of 0 sets id to null and reads no long, so deviceId is read from the right place.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        this.deviceId = in.readLong();
        this.rId = in.readLong();
        this.mobileNum = in.readString();
        this.name = in.readString();
    }

    /**
     * The framework reads this public static field by name to rebuild instances.
     */
    public static final Parcelable.Creator<FamilyMobileBean> CREATOR = new Parcelable.Creator<FamilyMobileBean>() {
        @Override
        public FamilyMobileBean createFromParcel(Parcel source) {
            return new FamilyMobileBean(source);
        }

        @Override
        public FamilyMobileBean[] newArray(int size) {
            return new FamilyMobileBean[size];
        }
    };


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets an instance of a subclass equal a FamilyMobileBean, unlike the getClass
        // check in DeviceBean.
        if (!(o instanceof FamilyMobileBean)) return false;

        FamilyMobileBean that = (FamilyMobileBean) o;

        if (getDeviceId() != that.getDeviceId()) return false;
        // mobileNum is dereferenced on this object, so a null number here throws
        // NullPointerException. A null number only on the other object makes equals return false.
        return getMobileNum().equals(that.getMobileNum());

    }

    @Override
    public int hashCode() {
        // Folds deviceId to 32 bits and then applies 31 * result + mobileNum.hashCode(). For
        // example, deviceId 3 gives 93 plus the hash of the number. A null mobileNum throws, the
        // same way as in equals.
        int result = (int) (getDeviceId() ^ (getDeviceId() >>> 32));
        result = 31 * result + getMobileNum().hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "FamilyMobileBean{" +
                "id=" + id +
                ", deviceId=" + deviceId +
                ", rId=" + rId +
                ", mobileNum='" + mobileNum + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
