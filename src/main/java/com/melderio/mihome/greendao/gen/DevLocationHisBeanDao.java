package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.DevLocationHisBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for DEV_LOCATION_HIS_BEAN, the footprints of the devices, keyed by a local autoincrement
 * "_id".
 */
public class DevLocationHisBeanDao extends AbstractDao<DevLocationHisBean, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DEV_LOCATION_HIS_BEAN";

    /**
     * Properties of entity DevLocationHisBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are the column positions; reads use offset + ordinal and binds use
         * indexes 1 to 8.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * did has no unique constraint, so one device can have many rows in this table.
         */
        public final static Property did = new Property(1, long.class, "did", false, "DID");
        public final static Property queryDate = new Property(2, String.class, "queryDate", false, "QUERY_DATE");
        public final static Property date = new Property(3, String.class, "date", false, "DATE");
        public final static Property latitude = new Property(4, String.class, "latitude", false, "LATITUDE");
        public final static Property longitude = new Property(5, String.class, "longitude", false, "LONGITUDE");
        public final static Property address = new Property(6, String.class, "address", false, "ADDRESS");
        public final static Property waitTime = new Property(7, String.class, "waitTime", false, "WAIT_TIME");
    }

    public DevLocationHisBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this on an existing table throws. With true, it does
        // nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing an _id even after rows are deleted, so ids only
        // grow. The date and time columns are TEXT and compare character by character, so "9"
        // sorts after "10".
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_LOCATION_HIS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DID\" INTEGER NOT NULL ," + // 1: did
                "\"QUERY_DATE\" TEXT," + // 2: queryDate
                "\"DATE\" TEXT," + // 3: date
                "\"LATITUDE\" TEXT," + // 4: latitude
                "\"LONGITUDE\" TEXT," + // 5: longitude
                "\"ADDRESS\" TEXT," + // 6: address
                "\"WAIT_TIME\" TEXT);"); // 7: waitTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_LOCATION_HIS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DevLocationHisBean entity) {
        // Null fields are skipped, so clearing is what leaves them NULL; a reused statement would
        // otherwise keep the last entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // DID is NOT NULL and a primitive, so it is always bound with no null case.
        stmt.bindLong(2, entity.getDid());
 
        String queryDate = entity.getQueryDate();
        if (queryDate != null) {
            stmt.bindString(3, queryDate);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(5, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(6, longitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
 
        String waitTime = entity.getWaitTime();
        if (waitTime != null) {
            stmt.bindString(8, waitTime);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevLocationHisBean entity) {
        // Same binding as the SQLiteStatement overload; the two must change together when columns
        // change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDid());
 
        String queryDate = entity.getQueryDate();
        if (queryDate != null) {
            stmt.bindString(3, queryDate);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(5, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(6, longitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
 
        String waitTime = entity.getWaitTime();
        if (waitTime != null) {
            stmt.bindString(8, waitTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DevLocationHisBean readEntity(Cursor cursor, int offset) {
        // did is read without an isNull check because its column is NOT NULL.
        DevLocationHisBean entity = new DevLocationHisBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // did
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // queryDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // latitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // longitude
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // waitTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DevLocationHisBean entity, int offset) {
        // Refreshes an existing instance in place instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDid(cursor.getLong(offset + 1));
        entity.setQueryDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWaitTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DevLocationHisBean entity, long rowId) {
        // Copies the id SQLite assigned back, so later updates and deletes by key reach this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DevLocationHisBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevLocationHisBean entity) {
        // Precondition: entity is not null, as this does not check it the way getKey does.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
