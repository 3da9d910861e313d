package com.melderio.mihome.devicebind;

/**
 * One device bound to the logged-in account, as the device list reply lists it: the device id and
 * how the user is related to the child.
 */
public class DeviceBindBean {

    /**
     * The id of one bound device. relation is kept as the reply's text.
     */
    private long did;
    private String relation;

    public long getDid() {
        return did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
