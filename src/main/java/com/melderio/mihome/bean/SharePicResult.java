package com.melderio.mihome.bean;

import java.util.List;

/** The share posters offered for inviting friends: their addresses and the set's version. */
public class SharePicResult {
    private String version;
    private List<String> list;

    public String getVersion() {
        return version;
    }

    /**
     * Returns the held list itself, not a copy; null if it was never set.
     */
    public List<String> getList() {
        return list;
    }
}
