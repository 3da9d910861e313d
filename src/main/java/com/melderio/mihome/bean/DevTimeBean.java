/*
 * Holds one named time range for a device, with a schedule ring id, a frequency and a status, as a
 * mutable bean that Android can pass through a Parcel. writeToParcel and the protected Parcel
 * constructor, reached via CREATOR, handle the eight fields in declaration order, with a flag byte
 * before the nullable id, and any change to one side must be made to the other.
 */
package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备时间实体类
 */
public class DevTimeBean implements Parcelable {
    /**
     * Boxed so it can be null; null goes into the parcel as a lone 0 byte.
     */
    private Long id;
    private long devId;
    private String lockName;//时间名称
    private String startTime;
    private long rid; //日程铃声id
    private String endTime;
    private int fre;//频率
    private int status;//状态

    /**
     * rid comes between startTime and endTime here, so the two time strings are not adjacent
     * arguments.
     */
    public DevTimeBean(Long id, long devId, String lockName, String startTime, long rid, String endTime, int fre, int status) {
        this.id = id;
        this.devId = devId;
        this.lockName = lockName;
        this.startTime = startTime;
        this.rid = rid;
        this.endTime = endTime;
        this.fre = fre;
        this.status = status;
    }

    /**
     * Leaves id and the strings null and the numbers 0.
     */
    public DevTimeBean() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDevId() {
        return devId;
    }

    public void setDevId(long devId) {
        this.devId = devId;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getFre() {
        return fre;
    }

    public void setFre(int fre) {
        this.fre = fre;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag byte precedes the id because writeLong cannot take null: id 5 is written as byte
        // 1 then 5L, and null as byte 0 alone.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeLong(this.devId);
        dest.writeString(this.lockName);
        dest.writeString(this.startTime);
        // rid is a long between two strings; the read side must call readLong at this same spot or
        // every later field shifts.
        dest.writeLong(this.rid);
        dest.writeString(this.endTime);
        dest.writeInt(this.fre);
        dest.writeInt(this.status);
    }

    protected DevTimeBean(Parcel in) {
        // Mirrors the flag byte: 0 leaves id null without reading a long.
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.devId = in.readLong();
        this.lockName = in.readString();
        this.startTime = in.readString();
        this.rid = in.readLong();
        this.endTime = in.readString();
        this.fre = in.readInt();
        this.status = in.readInt();
    }

    /**
     * Android finds this public static field by the exact name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<DevTimeBean> CREATOR = new Creator<DevTimeBean>() {
        @Override
        public DevTimeBean createFromParcel(Parcel source) {
            return new DevTimeBean(source);
        }

        @Override
        public DevTimeBean[] newArray(int size) {
            return new DevTimeBean[size];
        }
    };

    @Override
    public String toString() {
        return "DevTimeBean{" +
                "id=" + id +
                ", devId=" + devId +
                ", lockName='" + lockName + '\'' +
                ", startTime='" + startTime + '\'' +
                ", rid=" + rid +
                ", endTime='" + endTime + '\'' +
                ", fre=" + fre +
                ", status=" + status +
                '}';
    }
}
