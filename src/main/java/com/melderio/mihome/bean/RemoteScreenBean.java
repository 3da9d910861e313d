package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A screenshot taken of a device: its server path and when it was taken.
 */
public class RemoteScreenBean implements Parcelable {

    private String path;
    private String time;

    public RemoteScreenBean(String path, String time) {
        this.path = path;
        this.time = time;
    }

    /**
     * Both fields start null until the setters fill them.
     */
    public RemoteScreenBean() {
    }

    /**
     * Reads path then time, the order writeToParcel writes them. Swapping either side swaps the
     * two values.
     */
    protected RemoteScreenBean(Parcel in) {
        path = in.readString();
        time = in.readString();
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; a leading byte marks a
     * null Long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings need no presence byte, because writeString and readString carry null themselves.
        dest.writeString(path);
        dest.writeString(time);
    }

    public static final Creator<RemoteScreenBean> CREATOR = new Creator<RemoteScreenBean>() {
        @Override
        public RemoteScreenBean createFromParcel(Parcel in) {
            return new RemoteScreenBean(in);
        }

        @Override
        public RemoteScreenBean[] newArray(int size) {
            return new RemoteScreenBean[size];
        }
    };
}
