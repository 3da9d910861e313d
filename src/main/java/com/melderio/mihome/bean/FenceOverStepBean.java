package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fence crossing a device reported: when, which fence (rid 0 is the home-school guard),
 * in (type 0) or out (type 1), where the child was and the fence's centre and radius.
 */
public class FenceOverStepBean implements Parcelable {

    /**
     * Boxed and may be null; the parcel form carries a flag byte for it.
     */
    private Long id;
    private long deviceId;
    private long rid;//围栏id
    /**
     * The crossing time is kept as text and is not parsed here.
     */
    private String overtime;
    private String name;
    private int type;//0进入 1离开
    /**
     * Both coordinate pairs are strings and must be parsed before any distance check against
     * overRadius.
     */
    private String longitude;
    private String latitude;
    private String address;
    private String overLng;
    private String overLat;
    /**
     * A whole number, stored as an int.
     */
    private int overRadius;

    /**
     * Both pairs run longitude before latitude (longitude, latitude, then overLng, overLat). Every
     * one of these is a String, so a swapped argument still compiles.
     */
    public FenceOverStepBean(Long id, long deviceId, long rid, String overtime, String name,
            int type, String longitude, String latitude, String address, String overLng,
            String overLat, int overRadius) {
        this.id = id;
        this.deviceId = deviceId;
        this.rid = rid;
        this.overtime = overtime;
        this.name = name;
        this.type = type;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.overLng = overLng;
        this.overLat = overLat;
        this.overRadius = overRadius;
    }

    public FenceOverStepBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes: flag byte, id only when the flag is nonzero,
     * then the remaining fields. A new field must go at the same position in both methods.
     */
    protected FenceOverStepBean(Parcel in) {
        // A zero flag means id was null and no long follows; reading one anyway would shift every
        // later field.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        deviceId = in.readLong();
        rid = in.readLong();
        overtime = in.readString();
        name = in.readString();
        type = in.readInt();
        longitude = in.readString();
        latitude = in.readString();
        address = in.readString();
        overLng = in.readString();
        overLat = in.readString();
        overRadius = in.readInt();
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

    public String getOvertime() {
        return this.overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOverLng() {
        return this.overLng;
    }

    public void setOverLng(String overLng) {
        this.overLng = overLng;
    }

    public String getOverLat() {
        return this.overLat;
    }

    public void setOverLat(String overLat) {
        this.overLat = overLat;
    }

    public int getOverRadius() {
        return this.overRadius;
    }

    public void setOverRadius(int overRadius) {
        this.overRadius = overRadius;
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
        dest.writeString(overtime);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(address);
        dest.writeString(overLng);
        dest.writeString(overLat);
        dest.writeInt(overRadius);
    }

    /**
     * Android looks up this public static field named CREATOR by reflection when unparcelling.
     */
    public static final Creator<FenceOverStepBean> CREATOR = new Creator<FenceOverStepBean>() {
        @Override
        public FenceOverStepBean createFromParcel(Parcel in) {
            return new FenceOverStepBean(in);
        }

        @Override
        public FenceOverStepBean[] newArray(int size) {
            return new FenceOverStepBean[size];
        }
    };
}
