package com.melderio.mihome.bean;

/**
 * One entry of the web tag list the server sends: the tag's id and name.
 */
public class UrlTagBean {

    /**
     * id is a primitive int, so an entry never given one holds 0.
     */
    private int id;
    private String tagName;

    public void setId(int id) {
        this.id = id;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
