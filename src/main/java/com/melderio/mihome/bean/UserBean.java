package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parent account that logged in on this phone: profile, login token and gesture lock.
 */
public class UserBean implements Parcelable {

    /**
     * userId is a boxed Long and may be null; the Parcel form marks that with a leading byte.
     */
    private Long userId;
    private String userName;
    private String phoneNum;
    private String imgUrl;
    private String token;//登录令牌
    private String gesturePassword;//手势密码
    private boolean isOpenGesture;//是否开启手势密码

    public UserBean(Long userId, String userName, String phoneNum, String imgUrl, String token,
            String gesturePassword, boolean isOpenGesture) {
        this.userId = userId;
        this.userName = userName;
        this.phoneNum = phoneNum;
        this.imgUrl = imgUrl;
        this.token = token;
        this.gesturePassword = gesturePassword;
        this.isOpenGesture = isOpenGesture;
    }

    public UserBean() {
    }

    /**
     * Reads must follow writeToParcel field for field. Moving one read on one side only shifts
     * every later value.
     */
    protected UserBean(Parcel in) {
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readLong();
        }
        userName = in.readString();
        phoneNum = in.readString();
        imgUrl = in.readString();
        token = in.readString();
        gesturePassword = in.readString();
        // Any nonzero byte reads as true; the writer only ever writes 1 or 0.
        isOpenGesture = in.readByte() != 0;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGesturePassword() {
        return this.gesturePassword;
    }

    public void setGesturePassword(String gesturePassword) {
        this.gesturePassword = gesturePassword;
    }

    public boolean getIsOpenGesture() {
        return this.isOpenGesture;
    }

    public void setIsOpenGesture(boolean isOpenGesture) {
        this.isOpenGesture = isOpenGesture;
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
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(userId);
        }
        dest.writeString(userName);
        dest.writeString(phoneNum);
        dest.writeString(imgUrl);
        dest.writeString(token);
        dest.writeString(gesturePassword);
        // Written as one byte, 1 for true and 0 for false, to match the readByte in the
        // constructor.
        dest.writeByte((byte) (isOpenGesture ? 1 : 0));
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
