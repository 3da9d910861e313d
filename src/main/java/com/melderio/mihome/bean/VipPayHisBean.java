/*
 * Plain data holder for one VIP payment history record, made of two long ids, three int codes and
 * four strings, with getters and setters and no logic. The times are kept as raw strings, and
 * nothing here parses, orders or checks them.
 */
package com.melderio.mihome.bean;

public class VipPayHisBean {

    /**
     * The ids are primitive longs, so a record built with the no-argument constructor reports 0
     * rather than null for an unset id.
     */
    private long vipId;
    private long orderId;
    private int vipPayType;
    /**
     * Stored as given, with no format enforced, so comparing two records by time depends on
     * whatever string format the producer used.
     */
    private String payTime;
    private String payName;
    private int payMethod;
    private int payCount;
    private String startTime;
    private String expireTime;

    /**
     * Assigns all nine values by position. Because several parameters share the types long, int
     * and String, a swapped argument compiles without error and lands in the wrong field.
     */
    public VipPayHisBean(long vipId, long orderId, int vipPayType, String payTime, String payName, int payMethod, int payCount, String startTime, String expireTime) {
        this.vipId = vipId;
        this.orderId = orderId;
        this.vipPayType = vipPayType;
        this.payTime = payTime;
        this.payName = payName;
        this.payMethod = payMethod;
        this.payCount = payCount;
        this.startTime = startTime;
        this.expireTime = expireTime;
    }

    public VipPayHisBean() {
    }

    public long getVipId() {
        return vipId;
    }

    public void setVipId(long vipId) {
        this.vipId = vipId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getVipPayType() {
        return vipPayType;
    }

    /**
     * The parameter name differs from the field's, but it is assigned to vipPayType directly, with
     * no conversion.
     */
    public void setVipPayType(int vipPay) {
        this.vipPayType = vipPay;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public int getPayCount() {
        return payCount;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
