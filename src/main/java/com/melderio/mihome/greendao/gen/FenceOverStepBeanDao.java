package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.FenceOverStepBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for FENCE_OVER_STEP_BEAN, the fence crossings the devices reported.
 */
public class FenceOverStepBeanDao extends AbstractDao<FenceOverStepBean, Long> {

    public static final String TABLENAME = "FENCE_OVER_STEP_BEAN";

    /**
     * Properties of entity FenceOverStepBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Positions must agree across Properties, createTable, bindValues and readEntity.
         * overRadius is ordinal 11, binds at 12 and reads at offset + 11, as the last column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property deviceId = new Property(1, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property rid = new Property(2, long.class, "rid", false, "RID");
        /**
         * OVERTIME is TEXT, so sorting by it in SQL compares strings, not times.
         */
        public final static Property overtime = new Property(3, String.class, "overtime", false, "OVERTIME");
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
        public final static Property type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property longitude = new Property(6, String.class, "longitude", false, "LONGITUDE");
        public final static Property latitude = new Property(7, String.class, "latitude", false, "LATITUDE");
        public final static Property address = new Property(8, String.class, "address", false, "ADDRESS");
        /**
         * OVER_LNG and OVER_LAT are TEXT like LONGITUDE and LATITUDE, so a numeric comparison in a
         * query needs a cast. Otherwise "10.5" sorts before "9.1".
         */
        public final static Property overLng = new Property(9, String.class, "overLng", false, "OVER_LNG");
        public final static Property overLat = new Property(10, String.class, "overLat", false, "OVER_LAT");
        public final static Property overRadius = new Property(11, int.class, "overRadius", false, "OVER_RADIUS");
    }

    public FenceOverStepBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no unique index here, so rows with the same DEVICE_ID and RID are all kept and
        // none is replaced.
        db.execSQL("CREATE TABLE " + constraint + "\"FENCE_OVER_STEP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 1: deviceId
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"OVERTIME\" TEXT," + // 3: overtime
                "\"NAME\" TEXT," + // 4: name
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"LONGITUDE\" TEXT," + // 6: longitude
                "\"LATITUDE\" TEXT," + // 7: latitude
                "\"ADDRESS\" TEXT," + // 8: address
                "\"OVER_LNG\" TEXT," + // 9: overLng
                "\"OVER_LAT\" TEXT," + // 10: overLat
                "\"OVER_RADIUS\" INTEGER NOT NULL );"); // 11: overRadius
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FENCE_OVER_STEP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FenceOverStepBean entity) {
        // Only non-null strings are bound, so clearing first makes every skipped field store NULL
        // and not a leftover binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRid());
 
        String overtime = entity.getOvertime();
        if (overtime != null) {
            stmt.bindString(4, overtime);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        // The int type is widened to long. Primitive columns are bound unconditionally because
        // they are NOT NULL.
        stmt.bindLong(6, entity.getType());
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(7, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(8, latitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }
 
        String overLng = entity.getOverLng();
        if (overLng != null) {
            stmt.bindString(10, overLng);
        }
 
        String overLat = entity.getOverLat();
        if (overLat != null) {
            stmt.bindString(11, overLat);
        }
        // The last column takes bind index 12, one more than its ordinal. A column added after it
        // must take the next index in both overloads.
        stmt.bindLong(12, entity.getOverRadius());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FenceOverStepBean entity) {
        // This must bind the same indexes with the same null rules as the SQLiteStatement overload
        // above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRid());
 
        String overtime = entity.getOvertime();
        if (overtime != null) {
            stmt.bindString(4, overtime);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getType());
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(7, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(8, latitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }
 
        String overLng = entity.getOverLng();
        if (overLng != null) {
            stmt.bindString(10, overLng);
        }
 
        String overLat = entity.getOverLat();
        if (overLat != null) {
            stmt.bindString(11, overLat);
        }
        stmt.bindLong(12, entity.getOverRadius());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index where this entity's columns start, so the key sits at offset
        // + 0 even when other columns come before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FenceOverStepBean readEntity(Cursor cursor, int offset) {
        // Each value is read purely by its offset from the start, so the constructor arguments
        // must follow column order.
        FenceOverStepBean entity = new FenceOverStepBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // rid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // overtime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // longitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // latitude
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // address
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // overLng
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // overLat
            cursor.getInt(offset + 11) // overRadius
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FenceOverStepBean entity, int offset) {
        // Every field of the given instance is replaced, including id, so nothing from its earlier
        // state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRid(cursor.getLong(offset + 2));
        entity.setOvertime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setLongitude(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLatitude(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOverLng(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOverLat(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOverRadius(cursor.getInt(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FenceOverStepBean entity, long rowId) {
        // The returned rowId is the _id SQLite assigned, because _id is an INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FenceOverStepBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FenceOverStepBean entity) {
        // The entity must be non-null. save() inserts when this is false and updates otherwise.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() to rewrite an existing row matched by _id.
        return true;
    }
    
}
