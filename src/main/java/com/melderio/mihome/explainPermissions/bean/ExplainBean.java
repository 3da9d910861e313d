package com.melderio.mihome.explainPermissions.bean;

/**
 * Why the app asks for one permission: a title and a text shown to the user before the system
 * request, and the Manifest permission they explain.
 */
public class ExplainBean {

    private String title;
    private String content;
    private String permission;

    /**
     * permission is the name given to checkSelfPermission and requestPermissions. title and
     * content are only shown in the dialog.
     */
    public ExplainBean(String title, String content, String permission) {
        this.title = title;
        this.content = content;
        this.permission = permission;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPermission() {
        return permission;
    }
}
