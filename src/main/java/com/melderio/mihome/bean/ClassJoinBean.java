package com.melderio.mihome.bean;

/**
 * A request to join a class and its answer: who asks, for which child and relation, whether the
 * phone number may be shown, and whether the class agreed.
 */
public class ClassJoinBean {

    private long cid;//班级id
    private long uid;//申请人id
    private int type;
    private String name;//孩子姓名
    private String relation;
    private int phoneOpen;//是否公开手机号
    /**
     * head and phoneNumber travel with the request; phoneOpen is a separate int and is not applied
     * to phoneNumber here.
     */
    private String head;
    private String phoneNumber;
    /**
     * Kept as text, so a value like "007" keeps its leading zeros.
     */
    private String stuId;
    private int agree;//是否同意
    private int op;

    /**
     * Parameter order follows the field order; name and relation, and head, phoneNumber and stuId,
     * are runs of Strings, so a swap within a run still compiles.
     */
    public ClassJoinBean(long cid, long uid, int type, String name, String relation, int phoneOpen,
            String head, String phoneNumber, String stuId, int agree, int op) {
        this.cid = cid;
        this.uid = uid;
        this.type = type;
        this.name = name;
        this.relation = relation;
        this.phoneOpen = phoneOpen;
        this.head = head;
        this.phoneNumber = phoneNumber;
        this.stuId = stuId;
        this.agree = agree;
        this.op = op;
    }

    /**
     * All ints and longs read 0 and all Strings null until set.
     */
    public ClassJoinBean() {
    }

    public long getCid() {
        return this.cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelation() {
        return this.relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getPhoneOpen() {
        return this.phoneOpen;
    }

    public void setPhoneOpen(int phoneOpen) {
        this.phoneOpen = phoneOpen;
    }

    public String getHead() {
        return this.head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getStuId() {
        return this.stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public int getAgree() {
        return this.agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public int getOp() {
        return this.op;
    }

    public void setOp(int op) {
        this.op = op;
    }
}
