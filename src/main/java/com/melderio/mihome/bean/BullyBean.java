package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melderio.mihome.greendao.gen.BullyPhoneBeanDao;
import com.melderio.mihome.greendao.gen.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * One SOS (help) record of a device: when and where it was raised, the recorded media and whether
 * the parent has seen it. The phones the device called hang off it as a to-many relation.
 */
public class BullyBean implements Parcelable {

    /**
     * Null until the record is stored; the Parcel keeps that null through a marker byte.
     */
    private Long id;
    private long deviceId;//发起求助的设备ID
    private String sosTime;
    private String address;
    private String videoUrl;
    private String audioUrl;
    private boolean isRead;//是否已读

    /** Used to resolve relations; not written to the Parcel. */
    private transient DaoSession daoSession;

    /**
     * Null until first read and after reset. It is not parcelled, so a bean read from a Parcel has
     * neither phones nor session, and getBullyPhoneBeans throws DaoException on it.
     */
    private List<BullyPhoneBean> bullyPhoneBeans;

    public BullyBean(Long id, long deviceId, String sosTime, String address, String videoUrl,
            String audioUrl, boolean isRead) {
        this.id = id;
        this.deviceId = deviceId;
        this.sosTime = sosTime;
        this.address = address;
        this.videoUrl = videoUrl;
        this.audioUrl = audioUrl;
        this.isRead = isRead;
    }

    public BullyBean() {
    }

    /**
     * Must read exactly the order writeToParcel writes. Changing one side without the other shifts
     * every later field.
     */
    protected BullyBean(Parcel in) {
        // A 0 marker means the id was null and no long follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        deviceId = in.readLong();
        sosTime = in.readString();
        address = in.readString();
        videoUrl = in.readString();
        audioUrl = in.readString();
        // A boolean travels as one byte, 1 for true.
        isRead = in.readByte() != 0;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getSosTime() {
        return this.sosTime;
    }

    public void setSosTime(String sosTime) {
        this.sosTime = sosTime;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return this.audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * To-many relationship, resolved on first access (and after reset): the phones called for
     * this record, whose rid is this id. Changes to the list are not persisted.
     */
    public List<BullyPhoneBean> getBullyPhoneBeans() {
        // The query runs outside the lock. If two threads race, the first list stored wins and the
        // other is dropped.
        if (bullyPhoneBeans == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BullyPhoneBeanDao targetDao = daoSession.getBullyPhoneBeanDao();
            // Keyed by id, so for a record not yet stored (id null) no phones are found.
            List<BullyPhoneBean> bullyPhoneBeansNew = targetDao._queryBullyBean_BullyPhoneBeans(id);
            synchronized (this) {
                if (bullyPhoneBeans == null) {
                    bullyPhoneBeans = bullyPhoneBeansNew;
                }
            }
        }
        return bullyPhoneBeans;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBullyPhoneBeans() {
        // Synchronized like the store in getBullyPhoneBeans, so a reset cannot be overwritten
        // halfway through it.
        bullyPhoneBeans = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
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
        dest.writeLong(deviceId);
        dest.writeString(sosTime);
        dest.writeString(address);
        dest.writeString(videoUrl);
        dest.writeString(audioUrl);
        dest.writeByte((byte) (isRead ? 1 : 0));
    }

    /**
     * Parcelable requires a public static field with exactly this name.
     */
    public static final Creator<BullyBean> CREATOR = new Creator<BullyBean>() {
        @Override
        public BullyBean createFromParcel(Parcel in) {
            return new BullyBean(in);
        }

        @Override
        public BullyBean[] newArray(int size) {
            return new BullyBean[size];
        }
    };
}
