/*
 * Mutable event holder that pairs list details (type, state, unread count, position, title) with
 * the on-screen bounds of a chat image and its path; each field has a plain getter and setter, and
 * nothing is checked or derived.
 */
package com.melderio.mihome.ui.chatui.event;

public class ImageLocationEvent {

    /**
     * All ints default to 0 and strings to null until set, and setters store values as given, so a
     * negative width or a null title passes through unchanged.
     */
    private int type;
    private int state;
    private int unread;
    private int position;
    private String title;
    // Screen position and size of the clicked chat image, and the image to show full size.
    private int x;
    private int y;
    private int width;
    private int height;
    private String imagePath;
    /**
     * Each accessor only reads or writes its own field; no setter affects any other field.
     */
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

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
