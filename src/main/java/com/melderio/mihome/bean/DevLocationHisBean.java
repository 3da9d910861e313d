package com.melderio.mihome.bean;

/**
 * One footprint of a device: where it was at a time of a queried day, and how long it stayed.
 */
public class DevLocationHisBean {

    /**
     * Boxed, so it may be null; did below is a primitive and is 0 until set.
     */
    private Long id;
    private long did;//设备id
    private String queryDate;//查询的日期
    /**
     * The time of this footprint within the queryDate day, kept as text and not checked here.
     */
    private String date;
    /**
     * Coordinates are strings, not numbers, so they must be parsed before use.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String waitTime;//停留时长

    /**
     * Latitude comes before longitude here, unlike FenceBean; both are String, so swapped
     * arguments still compile.
     */
    public DevLocationHisBean(Long id, long did, String queryDate, String date, String latitude,
            String longitude, String address, String waitTime) {
        this.id = id;
        this.did = did;
        this.queryDate = queryDate;
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.waitTime = waitTime;
    }

    public DevLocationHisBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDid() {
        return this.did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public String getQueryDate() {
        return this.queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWaitTime() {
        return this.waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }
}
