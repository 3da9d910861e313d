package com.melderio.mihome.bean;

import java.util.List;

/**
 * One day of the footprint date list: the day ("yyyy-MM-dd") and the footprints stored for it, or
 * null while none have been loaded.
 */
public class LocationHisDateBean {

    private String queryDate;
    /**
     * Callers must check for null before iterating, since null marks a day not yet loaded.
     */
    private List<DevLocationHisBean> devLocationHisList;

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    public List<DevLocationHisBean> getDevLocationHisList() {
        return devLocationHisList;
    }

    public void setDevLocationHisList(List<DevLocationHisBean> devLocationHisList) {
        this.devLocationHisList = devLocationHisList;
    }
}
