/*
 * Holds a snapshot for one device: a power value, an app's package name, display name and icon
 * string, and an eye-protect status. It moves between components as a Parcelable. The nullable
 * deviceId travels behind a presence byte, and every later field is read back in the same order it
 * was written. The class defines no equals or hashCode, so instances compare by identity, and two
 * snapshots of the same device are separate keys in a map.
 */
package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceStateBean implements Parcelable {

    private Long deviceId;
    private int power;
    private String packageName;
    private String appName;
    private String appIcon;
    private int eyeProtectStatus;

    /**
     * Arguments follow the write order of writeToParcel, which makes a mismatch easy to spot when
     * a field is added.
     */
    public DeviceStateBean(Long deviceId, int power, String packageName, String appName, String appIcon,int eyeProtectStatus) {
        this.deviceId = deviceId;
        this.power = power;
        this.packageName = packageName;
        this.appName = appName;
        this.appIcon = appIcon;
        this.eyeProtectStatus = eyeProtectStatus;
    }

    /**
     * Leaves deviceId and every string null and both ints at 0.
     */
    public DeviceStateBean() {

    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public int getEyeProtectStatus() {
        return eyeProtectStatus;
    }

    public void setEyeProtectStatus(int eyeProtectStatus) {
        this.eyeProtectStatus = eyeProtectStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for a null deviceId and 1 followed by the long otherwise, because writeLong has
        // no way to encode null.
        if (deviceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(deviceId);
        }
        // The order power, packageName, appName, appIcon, eyeProtectStatus must match the Parcel
        // constructor exactly, or every later read shifts.
        dest.writeInt(power);
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeString(appIcon);
        dest.writeInt(eyeProtectStatus);
    }

    protected DeviceStateBean(Parcel in) {
        // A zero flag yields a null deviceId and reads no long, which keeps power aligned with its
        // written position.
        if (in.readByte() == 0) {
            deviceId = null;
        } else {
            deviceId = in.readLong();
        }
        power = in.readInt();
        packageName = in.readString();
        appName = in.readString();
        appIcon = in.readString();
        eyeProtectStatus = in.readInt();
    }

    /**
     * Android looks up this field by name when unparcelling, so it must stay public static final.
     */
    public static final Creator<DeviceStateBean> CREATOR = new Creator<DeviceStateBean>() {
        @Override
        public DeviceStateBean createFromParcel(Parcel in) {
            return new DeviceStateBean(in);
        }

        @Override
        public DeviceStateBean[] newArray(int size) {
            return new DeviceStateBean[size];
        }
    };

    @Override
    public String toString() {
        // String fields are quoted, so a null appears as 'null'.
        return "DeviceStateBean{" +
                "deviceId=" + deviceId +
                ", power=" + power +
                ", packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", appIcon='" + appIcon + '\'' +
                ", eyeProtectStatus=" + eyeProtectStatus +
                '}';
    }
}
