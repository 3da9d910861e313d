package com.melderio.mihome.bean;

/**
 * One number a device called during an SOS, with the call time and whether it got through.
 */
public class BullyPhoneBean {

    /**
     * Null until the row is stored.
     */
    private Long id;
    /**
     * getBullyPhoneBeans of BullyBean selects by this field, so it must equal the owning record's
     * id.
     */
    private long rid;//所属求助记录的id
    private String name;
    private String phone;
    private String callTime;
    /**
     * An int, not a boolean; nothing here limits it to 0 and 1.
     */
    private int isConncet;//是否接通

    public BullyPhoneBean(Long id, long rid, String name, String phone, String callTime,
            int isConncet) {
        this.id = id;
        this.rid = rid;
        this.name = name;
        this.phone = phone;
        this.callTime = callTime;
        this.isConncet = isConncet;
    }

    public BullyPhoneBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCallTime() {
        return this.callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public int getIsConncet() {
        return this.isConncet;
    }

    public void setIsConncet(int isConncet) {
        this.isConncet = isConncet;
    }
}
