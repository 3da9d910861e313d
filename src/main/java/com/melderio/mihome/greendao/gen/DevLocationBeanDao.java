package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.DevLocationBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for DEV_LOCATION_BEAN, the last known location of each device, keyed by the device id in
 * "_id".
 */
public class DevLocationBeanDao extends AbstractDao<DevLocationBean, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DEV_LOCATION_BEAN";

    /**
     * Properties of entity DevLocationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column position. Reads use cursor offset + ordinal and binds use
         * index ordinal + 1; for example, latitude is ordinal 1, read at offset + 1 and bound at
         * index 2.
         */
        public final static Property did = new Property(0, Long.class, "did", true, "_id");
        public final static Property latitude = new Property(1, String.class, "latitude", false, "LATITUDE");
        public final static Property longitude = new Property(2, String.class, "longitude", false, "LONGITUDE");
        public final static Property address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property time = new Property(4, String.class, "time", false, "TIME");
    }

    public DevLocationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this on an existing table throws. With true, it does
        // nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIME and the coordinates are TEXT, so ORDER BY or range filters compare characters:
        // "9.5" sorts after "10.2".
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_LOCATION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: did
                "\"LATITUDE\" TEXT," + // 1: latitude
                "\"LONGITUDE\" TEXT," + // 2: longitude
                "\"ADDRESS\" TEXT," + // 3: address
                "\"TIME\" TEXT);"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_LOCATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DevLocationBean entity) {
        // Null fields are skipped, not bound. Clearing is what turns them into SQL NULL; without
        // it, a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        Long did = entity.getDid();
        // With no did bound, SQLite picks the rowid itself, one above the largest existing, and
        // updateKeyAfterInsert copies it back.
        if (did != null) {
            stmt.bindLong(1, did);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(2, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(3, longitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevLocationBean entity) {
        // Same binding as the SQLiteStatement overload; the two must change together when columns
        // change.
        stmt.clearBindings();
 
        Long did = entity.getDid();
        if (did != null) {
            stmt.bindLong(1, did);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(2, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(3, longitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, e.g. 3 when three other columns
        // come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DevLocationBean readEntity(Cursor cursor, int offset) {
        DevLocationBean entity = new DevLocationBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // did
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // latitude
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DevLocationBean entity, int offset) {
        // Refreshes an existing instance in place, where the overload above builds a new one.
        entity.setDid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DevLocationBean entity, long rowId) {
        // "_id" is the device id itself, so each device has one row.
        entity.setDid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DevLocationBean entity) {
        if(entity != null) {
            return entity.getDid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevLocationBean entity) {
        // Precondition: entity is not null, as this does not check it the way getKey does.
        return entity.getDid() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
