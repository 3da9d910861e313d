package com.melderio.mihome.bean;

/**
 * Home-school guard settings of a device (one per device, keyed by its id): school hours and
 * weekdays, whether holidays are skipped, the latest time home, school and home areas, the home
 * Wi-Fi, and whether the guard is on.
 */
public class GuardBean {

    /**
     * The key of these settings; boxed, so it may be null until assigned.
     */
    private Long did;
    /**
     * All times are plain text; nothing here checks their form or order.
     */
    private String startTime;
    private String endTime;
    private String homeTime;//最晚到家时间
    /**
     * Copied as given; this class sets no range on it.
     */
    private int frequency;
    private int skipHoli;//节假日是否跳过
    private String schoolLng;
    private String schoolLat;
    /**
     * A long, unlike FenceBean's int radius; narrowing it to int would need a range check.
     */
    private long schRadius;//学校半径(米)
    private String homeLng;
    private String homeLat;
    private long homeRadius;//家半径(米)
    /**
     * Network identifiers are kept as given, with no format check.
     */
    private String wifiSSID;
    private String wifiBSSID;
    /**
     * An int rather than a boolean, so any value may arrive; nothing here restricts it.
     */
    private int flag;//是否开启

    /**
     * Fifteen positional arguments. Both places run longitude before latitude, and the radii are
     * long while frequency, skipHoli and flag are int, so a misplaced argument of the same type
     * compiles silently.
     */
    public GuardBean(Long did, String startTime, String endTime, String homeTime, int frequency,
            int skipHoli, String schoolLng, String schoolLat, long schRadius, String homeLng,
            String homeLat, long homeRadius, String wifiSSID, String wifiBSSID, int flag) {
        this.did = did;
        this.startTime = startTime;
        this.endTime = endTime;
        this.homeTime = homeTime;
        this.frequency = frequency;
        this.skipHoli = skipHoli;
        this.schoolLng = schoolLng;
        this.schoolLat = schoolLat;
        this.schRadius = schRadius;
        this.homeLng = homeLng;
        this.homeLat = homeLat;
        this.homeRadius = homeRadius;
        this.wifiSSID = wifiSSID;
        this.wifiBSSID = wifiBSSID;
        this.flag = flag;
    }

    /**
     * Leaves every number at 0 and every string and did at null.
     */
    public GuardBean() {
    }

    public Long getDid() {
        return this.did;
    }

    public void setDid(Long did) {
        this.did = did;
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

    public String getHomeTime() {
        return this.homeTime;
    }

    public void setHomeTime(String homeTime) {
        this.homeTime = homeTime;
    }

    public int getFrequency() {
        return this.frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getSkipHoli() {
        return this.skipHoli;
    }

    public void setSkipHoli(int skipHoli) {
        this.skipHoli = skipHoli;
    }

    public String getSchoolLng() {
        return this.schoolLng;
    }

    public void setSchoolLng(String schoolLng) {
        this.schoolLng = schoolLng;
    }

    public String getSchoolLat() {
        return this.schoolLat;
    }

    public void setSchoolLat(String schoolLat) {
        this.schoolLat = schoolLat;
    }

    public long getSchRadius() {
        return this.schRadius;
    }

    public void setSchRadius(long schRadius) {
        this.schRadius = schRadius;
    }

    public String getHomeLng() {
        return this.homeLng;
    }

    public void setHomeLng(String homeLng) {
        this.homeLng = homeLng;
    }

    public String getHomeLat() {
        return this.homeLat;
    }

    public void setHomeLat(String homeLat) {
        this.homeLat = homeLat;
    }

    public long getHomeRadius() {
        return this.homeRadius;
    }

    public void setHomeRadius(long homeRadius) {
        this.homeRadius = homeRadius;
    }

    public String getWifiSSID() {
        return this.wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public String getWifiBSSID() {
        return this.wifiBSSID;
    }

    public void setWifiBSSID(String wifiBSSID) {
        this.wifiBSSID = wifiBSSID;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
