package com.melderio.mihome.bean;

/**
 * One attendance record of a child in a class (absent, leave asked, leave granted...).
 */
public class ClassAttendanceBean {

    /**
     * Boxed so a record can be held before it has an id; null until set.
     */
    private Long id;
    /**
     * The three ids below are primitives and read 0 on a bean made with the no-argument
     * constructor.
     */
    private long cid;//班级id
    private long did;//设备id
    private long rid;//记录id
    private String name;
    private String date;
    private int index;//课节序号
    private int status;

    /**
     * Parameter order follows the field order; name and date are adjacent Strings, so swapping
     * them still compiles.
     */
    public ClassAttendanceBean(Long id, long cid, long did, long rid, String name, String date,
            int index, int status) {
        this.id = id;
        this.cid = cid;
        this.did = did;
        this.rid = rid;
        this.name = name;
        this.date = date;
        this.index = index;
        this.status = status;
    }

    public ClassAttendanceBean() {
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

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
