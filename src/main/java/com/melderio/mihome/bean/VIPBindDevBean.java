/*
 * Holds one binding between a device and a VIP account, with greenDAO-style lazy loading of the
 * account and Android Parcel support. The account is referenced by the foreign key vipAccounId and
 * cached in vipAccountBean, while vipAccountBean__resolvedKey records which key that cache belongs
 * to. The lazy getter and the delete, refresh and update helpers work only after __setDaoSession
 * attaches a session, so a freshly constructed or unparceled instance is detached. Parcelling
 * copies the ids, devType and the cached account, but none of the transient session fields.
 */
package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.greendao.gen.VIPBindDevBeanDao;

import java.util.Objects;

import org.greenrobot.greendao.DaoException;

public class VIPBindDevBean implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor, so the read order there must
     * mirror writeToParcel exactly.
     */
    public static final Creator<VIPBindDevBean> CREATOR = new Creator<VIPBindDevBean>() {
        @Override
        public VIPBindDevBean createFromParcel(Parcel in) {
            return new VIPBindDevBean(in);
        }

        @Override
        public VIPBindDevBean[] newArray(int size) {
            return new VIPBindDevBean[size];
        }
    };
    private Long devId;
    private int devType;

    private Long vipAccounId;
    private VIPAccountBean vipAccountBean;
    /**
     * The transient session and DAO are skipped by parcelling and are set only through
     * __setDaoSession.
     */
    private transient DaoSession daoSession;
    private transient VIPBindDevBeanDao myDao;
    /**
     * Key that vipAccountBean was last loaded or set for; null means nothing is resolved yet, so
     * the next getVipAccountBean call queries the session.
     */
    private transient Long vipAccountBean__resolvedKey;

    public VIPBindDevBean(Long devId, int devType, Long vipAccounId) {
        this.devId = devId;
        this.devType = devType;
        this.vipAccounId = vipAccounId;
    }

    public VIPBindDevBean() {
    }

    /**
     * Each nullable Long is preceded by a presence byte, where 0 means null and anything else
     * means a long follows. For example, devId 9, devType 2 and no account id read as byte 1, long
     * 9, int 2, byte 0, then the account parcelable.
     */
    protected VIPBindDevBean(Parcel in) {
        if (in.readByte() == 0) {
            devId = null;
        } else {
            devId = in.readLong();
        }
        devType = in.readInt();
        if (in.readByte() == 0) {
            vipAccounId = null;
        } else {
            vipAccounId = in.readLong();
        }
        vipAccountBean = in.readParcelable(VIPAccountBean.class.getClassLoader());
    }

    public Long getDevId() {
        return devId;
    }

    public void setDevId(Long devId) {
        this.devId = devId;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public VIPAccountBean getVipAccountBean() {
        // Reloads only when the cached key differs from the current foreign key. For example, if
        // the bean was resolved for key 5, setVipAccounId(7) makes the next call load account 7,
        // and a further call with key 7 returns the cache without a query.
        Long __key = this.vipAccounId;
        if (vipAccountBean__resolvedKey == null
                || !vipAccountBean__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            // This check is also reached right after unparceling, because resolvedKey is null
            // there, so a parceled account is not returned until a session is attached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VIPAccountBean vipAccountBeanNew = daoSession.getVIPAccountBeanDao().load(__key);
            // Assigns the loaded bean and its key together, under the same lock that
            // setVipAccountBean uses.
            synchronized (this) {
                vipAccountBean = vipAccountBeanNew;
                vipAccountBean__resolvedKey = __key;
            }
        }
        return vipAccountBean;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setVipAccountBean(VIPAccountBean vipAccountBean) {
        synchronized (this) {
            this.vipAccountBean = vipAccountBean;
            // Keeps the foreign key and the resolved key equal to the new bean's id, so the next
            // get returns this bean without a query; passing null clears both.
            vipAccounId = vipAccountBean == null ? null : vipAccountBean.getVipId();
            vipAccountBean__resolvedKey = vipAccounId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, after which delete, refresh, update and any lazy
        // reload throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVIPBindDevBeanDao() : null;
    }

    public Long getVipAccounId() {
        return vipAccounId;
    }

    /**
     * The old cached bean stays in place, but getVipAccountBean sees that the key no longer
     * matches and reloads.
     */
    public void setVipAccounId(Long vipAccounId) {
        this.vipAccounId = vipAccounId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (devId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(devId);
        }
        dest.writeInt(devType);
        if (vipAccounId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(vipAccounId);
        }
        // Written last, after the second presence byte, to match the read order of the Parcel
        // constructor.
        dest.writeParcelable(vipAccountBean, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        VIPBindDevBean that = (VIPBindDevBean) o;
        // Equality uses only devId and vipAccounId; devType and the cached account are ignored.
        // Null ids are compared safely, matching hashCode.
        return Objects.equals(getDevId(), that.getDevId()) &&
                Objects.equals(getVipAccounId(), that.getVipAccounId());
    }

    @Override
    public int hashCode() {
        // Hashes the same two ids that equals compares, so bindings that differ only in devType
        // share a hash.
        return Objects.hash(getDevId(), getVipAccounId());
    }

    @Override
    public String toString() {
        // Also prints the transient session and DAO references through their own toString.
        return "VIPBindDevBean{" +
                "devId=" + devId +
                ", devType=" + devType +
                ", vipAccounId=" + vipAccounId +
                ", vipAccountBean=" + vipAccountBean +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                ", vipAccountBean__resolvedKey=" + vipAccountBean__resolvedKey +
                '}';
    }
}
