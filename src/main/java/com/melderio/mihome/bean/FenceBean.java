package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A geofence of a device: centre (coordinates as text), radius in metres, the daily window and
 * weekdays it watches, whether it is on, and the centre's address.
 */
public class FenceBean implements Parcelable {

    /**
     * Boxed and may be null; the parcel form carries a flag byte for it.
     */
    private Long id;
    private long deviceId;
    private long rid;//围栏id
    private String fenceName;
    /**
     * Longitude comes before latitude in this class; both are String, so a swap compiles and goes
     * unnoticed.
     */
    private String longitude;
    private String latitude;
    private int radius;//半径(米)
    /**
     * Window times are plain text; nothing here checks their form or that start precedes end.
     */
    private String startTime;
    private String endTime;
    /**
     * Copied as given; this class sets no range on it.
     */
    private int fre;//重复的星期
    /**
     * An int rather than a boolean, so any value may arrive; nothing here restricts it to 0 or 1.
     */
    private int available;//是否开启
    private String address;

    /**
     * The arguments run longitude then latitude, and radius, fre and available are all int, so an
     * argument put in the wrong slot still compiles.
     */
    public FenceBean(Long id, long deviceId, long rid, String fenceName, String longitude,
            String latitude, int radius, String startTime, String endTime, int fre, int available,
            String address) {
        this.id = id;
        this.deviceId = deviceId;
        this.rid = rid;
        this.fenceName = fenceName;
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
        this.startTime = startTime;
        this.endTime = endTime;
        this.fre = fre;
        this.available = available;
        this.address = address;
    }

    public FenceBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes: flag byte, id only when the flag is nonzero,
     * then the remaining fields. A new field must go at the same position in both methods.
     */
    protected FenceBean(Parcel in) {
        // A zero flag means id was null and no long follows; reading one anyway would shift every
        // later field.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        deviceId = in.readLong();
        rid = in.readLong();
        fenceName = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        radius = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        fre = in.readInt();
        available = in.readInt();
        address = in.readString();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getRid() {
        return this.rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getFenceName() {
        return this.fenceName;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getRadius() {
        return this.radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getFre() {
        return this.fre;
    }

    public void setFre(int fre) {
        this.fre = fre;
    }

    public int getAvailable() {
        return this.available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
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
        dest.writeLong(deviceId);
        dest.writeLong(rid);
        dest.writeString(fenceName);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeInt(radius);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(fre);
        dest.writeInt(available);
        dest.writeString(address);
    }

    /**
     * Android looks up this public static field named CREATOR by reflection when unparcelling.
     */
    public static final Creator<FenceBean> CREATOR = new Creator<FenceBean>() {
        @Override
        public FenceBean createFromParcel(Parcel in) {
            return new FenceBean(in);
        }

        @Override
        public FenceBean[] newArray(int size) {
            return new FenceBean[size];
        }
    };
}
