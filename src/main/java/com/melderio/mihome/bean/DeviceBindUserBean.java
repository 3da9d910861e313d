/*
 * Carries a record of account fields tied to a deviceId as a Parcelable, using the same
 * presence-byte scheme for its nullable id as the other beans. Identity is the pair appId and
 * deviceId, so id plays no part in equals or hashCode. The write order in writeToParcel and the
 * read order in the Parcel constructor must stay identical.
 */
package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceBindUserBean implements Parcelable {
    private Long id;
	private long appId;
	private long deviceId;
	private String appName;
	private String appNum;
	private int appType;
	private String appPwd;
	private String appImg;
	private String appRelation;

	@Override
	public String toString() {
		return "DeviceBindUserBean{" +
				"appId=" + appId +
				"deviceId=" + deviceId +
				", appName='" + appName + '\'' +
				", appNum='" + appNum + '\'' +
				", appType=" + appType +
				", appPwd='" + appPwd + '\'' +
				", appImg='" + appImg + '\'' +
				", appRelation='" + appRelation + '\'' +
				'}';
	}

	public long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public String getAppImg() {
		return appImg;
	}

	public void setAppImg(String appImg) {
		this.appImg = appImg;
	}

	public String getAppRelation() {
		return appRelation;
	}

	public void setAppRelation(String appRelation) {
		this.appRelation = appRelation;
	}

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppNum() {
		return appNum;
	}

	public void setAppNum(String appNum) {
		this.appNum = appNum;
	}

	public int getAppType() {
		return appType;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public String getAppPwd() {
		return appPwd;
	}

	public void setAppPwd(String appPwd) {
		this.appPwd = appPwd;
	}




	/**
	 * Leaves id null, which writeToParcel encodes as flag 0, and leaves the other fields at their
	 * defaults.
	 */
	public DeviceBindUserBean() {

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// id may be unset, so a presence byte precedes it
		if (id == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(id);
		}
        // Fields after the optional id go out in the order the Parcel constructor reads them, so
        // the two methods must change together.
        dest.writeLong(appId);
		dest.writeLong(deviceId);
		dest.writeString(appName);
		dest.writeString(appNum);
		dest.writeInt(appType);
		dest.writeString(appPwd);
		dest.writeString(appImg);
		dest.writeString(appRelation);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Long getId() {
		return id;
	}


	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Android reads this public static field by name to unparcel instances, so it must keep that
	 * exact form.
	 */
	public static final Parcelable.Creator<DeviceBindUserBean> CREATOR = new Parcelable.Creator<DeviceBindUserBean>() {
       @Override
		public DeviceBindUserBean createFromParcel(Parcel source) {
			return new DeviceBindUserBean(source);
		}

		@Override
		public DeviceBindUserBean[] newArray(int size) {
			return new DeviceBindUserBean[size];
		}
	};

	protected DeviceBindUserBean(Parcel in) {
	// A flag of 0 sets id to null and reads no long, so appId is read from the correct position.
	if (in.readByte() == 0) {
		this.id = null;
	} else {
		this.id = in.readLong();
	}
	this.appId = in.readLong();
	this.deviceId = in.readLong();
	this.appName = in.readString();
	this.appNum = in.readString();
	this.appType = in.readInt();
	this.appPwd = in.readString();
	this.appImg = in.readString();
	this.appRelation = in.readString();
}

	public DeviceBindUserBean(Long id, long appId, long deviceId, String appName, String appNum, int appType, String appPwd, String appImg, String appRelation) {
		this.id = id;
		this.appId = appId;
		this.deviceId = deviceId;
		this.appName = appName;
		this.appNum = appNum;
		this.appType = appType;
		this.appPwd = appPwd;
		this.appImg = appImg;
		this.appRelation = appRelation;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;

		DeviceBindUserBean that = (DeviceBindUserBean) obj;

		// Both compared fields are primitive, so equals cannot throw on null. Two records with
		// different ids, names or types still count as equal when appId and deviceId match.
		if (appId != that.appId) return false;
		return deviceId == that.deviceId;

	}

	@Override
	public int hashCode() {
		// Folds each long to 32 bits with v ^ v >>> 32 and combines the two as 31 * a + b. For
		// example, appId 1 and deviceId 2 give 31 * 1 + 2 = 33.
		int result = (int) (this.appId ^ (this.appId >>> 32));
		result = 31 * result + (int) (this.deviceId ^ (this.deviceId >>> 32));
		return result;
	}
}
