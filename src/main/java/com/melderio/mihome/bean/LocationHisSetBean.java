package com.melderio.mihome.bean;

/**
 * Footprint settings of a device: on or off, the daily window and weekdays, and how often (in
 * minutes) the device uploads its location.
 */
public class LocationHisSetBean {

    /**
     * The key of these settings; boxed, so it may be null until assigned.
     */
    private Long did;
    /**
     * An int rather than a boolean; nothing here restricts it to 0 or 1.
     */
    private int isOpen;
    /**
     * Times are plain text; nothing here checks their form or order.
     */
    private String fromTime;
    private String toTime;
    private int fre;//重复的星期
    /**
     * No range is enforced here, and the no-arg constructor leaves it at 0.
     */
    private int interval;//上传间隔(分钟)

    /**
     * fre and interval are adjacent ints, so swapped arguments still compile.
     */
    public LocationHisSetBean(Long did, int isOpen, String fromTime, String toTime, int fre,
            int interval) {
        this.did = did;
        this.isOpen = isOpen;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.fre = fre;
        this.interval = interval;
    }

    public LocationHisSetBean() {
    }

    public Long getDid() {
        return this.did;
    }

    public void setDid(Long did) {
        this.did = did;
    }

    public int getIsOpen() {
        return this.isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getFromTime() {
        return this.fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return this.toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public int getFre() {
        return this.fre;
    }

    public void setFre(int fre) {
        this.fre = fre;
    }

    public int getInterval() {
        return this.interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
