package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.SoftMobileDateBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for SOFT_MOBILE_DATE_BEAN, the per-app mobile data rules and totals, keyed by a local
 * autoincrement "_id".
 */
public class SoftMobileDateBeanDao extends AbstractDao<SoftMobileDateBean, Long> {

    /**
     * TABLENAME must match the literal in createTable and dropTable, which spell the name out
     * instead of using this constant.
     */
    public static final String TABLENAME = "SOFT_MOBILE_DATE_BEAN";

    /**
     * Properties of entity SoftMobileDateBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position. bindValues uses ordinal + 1 as the parameter
         * index, and the cursor readers use offset + ordinal. Reordering or inserting a property
         * therefore means changing createTable, both bindValues and both readEntity together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property Rid = new Property(2, long.class, "rid", false, "RID");
        public final static Property PagName = new Property(3, String.class, "pagName", false, "PAG_NAME");
        public final static Property Gprs = new Property(4, int.class, "gprs", false, "GPRS");
        public final static Property Wifi = new Property(5, int.class, "wifi", false, "WIFI");
        public final static Property MobileDate = new Property(6, int.class, "mobileDate", false, "MOBILE_DATE");
        public final static Property AppName = new Property(7, String.class, "appName", false, "APP_NAME");
        public final static Property AppImg = new Property(8, String.class, "appImg", false, "APP_IMG");
        public final static Property AppNetDate = new Property(9, int.class, "appNetDate", false, "APP_NET_DATE");
        public final static Property IsSystem = new Property(10, int.class, "IsSystem", false, "IS_SYSTEM");
    }

    public SoftMobileDateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by Java primitives are NOT NULL, so only the id and the three strings may
        // hold NULL. With AUTOINCREMENT, SQLite never hands out an id again after its row is
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"SOFT_MOBILE_DATE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 1: deviceId
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"PAG_NAME\" TEXT," + // 3: pagName
                "\"GPRS\" INTEGER NOT NULL ," + // 4: gprs
                "\"WIFI\" INTEGER NOT NULL ," + // 5: wifi
                "\"MOBILE_DATE\" INTEGER NOT NULL ," + // 6: mobileDate
                "\"APP_NAME\" TEXT," + // 7: appName
                "\"APP_IMG\" TEXT," + // 8: appImg
                "\"APP_NET_DATE\" INTEGER NOT NULL ," + // 9: appNetDate
                "\"IS_SYSTEM\" INTEGER NOT NULL );"); // 10: IsSystem
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOFT_MOBILE_DATE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SoftMobileDateBean entity) {
        // The statement is reused across entities, so values from the previous bind must be
        // cleared. Any parameter left unbound below is written as NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite picks the next autoincrement value on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRid());
 
        String pagName = entity.getPagName();
        if (pagName != null) {
            stmt.bindString(4, pagName);
        }
        stmt.bindLong(5, entity.getGprs());
        stmt.bindLong(6, entity.getWifi());
        stmt.bindLong(7, entity.getMobileDate());
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(8, appName);
        }
 
        String appImg = entity.getAppImg();
        if (appImg != null) {
            stmt.bindString(9, appImg);
        }
        stmt.bindLong(10, entity.getAppNetDate());
        stmt.bindLong(11, entity.getIsSystem());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SoftMobileDateBean entity) {
        // This overload binds the same way as the SQLiteStatement overload; the two must stay in
        // step when a column changes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRid());
 
        String pagName = entity.getPagName();
        if (pagName != null) {
            stmt.bindString(4, pagName);
        }
        stmt.bindLong(5, entity.getGprs());
        stmt.bindLong(6, entity.getWifi());
        stmt.bindLong(7, entity.getMobileDate());
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(8, appName);
        }
 
        String appImg = entity.getAppImg();
        if (appImg != null) {
            stmt.bindString(9, appImg);
        }
        stmt.bindLong(10, entity.getAppNetDate());
        stmt.bindLong(11, entity.getIsSystem());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SoftMobileDateBean readEntity(Cursor cursor, int offset) {
        // Only nullable columns are checked with isNull; NOT NULL columns are read directly into
        // primitives.
        SoftMobileDateBean entity = new SoftMobileDateBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // rid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pagName
            cursor.getInt(offset + 4), // gprs
            cursor.getInt(offset + 5), // wifi
            cursor.getInt(offset + 6), // mobileDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // appName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // appImg
            cursor.getInt(offset + 9), // appNetDate
            cursor.getInt(offset + 10) // IsSystem
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SoftMobileDateBean entity, int offset) {
        // Overwrites every field of an existing instance; greenDAO uses this when it refreshes a
        // cached entity from a row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRid(cursor.getLong(offset + 2));
        entity.setPagName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGprs(cursor.getInt(offset + 4));
        entity.setWifi(cursor.getInt(offset + 5));
        entity.setMobileDate(cursor.getInt(offset + 6));
        entity.setAppName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAppImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAppNetDate(cursor.getInt(offset + 9));
        entity.setIsSystem(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SoftMobileDateBean entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so a later update or delete finds the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SoftMobileDateBean entity) {
        // A null entity yields a null key, while hasKey requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SoftMobileDateBean entity) {
        // An entity without an id is treated as new when greenDAO chooses between insert and
        // update in save.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets loaded entities be updated and refreshed in place.
        return true;
    }
    
}
