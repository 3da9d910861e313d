package com.melderio.mihome.bean;

/**
 * The last location a device reported: coordinates as text, the address and when it was taken.
 */
public class DevLocationBean {

    /**
     * Boxed, so null until a device id is set.
     */
    private Long did;
    /**
     * Coordinates are kept as the text given; parse them before any arithmetic.
     */
    private String latitude;
    private String longitude;
    private String address;
    /**
     * Also text; nothing here parses or checks its format.
     */
    private String time;

    public DevLocationBean(Long did, String latitude, String longitude, String address,
            String time) {
        this.did = did;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.time = time;
    }

    public DevLocationBean() {
    }

    public Long getDid() {
        return this.did;
    }

    public void setDid(Long did) {
        this.did = did;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
