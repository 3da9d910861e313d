package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A feedback message the user sent, kept locally so it can be listed later.
 */
public class FeedBackBean implements Parcelable {

    /**
     * Boxed and may be null; the parcel form keeps that null with a flag byte.
     */
    private Long id;
    private String time;
    private String contactType;//联系方式
    private String content;

    public FeedBackBean(Long id, String time, String contactType, String content) {
        this.id = id;
        this.time = time;
        this.contactType = contactType;
        this.content = content;
    }

    public FeedBackBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes: flag byte, id only when the flag is nonzero,
     * then time, contactType and content. A new field must go at the same position in both
     * methods.
     */
    protected FeedBackBean(Parcel in) {
        // A zero flag means id was null and no long follows; reading one anyway would shift every
        // later field.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        time = in.readString();
        contactType = in.readString();
        content = in.readString();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContactType() {
        return this.contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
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
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(time);
        dest.writeString(contactType);
        dest.writeString(content);
    }

    /**
     * Android looks up this public static field named CREATOR by reflection when unparcelling.
     */
    public static final Creator<FeedBackBean> CREATOR = new Creator<FeedBackBean>() {
        @Override
        public FeedBackBean createFromParcel(Parcel in) {
            return new FeedBackBean(in);
        }

        @Override
        public FeedBackBean[] newArray(int size) {
            return new FeedBackBean[size];
        }
    };
}
