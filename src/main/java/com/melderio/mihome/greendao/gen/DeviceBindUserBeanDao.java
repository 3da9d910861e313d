package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.DeviceBindUserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for DEVICE_BIND_USER_BEAN, which parent accounts are bound to which device, keyed by a
 * local autoincrement "_id".
 */
public class DeviceBindUserBeanDao extends AbstractDao<DeviceBindUserBean, Long> {

    /**
     * Must equal the quoted table name used in createTable, dropTable and the index statement.
     */
    public static final String TABLENAME = "DEVICE_BIND_USER_BEAN";

    /**
     * Properties of entity DeviceBindUserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 are the column positions; for example, appType is ordinal 5, read at
         * offset + 5 and bound at index 6.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property appId = new Property(1, long.class, "appId", false, "APP_ID");
        public final static Property deviceId = new Property(2, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property appName = new Property(3, String.class, "appName", false, "APP_NAME");
        public final static Property appNum = new Property(4, String.class, "appNum", false, "APP_NUM");
        /**
         * appType is a primitive int in an INTEGER NOT NULL column, so it has no null state.
         */
        public final static Property appType = new Property(5, int.class, "appType", false, "APP_TYPE");
        public final static Property appPwd = new Property(6, String.class, "appPwd", false, "APP_PWD");
        public final static Property appImg = new Property(7, String.class, "appImg", false, "APP_IMG");
        public final static Property appRelation = new Property(8, String.class, "appRelation", false, "APP_RELATION");
    }

    public DeviceBindUserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the index, so a repeat call with ifNotExists true skips both the
        // table and the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DESC only orders the index; uniqueness holds on the (APP_ID, DEVICE_ID) pair. A plain
        // insert of an existing pair fails with a constraint error, while insertOrReplace deletes
        // the old row first.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_BIND_USER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_ID\" INTEGER NOT NULL ," + // 1: appId
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 2: deviceId
                "\"APP_NAME\" TEXT," + // 3: appName
                "\"APP_NUM\" TEXT," + // 4: appNum
                "\"APP_TYPE\" INTEGER NOT NULL ," + // 5: appType
                "\"APP_PWD\" TEXT," + // 6: appPwd
                "\"APP_IMG\" TEXT," + // 7: appImg
                "\"APP_RELATION\" TEXT);"); // 8: appRelation
        // Add Indexes
        // One row per user and device, matching the bean's equality, so a re-sync replaces rows.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DEVICE_BIND_USER_BEAN_APP_ID_DESC_DEVICE_ID_DESC ON \"DEVICE_BIND_USER_BEAN\"" +
                " (\"APP_ID\" DESC,\"DEVICE_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, this throws when the table is absent. Dropping the table also drops
        // its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_BIND_USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceBindUserBean entity) {
        // Null fields are skipped, so clearing is what leaves them NULL; a reused statement would
        // otherwise keep the last entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // APP_ID, DEVICE_ID and APP_TYPE are NOT NULL primitives, so they are always bound.
        stmt.bindLong(2, entity.getAppId());
        stmt.bindLong(3, entity.getDeviceId());
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(4, appName);
        }
 
        String appNum = entity.getAppNum();
        if (appNum != null) {
            stmt.bindString(5, appNum);
        }
        // The int is widened to long here and read back with getInt, which gives the same value.
        stmt.bindLong(6, entity.getAppType());
 
        String appPwd = entity.getAppPwd();
        if (appPwd != null) {
            stmt.bindString(7, appPwd);
        }
 
        String appImg = entity.getAppImg();
        if (appImg != null) {
            stmt.bindString(8, appImg);
        }
 
        String appRelation = entity.getAppRelation();
        if (appRelation != null) {
            stmt.bindString(9, appRelation);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceBindUserBean entity) {
        // Same binding as the SQLiteStatement overload; the two must change together when columns
        // change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAppId());
        stmt.bindLong(3, entity.getDeviceId());
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(4, appName);
        }
 
        String appNum = entity.getAppNum();
        if (appNum != null) {
            stmt.bindString(5, appNum);
        }
        stmt.bindLong(6, entity.getAppType());
 
        String appPwd = entity.getAppPwd();
        if (appPwd != null) {
            stmt.bindString(7, appPwd);
        }
 
        String appImg = entity.getAppImg();
        if (appImg != null) {
            stmt.bindString(8, appImg);
        }
 
        String appRelation = entity.getAppRelation();
        if (appRelation != null) {
            stmt.bindString(9, appRelation);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceBindUserBean readEntity(Cursor cursor, int offset) {
        // appId, deviceId and appType are read without isNull checks because their columns are NOT
        // NULL.
        DeviceBindUserBean entity = new DeviceBindUserBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // appId
            cursor.getLong(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // appNum
            cursor.getInt(offset + 5), // appType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // appPwd
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // appImg
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // appRelation
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceBindUserBean entity, int offset) {
        // Refreshes an existing instance in place instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.getLong(offset + 2));
        entity.setAppName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppType(cursor.getInt(offset + 5));
        entity.setAppPwd(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAppImg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAppRelation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceBindUserBean entity, long rowId) {
        // After insertOrReplace of an existing pair with no id, the old row is gone and this new
        // id replaces it, so the earlier id no longer exists.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceBindUserBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceBindUserBean entity) {
        // Precondition: entity is not null, as this does not check it the way getKey does.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
