/*
 * Holds one schedule entry for a device, with its name, time strings, frequency, interval, count,
 * enabled flag and content, as a mutable bean that Android can pass through a Parcel.
 * writeToParcel and the protected Parcel constructor, reached through CREATOR, write and read all
 * fifteen fields in one fixed order, with a flag byte before the nullable id. Adding a field means
 * adding it at the same position in the full constructor, in both parcel methods and in toString.
 */
package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DayRewindBean implements Parcelable {
    /**
     * Boxed Long so it can be null; the parcel marks null with a lone 0 byte and no long.
     */
    private Long id;
    private long did;//设备id
    private long rid;//日程铃声id
    private String name;
    private String startTime;
    private String endTime;
    private String time;
    private int rewindTime;
    private int fre;//频率
    private int freValue;//频率值
    private int rewindInterval;//提醒间隔
    private int rewindCount;//提醒次数
    private int available;//是否生效
    private String rewindContent;//提醒内容
    private int status;//状态

    /**
     * Takes all fifteen fields in declaration order and stores them unchecked; with this many
     * adjacent int parameters, swapped arguments still compile.
     */
    public DayRewindBean(Long id, long did, long rid, String name, String startTime, String endTime, String time, int rewindTime, int fre, int freValue, int rewindInterval, int rewindCount, int available, String rewindContent, int status) {
        this.id = id;
        this.did = did;
        this.rid = rid;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.time = time;
        this.rewindTime = rewindTime;
        this.fre = fre;
        this.freValue = freValue;
        this.rewindInterval = rewindInterval;
        this.rewindCount = rewindCount;
        this.available = available;
        this.rewindContent = rewindContent;
        this.status = status;
    }

    /**
     * Leaves id and the strings null and every numeric field 0.
     */
    public DayRewindBean() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDid() {
        return did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getRewindTime() {
        return rewindTime;
    }

    public void setRewindTime(int rewindTime) {
        this.rewindTime = rewindTime;
    }

    public int getFre() {
        return fre;
    }

    public void setFre(int fre) {
        this.fre = fre;
    }

    public int getFreValue() {
        return freValue;
    }

    public void setFreValue(int freValue) {
        this.freValue = freValue;
    }

    public int getRewindInterval() {
        return rewindInterval;
    }

    public void setRewindInterval(int rewindInterval) {
        this.rewindInterval = rewindInterval;
    }

    public int getRewindCount() {
        return rewindCount;
    }

    public void setRewindCount(int rewindCount) {
        this.rewindCount = rewindCount;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public String getRewindContent() {
        return rewindContent;
    }

    public void setRewindContent(String rewindContent) {
        this.rewindContent = rewindContent;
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
        // writeLong cannot take null, so a flag byte goes first: a null id writes only byte 0,
        // while id 7 writes byte 1 and then 7L.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        // Each write from here must match the read at the same position in DayRewindBean(Parcel);
        // the ints from rewindTime to available are read back purely by position, so reordering
        // any two silently swaps their values.
        dest.writeLong(this.did);
        dest.writeLong(this.rid);
        dest.writeString(this.name);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.time);
        dest.writeInt(this.rewindTime);
        dest.writeInt(this.fre);
        dest.writeInt(this.freValue);
        dest.writeInt(this.rewindInterval);
        dest.writeInt(this.rewindCount);
        dest.writeInt(this.available);
        // rewindContent sits between two ints, so it must stay between available and status on
        // both the write and read sides.
        dest.writeString(this.rewindContent);
        dest.writeInt(this.status);
    }

    protected DayRewindBean(Parcel in) {
        // Reads the flag byte from writeToParcel and consumes the long only when the byte is
        // nonzero.
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.did = in.readLong();
        this.rid = in.readLong();
        this.name = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.time = in.readString();
        this.rewindTime = in.readInt();
        this.fre = in.readInt();
        this.freValue = in.readInt();
        this.rewindInterval = in.readInt();
        this.rewindCount = in.readInt();
        this.available = in.readInt();
        this.rewindContent = in.readString();
        this.status = in.readInt();
    }

    /**
     * Android looks up this exact public static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<DayRewindBean> CREATOR = new Creator<DayRewindBean>() {
        @Override
        public DayRewindBean createFromParcel(Parcel source) {
            return new DayRewindBean(source);
        }

        @Override
        public DayRewindBean[] newArray(int size) {
            // Makes an array of the requested size with every slot null.
            return new DayRewindBean[size];
        }
    };

    @Override
    public String toString() {
        // String concatenation turns a null id or null strings into the text null, so this never
        // throws on an unset entry.
        return "DayRewindBean{" +
                "id=" + id +
                ", did=" + did +
                ", rid=" + rid +
                ", name='" + name + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", time='" + time + '\'' +
                ", rewindTime=" + rewindTime +
                ", fre=" + fre +
                ", freValue=" + freValue +
                ", rewindInterval=" + rewindInterval +
                ", rewindCount=" + rewindCount +
                ", available=" + available +
                ", rewindContent='" + rewindContent + '\'' +
                ", status=" + status +
                '}';
    }
}
