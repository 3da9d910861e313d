/*
 * Describes one app installed on a device: its names, icon, availability and lock flags, run time,
 * mobile data use and pin state. Two items count as the same app when they share a device id and a
 * package name, whatever their other fields hold. Most int flags are stored as given, and their
 * meaning is left to the callers.
 */
package com.melderio.mihome.bean;

public class SoftItemBean {
    private Long id;
    private long deviceId;
    private String softName;
    private String softPagName;
    private String softImg;
    private int available;
    private int isSystem;
    private int avaliableLock;
    private int runTime;
    private int mobileData;
    /**
     * Pin state; isTop marks the item as pinned and topTime holds a long time value that goes with
     * it.
     */
    private boolean isTop;
    private long topTime;

    public SoftItemBean(Long id, long deviceId, String softName, String softPagName, String softImg,
        int available, int isSystem, int avaliableLock, int runTime, int mobileData,
        boolean isTop, long topTime) {
        this.id = id;
        this.deviceId = deviceId;
        this.softName = softName;
        this.softPagName = softPagName;
        this.softImg = softImg;
        this.available = available;
        this.isSystem = isSystem;
        this.avaliableLock = avaliableLock;
        this.runTime = runTime;
        this.mobileData = mobileData;
        this.isTop = isTop;
        this.topTime = topTime;
    }

    public SoftItemBean() {
    }


    /**
     * Lists every field, and quotes the string fields so that empty and null values can be told
     * apart.
     */
    @Override
    public String toString() {
        return "SoftItemBean{" +
                "id=" + id +
                ", deviceId=" + deviceId +
                ", softName='" + softName + '\'' +
                ", softPagName='" + softPagName + '\'' +
                ", softImg='" + softImg + '\'' +
                ", available=" + available +
                ", isSystem=" + isSystem +
                ", avaliableLock=" + avaliableLock +
                ", runTime=" + runTime +
                ", mobileData=" + mobileData +
                ", isTop=" + isTop +
                ", topTime=" + topTime +
                '}';
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSoftPagName() {
        return softPagName;
    }

    public void setSoftPagName(String softPagName) {
        this.softPagName = softPagName;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(int isSystem) {
        this.isSystem = isSystem;
    }

    public int getRunTime() {
        return runTime;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public int getMobileData() {
        return mobileData;
    }

    public void setMobileData(int mobileData) {
        this.mobileData = mobileData;
    }

    public String getSoftImg() {
        return softImg;
    }

    public void setSoftImg(String softImg) {
        this.softImg = softImg;
    }

    public int getAvaliableLock() {
        return avaliableLock;
    }

    public void setAvaliableLock(int avaliableLock) {
        this.avaliableLock = avaliableLock;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns a primitive boolean although it is named getIsTop; setIsTop is its pair.
     */
    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }


    /**
     * Two items match when both have the same deviceId and package name. Because the check uses
     * instanceof, a subclass instance can equal a plain one. The package name on this side must
     * not be null, or the final equals call throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SoftItemBean)) {
            return false;
        }
        SoftItemBean other = (SoftItemBean) obj;
        if (getDeviceId() != other.getDeviceId()) {
            return false;
        }
        return getSoftPagName().equals(other.getSoftPagName());
    }

    /**
     * Folds deviceId into an int and then adds 31 times that value to the package-name hash; for
     * deviceId 2 and a hash h the result is 62 + h. It uses the same two fields as equals and
     * needs a non-null package name.
     */
    @Override
    public int hashCode() {
        return (int) (getDeviceId() ^ (getDeviceId() >>> 32)) * 31 + getSoftPagName().hashCode();
    }


}
