package com.melderio.mihome.bean;

/**
 * One blacklisted URL of a device. Two entries are the same when they share a device and a URL;
 * the sync drops stored rows that are not equal to any entry of the reply.
 */
public class BlackUrlBean {

    /**
     * The local row key, null until the row is stored; rid is a separate record id.
     */
    private Long id;
    private long deviceId;//所属设备ID
    private long rid;//这条记录的RID
    private String blackUrl;
    private String blackName;

    public BlackUrlBean(Long id, long deviceId, long rid, String blackUrl, String blackName) {
        this.id = id;
        this.deviceId = deviceId;
        this.rid = rid;
        this.blackUrl = blackUrl;
        this.blackName = blackName;
    }

    public BlackUrlBean() {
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

    public String getBlackUrl() {
        return this.blackUrl;
    }

    public void setBlackUrl(String blackUrl) {
        this.blackUrl = blackUrl;
    }

    public String getBlackName() {
        return this.blackName;
    }

    public void setBlackName(String blackName) {
        this.blackName = blackName;
    }

    /**
     * Same device and same URL, like WhiteUrlBean.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BlackUrlBean that = (BlackUrlBean) o;
        // The id, rid and name do not take part in equality; blackUrl must be non-null.
        if (deviceId != that.deviceId) return false;
        return blackUrl.equals(that.blackUrl);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals and folds in both halves of the long. For example,
        // deviceId 2^32+2 gives (int)(2^32+2 ^ 1) = 3.
        int result = (int) (deviceId ^ (deviceId >>> 32));
        // A null blackUrl throws NullPointerException here, as in equals.
        result = 31 * result + blackUrl.hashCode();
        return result;
    }
}
