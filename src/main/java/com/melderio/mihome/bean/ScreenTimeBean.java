/*
 * Groups the screen records of one day, given as a date string, with a list of RemoteScreenBean
 * entries; the list is stored as handed in.
 */
package com.melderio.mihome.bean;

import java.util.List;

public class ScreenTimeBean {
    private String date;
    private List<RemoteScreenBean> screenBeanList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<RemoteScreenBean> getScreenBeanList() {
        return screenBeanList;
    }

    public void setScreenBeanList(List<RemoteScreenBean> screenBeanList) {
        this.screenBeanList = screenBeanList;
    }
}
