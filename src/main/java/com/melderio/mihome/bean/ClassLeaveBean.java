package com.melderio.mihome.bean;

/**
 * A leave request for a child: the period, the reason, the parent who asked and its state.
 */
public class ClassLeaveBean {

    /**
     * Boxed and null until set; the other ids are primitives and read 0.
     */
    private Long id;
    private long cid;//班级id
    private long did;//设备id
    private long rid;//请假记录id
    private String name;
    /**
     * startTime and endTime are kept as the text given; nothing here parses them or checks that
     * one precedes the other.
     */
    private String startTime;
    private String endTime;
    private long parentId;
    private String parentRelation;
    private String reason;
    private int status;//审批状态
    private String createTime;

    /**
     * Twelve parameters in field order; name, startTime and endTime, and parentRelation and
     * reason, are adjacent Strings, so a swap inside either run still compiles.
     */
    public ClassLeaveBean(Long id, long cid, long did, long rid, String name, String startTime,
            String endTime, long parentId, String parentRelation, String reason, int status,
            String createTime) {
        this.id = id;
        this.cid = cid;
        this.did = did;
        this.rid = rid;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.parentId = parentId;
        this.parentRelation = parentRelation;
        this.reason = reason;
        this.status = status;
        this.createTime = createTime;
    }

    /**
     * Leaves Strings null and the ids, parentId and status at 0.
     */
    public ClassLeaveBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCid() {
        return this.cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getDid() {
        return this.did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public long getRid() {
        return this.rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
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

    public long getParentId() {
        return this.parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getParentRelation() {
        return this.parentRelation;
    }

    public void setParentRelation(String parentRelation) {
        this.parentRelation = parentRelation;
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
