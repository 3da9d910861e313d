package com.melderio.mihome.bean;

/**
 * One entry of the home tab's feature grid: its icon, its title, and the key (such as
 * "time_manager") that MainFragment and DeviceGridAdapter switch on.
 */
public class ImageTitle {

    private int imageId;
    private String title;
    /**
     * Matched as text, so renaming a key means changing it wherever it is switched on.
     */
    private String strIndex;

    public int getImageId() {
        return this.imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStrIndex() {
        return this.strIndex;
    }

    public void setStrIndex(String strIndex) {
        this.strIndex = strIndex;
    }
}
