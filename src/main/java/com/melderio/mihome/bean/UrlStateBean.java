package com.melderio.mihome.bean;

/**
 * One visit of a device to a web page: the URL and title, when and for how long, and the day it
 * was queried for.
 */
public class UrlStateBean {

    /**
     * id is a boxed Long and may be null; every other number defaults to 0.
     */
    private Long id;
    private long deviceId;
    private String url;
    private String time;
    private int length;//浏览时长
    private String title;
    /**
     * date and time are separate strings, and nothing here checks that time falls on date.
     */
    private String date;//查询的日期

    public UrlStateBean(Long id, long deviceId, String url, String time, int length, String title,
            String date) {
        this.id = id;
        this.deviceId = deviceId;
        this.url = url;
        this.time = time;
        this.length = length;
        this.title = title;
        this.date = date;
    }

    public UrlStateBean() {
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

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getLength() {
        return this.length;
    }

    /**
     * Stored as given, with no unit conversion or range check.
     */
    public void setLength(int length) {
        this.length = length;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
