package com.melderio.mihome.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The data part of the wxpay_app reply, filled by Gson: the signed order fields a WeChat PayReq
 * needs. "package" is a Java keyword, so that JSON field lands in packageValue.
 */
public class WxPayResult {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as the string the JSON carries. The sign covers these exact texts, so reformatting any
     * field makes the payment request fail its signature check.
     */
    private String timestamp;
    @SerializedName("package")
    private String packageValue;
    /**
     * There are no setters: Gson fills the fields by reflection, so any field the JSON lacks stays
     * null.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
