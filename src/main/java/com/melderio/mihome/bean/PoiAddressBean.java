package com.melderio.mihome.bean;

/**
 * One place found by the map's POI search: its coordinates as text, its name and where it lies.
 */
public class PoiAddressBean {

    private String longitude;
    private String latitude;
    private String text;//名称
    private String address;
    private String province;
    private String city;
    private String district;

    public PoiAddressBean(String longitude, String latitude, String text, String address,
            String province, String city, String district) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.text = text;
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getText() {
        return text;
    }

    /**
     * Province, city, district and street address run together, as shown on the map marker. A
     * part the search left out is skipped.
     */
    public String getDetailAddress() {
        StringBuilder sb = new StringBuilder();
        // Parts are joined with no separator and nulls are skipped: "P", null, "D", "S" gives
        // "PDS". All four null gives an empty string, never null.
        for (String part : new String[]{province, city, district, address}) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
