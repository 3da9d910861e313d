package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.LocationHisSetBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for LOCATION_HIS_SET_BEAN, the footprint settings of each device, keyed by the device id
 * in "_id".
 */
public class LocationHisSetBeanDao extends AbstractDao<LocationHisSetBean, Long> {

    public static final String TABLENAME = "LOCATION_HIS_SET_BEAN";

    /**
     * Properties of entity LocationHisSetBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only did is nullable among the numbers. isOpen, fre and interval are primitives with NOT
         * NULL columns.
         */
        public final static Property did = new Property(0, Long.class, "did", true, "_id");
        public final static Property isOpen = new Property(1, int.class, "isOpen", false, "IS_OPEN");
        public final static Property fromTime = new Property(2, String.class, "fromTime", false, "FROM_TIME");
        public final static Property toTime = new Property(3, String.class, "toTime", false, "TO_TIME");
        public final static Property fre = new Property(4, int.class, "fre", false, "FRE");
        public final static Property interval = new Property(5, int.class, "interval", false, "INTERVAL");
    }

    public LocationHisSetBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, an existing table is kept even if its layout differs.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION_HIS_SET_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: did
                "\"IS_OPEN\" INTEGER NOT NULL ," + // 1: isOpen
                "\"FROM_TIME\" TEXT," + // 2: fromTime
                "\"TO_TIME\" TEXT," + // 3: toTime
                "\"FRE\" INTEGER NOT NULL ," + // 4: fre
                "\"INTERVAL\" INTEGER NOT NULL );"); // 5: interval
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION_HIS_SET_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationHisSetBean entity) {
        // The statement can be reused. Clearing it keeps a null fromTime or toTime from inheriting
        // the previous entity's value.
        stmt.clearBindings();
 
        // A set did becomes "_id". A plain insert of a second row for the same device therefore
        // fails on the primary key.
        Long did = entity.getDid();
        if (did != null) {
            stmt.bindLong(1, did);
        }
        stmt.bindLong(2, entity.getIsOpen());
 
        String fromTime = entity.getFromTime();
        if (fromTime != null) {
            stmt.bindString(3, fromTime);
        }
 
        String toTime = entity.getToTime();
        if (toTime != null) {
            stmt.bindString(4, toTime);
        }
        // fre and interval are bound even when 0, because a primitive has no unset state.
        stmt.bindLong(5, entity.getFre());
        stmt.bindLong(6, entity.getInterval());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationHisSetBean entity) {
        stmt.clearBindings();
 
        Long did = entity.getDid();
        if (did != null) {
            stmt.bindLong(1, did);
        }
        stmt.bindLong(2, entity.getIsOpen());
 
        String fromTime = entity.getFromTime();
        if (fromTime != null) {
            stmt.bindString(3, fromTime);
        }
 
        String toTime = entity.getToTime();
        if (toTime != null) {
            stmt.bindString(4, toTime);
        }
        stmt.bindLong(5, entity.getFre());
        stmt.bindLong(6, entity.getInterval());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocationHisSetBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position. fromTime and toTime are adjacent Strings, so a swap
        // would compile and silently exchange them.
        LocationHisSetBean entity = new LocationHisSetBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // did
            cursor.getInt(offset + 1), // isOpen
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toTime
            cursor.getInt(offset + 4), // fre
            cursor.getInt(offset + 5) // interval
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocationHisSetBean entity, int offset) {
        // The NOT NULL int columns are read without an isNull check. Only the key and the TEXT
        // columns can come back null.
        entity.setDid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsOpen(cursor.getInt(offset + 1));
        entity.setFromTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFre(cursor.getInt(offset + 4));
        entity.setInterval(cursor.getInt(offset + 5));
     }
    
    /**
     * For an INTEGER PRIMARY KEY the rowid equals "_id", so a preset did is returned unchanged.
     */
    @Override
    protected final Long updateKeyAfterInsert(LocationHisSetBean entity, long rowId) {
        // "_id" is the device id itself, so each device has one row.
        entity.setDid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocationHisSetBean entity) {
        if(entity != null) {
            return entity.getDid();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this method expects a non-null entity.
     */
    @Override
    public boolean hasKey(LocationHisSetBean entity) {
        return entity.getDid() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
