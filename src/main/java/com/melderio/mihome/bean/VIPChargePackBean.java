/*
 * Plain data holder for one charge package, with ten fields, getters and setters and no logic or
 * validation. Instances are filled either by the all-arguments constructor or by the no-argument
 * constructor followed by setters.
 */
package com.melderio.mihome.bean;

public class VIPChargePackBean {
    /**
     * Nullable id, unlike the other numeric fields, which are primitives and default to 0 after
     * the no-argument constructor.
     */
    private Long id;
    private int type;
    private int total;
    private int original;

    private String des;
    private int wechatPay;
    private int alipay;
    private int months;
    private String des2;
    /**
     * A separate field from type, differing only in the case of its name, with its own getter and
     * setter, getType2 and setType2.
     */
    private int Type2;

    /**
     * Assigns the arguments by position, so callers must pass them in declared order. Swapping two
     * int arguments such as wechatPay and alipay compiles without error but stores the values in
     * the wrong fields.
     */
    public VIPChargePackBean(Long id, int type, int total, int original,
            String des, int wechatPay, int alipay, int months, String des2,
            int Type2) {
        this.id = id;
        this.type = type;
        this.total = total;
        this.original = original;
        this.des = des;
        this.wechatPay = wechatPay;
        this.alipay = alipay;
        this.months = months;
        this.des2 = des2;
        this.Type2 = Type2;
    }

    /**
     * Leaves des and des2 null and every int at 0 until the setters are called.
     */
    public VIPChargePackBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getOriginal() {
        return this.original;
    }

    public void setOriginal(int original) {
        this.original = original;
    }

    public String getDes() {
        return this.des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getWechatPay() {
        return this.wechatPay;
    }

    public void setWechatPay(int wechatPay) {
        this.wechatPay = wechatPay;
    }

    public int getAlipay() {
        return this.alipay;
    }

    public void setAlipay(int alipay) {
        this.alipay = alipay;
    }

    public int getMonths() {
        return this.months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public String getDes2() {
        return this.des2;
    }

    public void setDes2(String des2) {
        this.des2 = des2;
    }

    public int getType2() {
        return this.Type2;
    }

    public void setType2(int Type2) {
        this.Type2 = Type2;
    }
}
