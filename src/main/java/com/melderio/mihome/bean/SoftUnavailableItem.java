package com.melderio.mihome.bean;

/**
 * One app's availability as the parent sets it (request 446): the package and avaliable, 0 usable,
 * 1 blocked, 2 waiting for review.
 */
public class SoftUnavailableItem {

    private String packageName;
    private int avaliable;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getAvaliable() {
        return avaliable;
    }

    /**
     * Stored as given; nothing here limits the value to 0, 1 or 2.
     */
    public void setAvaliable(int avaliable) {
        this.avaliable = avaliable;
    }
}
