package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.DeviceStateBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for DEVICE_STATE_BEAN, the current state each device pushed, keyed by the device id in
 * "_id".
 */
public class DeviceStateBeanDao extends AbstractDao<DeviceStateBean, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DEVICE_STATE_BEAN";

    /**
     * Properties of entity DeviceStateBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * deviceId is both the key and "_id" at ordinal 0. Each ordinal is the column position,
         * and its bind index is ordinal + 1.
         */
        public final static Property deviceId = new Property(0, Long.class, "deviceId", true, "_id");
        /**
         * power and eyeProtectStatus are primitive ints in NOT NULL columns, so they are never
         * null.
         */
        public final static Property power = new Property(1, int.class, "power", false, "POWER");
        public final static Property packageName = new Property(2, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property appName = new Property(3, String.class, "appName", false, "APP_NAME");
        public final static Property appIcon = new Property(4, String.class, "appIcon", false, "APP_ICON");
        public final static Property eyeProtectStatus = new Property(5, int.class, "eyeProtectStatus", false, "EYE_PROTECT_STATUS");
    }

    public DeviceStateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this on an existing table throws. With true, it does
        // nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_STATE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: deviceId
                "\"POWER\" INTEGER NOT NULL ," + // 1: power
                "\"PACKAGE_NAME\" TEXT," + // 2: packageName
                "\"APP_NAME\" TEXT," + // 3: appName
                "\"APP_ICON\" TEXT," + // 4: appIcon
                "\"EYE_PROTECT_STATUS\" INTEGER NOT NULL );"); // 5: eyeProtectStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_STATE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceStateBean entity) {
        // Null fields are skipped, so clearing is what leaves them NULL; a reused statement would
        // otherwise keep the last entity's values.
        stmt.clearBindings();
 
        Long deviceId = entity.getDeviceId();
        // With no deviceId bound, SQLite assigns the next rowid, which is then written back as the
        // device id.
        if (deviceId != null) {
            stmt.bindLong(1, deviceId);
        }
        stmt.bindLong(2, entity.getPower());
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(4, appName);
        }
 
        String appIcon = entity.getAppIcon();
        if (appIcon != null) {
            stmt.bindString(5, appIcon);
        }
        // eyeProtectStatus is ordinal 5, so it binds at index 6, after the nullable text columns.
        stmt.bindLong(6, entity.getEyeProtectStatus());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceStateBean entity) {
        // Same binding as the SQLiteStatement overload; the two must change together when columns
        // change.
        stmt.clearBindings();
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(1, deviceId);
        }
        stmt.bindLong(2, entity.getPower());
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(4, appName);
        }
 
        String appIcon = entity.getAppIcon();
        if (appIcon != null) {
            stmt.bindString(5, appIcon);
        }
        stmt.bindLong(6, entity.getEyeProtectStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceStateBean readEntity(Cursor cursor, int offset) {
        // power and eyeProtectStatus are read without isNull checks because their columns are NOT
        // NULL.
        DeviceStateBean entity = new DeviceStateBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // deviceId
            cursor.getInt(offset + 1), // power
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packageName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // appIcon
            cursor.getInt(offset + 5) // eyeProtectStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceStateBean entity, int offset) {
        // Refreshes an existing instance in place instead of building a new one.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPower(cursor.getInt(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEyeProtectStatus(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceStateBean entity, long rowId) {
        // "_id" is the device id itself, so each device has one row.
        entity.setDeviceId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceStateBean entity) {
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceStateBean entity) {
        // Precondition: entity is not null, as this does not check it the way getKey does.
        return entity.getDeviceId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
