package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.FenceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for FENCE_BEAN, the geofences of the devices, keyed by a local autoincrement "_id".
 */
public class FenceBeanDao extends AbstractDao<FenceBean, Long> {

    public static final String TABLENAME = "FENCE_BEAN";

    /**
     * Properties of entity FenceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal, createTable position and cursor offset must agree, with the bind index one
         * higher. For example, address is ordinal 11, binds at 12 and reads at offset + 11.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property deviceId = new Property(1, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property rid = new Property(2, long.class, "rid", false, "RID");
        public final static Property fenceName = new Property(3, String.class, "fenceName", false, "FENCE_NAME");
        /**
         * LONGITUDE and LATITUDE are TEXT, so ordering or comparing them in a query is by string:
         * "10.5" sorts before "9.1".
         */
        public final static Property longitude = new Property(4, String.class, "longitude", false, "LONGITUDE");
        public final static Property latitude = new Property(5, String.class, "latitude", false, "LATITUDE");
        /**
         * RADIUS, FRE and AVAILABLE are primitive ints in NOT NULL columns, so an unset value
         * stores 0, never NULL.
         */
        public final static Property radius = new Property(6, int.class, "radius", false, "RADIUS");
        public final static Property startTime = new Property(7, String.class, "startTime", false, "START_TIME");
        public final static Property endTime = new Property(8, String.class, "endTime", false, "END_TIME");
        public final static Property fre = new Property(9, int.class, "fre", false, "FRE");
        public final static Property available = new Property(10, int.class, "available", false, "AVAILABLE");
        public final static Property address = new Property(11, String.class, "address", false, "ADDRESS");
    }

    public FenceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This table has no unique index, so several rows may share DEVICE_ID and RID.
        db.execSQL("CREATE TABLE " + constraint + "\"FENCE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 1: deviceId
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"FENCE_NAME\" TEXT," + // 3: fenceName
                "\"LONGITUDE\" TEXT," + // 4: longitude
                "\"LATITUDE\" TEXT," + // 5: latitude
                "\"RADIUS\" INTEGER NOT NULL ," + // 6: radius
                "\"START_TIME\" TEXT," + // 7: startTime
                "\"END_TIME\" TEXT," + // 8: endTime
                "\"FRE\" INTEGER NOT NULL ," + // 9: fre
                "\"AVAILABLE\" INTEGER NOT NULL ," + // 10: available
                "\"ADDRESS\" TEXT);"); // 11: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FENCE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FenceBean entity) {
        // Strings are bound only when non-null, so without this clear a null field would keep the
        // last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRid());
 
        String fenceName = entity.getFenceName();
        if (fenceName != null) {
            stmt.bindString(4, fenceName);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(5, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(6, latitude);
        }
        // The int radius widens to long for binding without loss. Primitives are always bound, in
        // column order.
        stmt.bindLong(7, entity.getRadius());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(8, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(9, endTime);
        }
        stmt.bindLong(10, entity.getFre());
        stmt.bindLong(11, entity.getAvailable());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FenceBean entity) {
        // This must stay identical to the SQLiteStatement overload above. A change to one needs
        // the same change in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRid());
 
        String fenceName = entity.getFenceName();
        if (fenceName != null) {
            stmt.bindString(4, fenceName);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(5, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(6, latitude);
        }
        stmt.bindLong(7, entity.getRadius());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(8, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(9, endTime);
        }
        stmt.bindLong(10, entity.getFre());
        stmt.bindLong(11, entity.getAvailable());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FenceBean readEntity(Cursor cursor, int offset) {
        // Primitive columns skip the isNull check because createTable declares them NOT NULL.
        FenceBean entity = new FenceBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // rid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fenceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // longitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // latitude
            cursor.getInt(offset + 6), // radius
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // startTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // endTime
            cursor.getInt(offset + 9), // fre
            cursor.getInt(offset + 10), // available
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // address
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FenceBean entity, int offset) {
        // This overwrites every field of the given instance, including id, so reusing an instance
        // keeps nothing from its prior state.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRid(cursor.getLong(offset + 2));
        entity.setFenceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLongitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatitude(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRadius(cursor.getInt(offset + 6));
        entity.setStartTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEndTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFre(cursor.getInt(offset + 9));
        entity.setAvailable(cursor.getInt(offset + 10));
        entity.setAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FenceBean entity, long rowId) {
        // rowId equals the assigned _id, since _id is the INTEGER PRIMARY KEY alias of the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FenceBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FenceBean entity) {
        // The entity must be non-null. save() inserts when this is false and updates otherwise.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() rewrite rows matched by _id.
        return true;
    }
    
}
