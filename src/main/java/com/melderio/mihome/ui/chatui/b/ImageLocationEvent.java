package com.melderio.mihome.ui.chatui.b;

/**
 * Plain holder of five values with no checks. Each setter stores its argument as given; unset int
 * fields stay 0 and title stays null.
 */
public class ImageLocationEvent {

    private int type;
    private int state;
    private int unread;
    private int position;
    private String title;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
