/*
 * Holds one VIP account: its owner uid and name, type, cancel and expiry state, plus lists of
 * bound-device records and devices. It is parcelled together with both lists, each written through
 * its element type's CREATOR. It is also a greenDAO entity: __setDaoSession attaches it to a
 * session, after which delete, refresh and update go through the entity's DAO. The bound-device
 * list is loaded lazily from the database on first access when it is still null. An instance
 * rebuilt from a parcel carries no session.
 */
package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.greendao.gen.VIPAccountBeanDao;
import com.melderio.mihome.greendao.gen.VIPBindDevBeanDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class VIPAccountBean implements Parcelable {
    /**
     * Marked transient so that Java serialization skips them; the parcel also omits them, so they
     * are set again only through __setDaoSession.
     */
    private transient DaoSession daoSession;
    private transient VIPAccountBeanDao myDao;
    private Long vipId;
    private long uid;
    private String uName;
    private int type;
    private int isCancel;
    private String expire;
    private int isExpire;

    /**
     * Filled from the parcel or loaded on demand by getVipBindDevBeanList; null means not loaded
     * yet.
     */
    private List<VIPBindDevBean> vipBindDevBeanList;

    /**
     * Nothing here loads this list from the database; it only comes from the setter or from a
     * parcel.
     */
    private List<DeviceBean> deviceBeanList;

    public VIPAccountBean(Long vipId, long uid, String uName, int type, int isCancel, String expire,
            int isExpire) {
        this.vipId = vipId;
        this.uid = uid;
        this.uName = uName;
        this.type = type;
        this.isCancel = isCancel;
        this.expire = expire;
        this.isExpire = isExpire;
    }

    public VIPAccountBean() {
    }

    /**
     * Reads back in writeToParcel's order. A list written as null comes back as null, which for
     * the bound-device list means the next getter call queries the database.
     */
    protected VIPAccountBean(Parcel in) {
        if (in.readByte() == 0) {
            vipId = null;
        } else {
            vipId = in.readLong();
        }
        uid = in.readLong();
        uName = in.readString();
        type = in.readInt();
        isCancel = in.readInt();
        expire = in.readString();
        isExpire = in.readInt();
        vipBindDevBeanList = in.createTypedArrayList(VIPBindDevBean.CREATOR);
        deviceBeanList = in.createTypedArrayList(DeviceBean.CREATOR);
    }

    /**
     * writeTypedList records a null list as a length of -1, so the reader can return null instead
     * of an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (vipId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(vipId);
        }
        dest.writeLong(uid);
        dest.writeString(uName);
        dest.writeInt(type);
        dest.writeInt(isCancel);
        dest.writeString(expire);
        dest.writeInt(isExpire);
        dest.writeTypedList(vipBindDevBeanList);
        dest.writeTypedList(deviceBeanList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VIPAccountBean> CREATOR = new Creator<VIPAccountBean>() {
        @Override
        public VIPAccountBean createFromParcel(Parcel in) {
            return new VIPAccountBean(in);
        }

        @Override
        public VIPAccountBean[] newArray(int size) {
            return new VIPAccountBean[size];
        }
    };

    public Long getVipId() {
        return this.vipId;
    }

    public void setVipId(Long vipId) {
        this.vipId = vipId;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUName() {
        return this.uName;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsCancel() {
        return this.isCancel;
    }

    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }

    public String getExpire() {
        return this.expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public int getIsExpire() {
        return this.isExpire;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    public List<DeviceBean> getDeviceBeanList() {
        return deviceBeanList;
    }

    public void setDeviceBeanList(List<DeviceBean> deviceBeanList) {
        this.deviceBeanList = deviceBeanList;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<VIPBindDevBean> getVipBindDevBeanList() {
        // Loads the list only while the field is null; once a list has been stored, later calls
        // return it without querying again.
        if (vipBindDevBeanList == null) {
            final DaoSession daoSession = this.daoSession;
            // An entity built by a constructor or from a parcel has no session, so the lazy load
            // fails here until __setDaoSession has been called.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VIPBindDevBeanDao targetDao = daoSession.getVIPBindDevBeanDao();
            // The query runs outside the lock, so two threads may both query. The lookup key is
            // vipId, which may be null.
            List<VIPBindDevBean> vipBindDevBeanListNew = targetDao.queryByVipAccounId(vipId);
            // Checks again under the lock, so whichever thread stores its result first keeps it
            // and any later result is dropped.
            synchronized (this) {
                if (vipBindDevBeanList == null) {
                    vipBindDevBeanList = vipBindDevBeanListNew;
                }
            }
        }
        return vipBindDevBeanList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVipBindDevBeanList() {
        vipBindDevBeanList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, and after that delete, refresh and update throw
        // DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVIPAccountBeanDao() : null;
    }
}
