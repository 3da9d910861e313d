package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.SoftItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for SOFT_ITEM_BEAN, the apps installed on the devices, keyed by a local autoincrement "_id".
 */
public class SoftItemBeanDao extends AbstractDao<SoftItemBean, Long> {

    /**
     * Every column except the three strings is NOT NULL.
     */
    public static final String TABLENAME = "SOFT_ITEM_BEAN";

    /**
     * Properties of entity SoftItemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is column n, read at offset + n and bound at index n + 1. For example, IsTop
         * has ordinal 10, is read at offset + 10 and bound at index 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SoftName = new Property(2, String.class, "softName", false, "SOFT_NAME");
        public final static Property SoftPagName = new Property(3, String.class, "softPagName", false, "SOFT_PAG_NAME");
        public final static Property SoftImg = new Property(4, String.class, "softImg", false, "SOFT_IMG");
        public final static Property Available = new Property(5, int.class, "available", false, "AVAILABLE");
        public final static Property IsSystem = new Property(6, int.class, "isSystem", false, "IS_SYSTEM");
        public final static Property AvaliableLock = new Property(7, int.class, "avaliableLock", false, "AVALIABLE_LOCK");
        public final static Property RunTime = new Property(8, int.class, "runTime", false, "RUN_TIME");
        public final static Property MobileData = new Property(9, int.class, "mobileData", false, "MOBILE_DATA");
        /**
         * The boolean is kept in an INTEGER column as 1 or 0.
         */
        public final static Property IsTop = new Property(10, boolean.class, "isTop", false, "IS_TOP");
        public final static Property TopTime = new Property(11, long.class, "topTime", false, "TOP_TIME");
    }

    public SoftItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The same constraint string goes into the index, so a repeat call with ifNotExists does
        // not fail on it. A plain insert of a second row with an existing DEVICE_ID and
        // SOFT_PAG_NAME fails. Rows whose SOFT_PAG_NAME is NULL never collide, since SQLite treats
        // NULLs as distinct in a unique index.
        db.execSQL("CREATE TABLE " + constraint + "\"SOFT_ITEM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 1: deviceId
                "\"SOFT_NAME\" TEXT," + // 2: softName
                "\"SOFT_PAG_NAME\" TEXT," + // 3: softPagName
                "\"SOFT_IMG\" TEXT," + // 4: softImg
                "\"AVAILABLE\" INTEGER NOT NULL ," + // 5: available
                "\"IS_SYSTEM\" INTEGER NOT NULL ," + // 6: isSystem
                "\"AVALIABLE_LOCK\" INTEGER NOT NULL ," + // 7: avaliableLock
                "\"RUN_TIME\" INTEGER NOT NULL ," + // 8: runTime
                "\"MOBILE_DATA\" INTEGER NOT NULL ," + // 9: mobileData
                "\"IS_TOP\" INTEGER NOT NULL ," + // 10: isTop
                "\"TOP_TIME\" INTEGER NOT NULL );"); // 11: topTime
        // Add Indexes
        // One row per device and package, the bean's identity, so a list sync replaces rows.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SOFT_ITEM_BEAN_DEVICE_ID_DESC_SOFT_PAG_NAME_DESC ON \"SOFT_ITEM_BEAN\"" +
                " (\"DEVICE_ID\" DESC,\"SOFT_PAG_NAME\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOFT_ITEM_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Null strings are left unbound. Clearing first stores them as NULL instead of the last
     * entity's value on a reused statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SoftItemBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // deviceId is part of the unique index and always bound, so 0 is a real device value for
        // it.
        stmt.bindLong(2, entity.getDeviceId());
 
        String softName = entity.getSoftName();
        if (softName != null) {
            stmt.bindString(3, softName);
        }
 
        String softPagName = entity.getSoftPagName();
        if (softPagName != null) {
            // A null package name is stored as NULL, which the unique index never counts as a
            // duplicate.
            stmt.bindString(4, softPagName);
        }
 
        String softImg = entity.getSoftImg();
        if (softImg != null) {
            stmt.bindString(5, softImg);
        }
        stmt.bindLong(6, entity.getAvailable());
        stmt.bindLong(7, entity.getIsSystem());
        stmt.bindLong(8, entity.getAvaliableLock());
        stmt.bindLong(9, entity.getRunTime());
        stmt.bindLong(10, entity.getMobileData());
        // true is stored as 1, false as 0.
        stmt.bindLong(11, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(12, entity.getTopTime());
    }

    /**
     * These bindings must stay identical to the SQLiteStatement overload.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SoftItemBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        String softName = entity.getSoftName();
        if (softName != null) {
            stmt.bindString(3, softName);
        }
 
        String softPagName = entity.getSoftPagName();
        if (softPagName != null) {
            stmt.bindString(4, softPagName);
        }
 
        String softImg = entity.getSoftImg();
        if (softImg != null) {
            stmt.bindString(5, softImg);
        }
        stmt.bindLong(6, entity.getAvailable());
        stmt.bindLong(7, entity.getIsSystem());
        stmt.bindLong(8, entity.getAvaliableLock());
        stmt.bindLong(9, entity.getRunTime());
        stmt.bindLong(10, entity.getMobileData());
        stmt.bindLong(11, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(12, entity.getTopTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Columns are read from offset onward. isTop is read as getShort != 0, so any nonzero stored
     * value reads as true.
     */
    @Override
    public SoftItemBean readEntity(Cursor cursor, int offset) {
        SoftItemBean entity = new SoftItemBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // softName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // softPagName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // softImg
            cursor.getInt(offset + 5), // available
            cursor.getInt(offset + 6), // isSystem
            cursor.getInt(offset + 7), // avaliableLock
            cursor.getInt(offset + 8), // runTime
            cursor.getInt(offset + 9), // mobileData
            cursor.getShort(offset + 10) != 0, // isTop
            cursor.getLong(offset + 11) // topTime
        );
        return entity;
    }
     
    /**
     * Overwrites every field of the entity in place.
     */
    @Override
    public void readEntity(Cursor cursor, SoftItemBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setSoftName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSoftPagName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSoftImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvailable(cursor.getInt(offset + 5));
        entity.setIsSystem(cursor.getInt(offset + 6));
        entity.setAvaliableLock(cursor.getInt(offset + 7));
        entity.setRunTime(cursor.getInt(offset + 8));
        entity.setMobileData(cursor.getInt(offset + 9));
        entity.setIsTop(cursor.getShort(offset + 10) != 0);
        entity.setTopTime(cursor.getLong(offset + 11));
     }
    
    /**
     * Writes the SQLite-assigned id back into the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(SoftItemBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SoftItemBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * entity must not be null here, unlike in getKey.
     */
    @Override
    public boolean hasKey(SoftItemBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
