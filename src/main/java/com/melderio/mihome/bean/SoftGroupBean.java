package com.melderio.mihome.bean;

/**
 * An app group of a device: its apps (package names joined by commas), the allowed minutes, the
 * time window and weekdays, and whether the group rule is on.
 */
public class SoftGroupBean {

    /**
     * id is a boxed Long and may be null, unlike deviceId and rid, which default to 0.
     */
    private Long id;
    private long deviceId;
    private long rid;//分组id
    private String groupName;
    private String packageName;//包名,逗号分隔
    private int aliaMinutes;//可用时长(分钟)
    private String startTime;
    private String endTime;
    private int frequency;//重复的星期
    private int status;

    /**
     * Arguments follow field order. aliaMinutes, frequency and status are adjacent ints, and
     * startTime and endTime adjacent strings, so a swap compiles unnoticed.
     */
    public SoftGroupBean(Long id, long deviceId, long rid, String groupName, String packageName,
            int aliaMinutes, String startTime, String endTime, int frequency, int status) {
        this.id = id;
        this.deviceId = deviceId;
        this.rid = rid;
        this.groupName = groupName;
        this.packageName = packageName;
        this.aliaMinutes = aliaMinutes;
        this.startTime = startTime;
        this.endTime = endTime;
        this.frequency = frequency;
        this.status = status;
    }

    /**
     * Numbers start at 0 and strings at null, so status and aliaMinutes are 0 until set.
     */
    public SoftGroupBean() {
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

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    /**
     * The apps sit in one comma-joined string that nothing here splits or checks. Adding or
     * removing a package means rebuilding the whole string.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getAliaMinutes() {
        return this.aliaMinutes;
    }

    public void setAliaMinutes(int aliaMinutes) {
        this.aliaMinutes = aliaMinutes;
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

    public int getFrequency() {
        return this.frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
