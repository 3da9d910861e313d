/*
 * Records one app's network usage on a device: separate gprs and wifi counters, a mobileDate
 * value, an app network value, and the app name, icon and system flag. Its natural order sorts
 * only by the system flag, so sorting a list brings the lowest IsSystem values to the front.
 * equals is not overridden, so identity decides equality.
 */
package com.melderio.mihome.bean;

public class SoftMobileDateBean implements Comparable<SoftMobileDateBean> {
    private Long id;
    private long deviceId;
    private long rid;
    private String pagName;
    private int gprs;
    private int wifi;
    private int mobileDate;
    private String appName;
    private String appImg;
    private int appNetDate;
    /**
     * Capitalised field name; setIsSystem assigns it without this. because its parameter is
     * spelled in lower case.
     */
    private int IsSystem;

    public SoftMobileDateBean(Long id, long deviceId, long rid, String pagName,
            int gprs, int wifi, int mobileDate, String appName, String appImg,
            int appNetDate, int IsSystem) {
        this.id = id;
        this.deviceId = deviceId;
        this.rid = rid;
        this.pagName = pagName;
        this.gprs = gprs;
        this.wifi = wifi;
        this.mobileDate = mobileDate;
        this.appName = appName;
        this.appImg = appImg;
        this.appNetDate = appNetDate;
        this.IsSystem = IsSystem;
    }

    public SoftMobileDateBean() {
    }

    public int getAppNetDate() {
        return appNetDate;
    }

    public void setAppNetDate(int appNetDate) {
        this.appNetDate = appNetDate;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppImg() {
        return appImg;
    }

    public void setAppImg(String appImg) {
        this.appImg = appImg;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getPagName() {
        return pagName;
    }

    public void setPagName(String pagName) {
        this.pagName = pagName;
    }

    public int getGprs() {
        return gprs;
    }

    public void setGprs(int gprs) {
        this.gprs = gprs;
    }

    public int getWifi() {
        return wifi;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }

    public int getMobileDate() {
        return mobileDate;
    }

    public void setMobileDate(int mobileDate) {
        this.mobileDate = mobileDate;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
    public int getIsSystem() {
        return IsSystem;
    }

    public void setIsSystem(int isSystem) {
        IsSystem = isSystem;
    }

    /**
     * Orders items by the difference of their IsSystem values: 0 against 1 gives -1, so the item
     * with 0 sorts first. Items with the same value compare as 0, and a stable sort such as
     * List.sort leaves them in their input order.
     */
    @Override
    public int compareTo(SoftMobileDateBean o) {
        int IsSystem1 = this.getIsSystem();
        int IsSystem2 = o.getIsSystem();
        return  IsSystem1-IsSystem2;
    }

    /**
     * Prints every field, with the string values in quotes, for logging.
     */
    @Override
    public String toString() {
        return "SoftMobileDateBean{" +
                "id=" + id +
                ", deviceId=" + deviceId +
                ", rid=" + rid +
                ", pagName='" + pagName + '\'' +
                ", gprs=" + gprs +
                ", wifi=" + wifi +
                ", mobileDate=" + mobileDate +
                ", appName='" + appName + '\'' +
                ", appImg='" + appImg + '\'' +
                ", appNetDate=" + appNetDate +
                ", IsSystem=" + IsSystem +
                '}';
    }
}
