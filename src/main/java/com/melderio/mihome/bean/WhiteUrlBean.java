/*
 * Describes one whitelist URL entry for a device and can be passed through an Android Parcel.
 * Equality and hashing treat two entries as the same when they have the same deviceId and
 * whiteUrl, whatever their id, rid or whiteName. The Parcel constructor must read fields in the
 * same order writeToParcel writes them.
 */
package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WhiteUrlBean implements Parcelable {
    public static final Creator<WhiteUrlBean> CREATOR = new Creator<WhiteUrlBean>() {
        @Override
        public WhiteUrlBean createFromParcel(Parcel in) {
            return new WhiteUrlBean(in);
        }

        @Override
        public WhiteUrlBean[] newArray(int size) {
            return new WhiteUrlBean[size];
        }
    };
    /**
     * Nullable database id, the only field parcelled with a presence byte in front of it.
     */
    private Long id;
    //所属设备ID
    private long deviceId;
    //这条记录的RID
    private long rid;
    private String whiteUrl;
    private String whiteName;

    public WhiteUrlBean(Long id, long deviceId, long rid, String whiteUrl,
            String whiteName) {
        this.id = id;
        this.deviceId = deviceId;
        this.rid = rid;
        this.whiteUrl = whiteUrl;
        this.whiteName = whiteName;
    }

    public WhiteUrlBean() {
    }

    /**
     * Reads a presence byte, then the optional id, two longs and two strings, in the order
     * writeToParcel wrote them.
     */
    protected WhiteUrlBean(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        deviceId = in.readLong();
        rid = in.readLong();
        whiteUrl = in.readString();
        whiteName = in.readString();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getWhiteUrl() {
        return whiteUrl;
    }

    public void setWhiteUrl(String whiteUrl) {
        this.whiteUrl = whiteUrl;
    }

    public String getWhiteName() {
        return whiteName;
    }

    public void setWhiteName(String whiteName) {
        this.whiteName = whiteName;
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
            dest.writeLong(id);
        }
        dest.writeLong(deviceId);
        dest.writeLong(rid);
        // Strings are written with writeString, which accepts null, so a null URL or name survives
        // the round trip.
        dest.writeString(whiteUrl);
        dest.writeString(whiteName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        WhiteUrlBean that = (WhiteUrlBean) o;
        // Equality uses only deviceId and whiteUrl, so one URL added twice to the same device with
        // different ids or names counts as a duplicate. whiteUrl must be non-null here and in
        // hashCode, because both call methods on it.
        if (deviceId != that.deviceId)
            return false;
        return whiteUrl.equals(that.whiteUrl);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves. For example,
        // deviceId 0x1_00000002 gives 1 ^ 2 = 3 before the URL hash is mixed in with the
        // multiplier 31.
        int result = (int) (deviceId ^ (deviceId >>> 32));
        result = 31 * result + whiteUrl.hashCode();
        return result;
    }
}
