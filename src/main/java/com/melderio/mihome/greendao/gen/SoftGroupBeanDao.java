package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.SoftGroupBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for SOFT_GROUP_BEAN, the app groups of the devices, keyed by a local autoincrement "_id".
 */
public class SoftGroupBeanDao extends AbstractDao<SoftGroupBean, Long> {

    /**
     * _id and the four int/long columns are NOT NULL. Names and times are nullable TEXT.
     */
    public static final String TABLENAME = "SOFT_GROUP_BEAN";

    /**
     * Properties of entity SoftGroupBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinal n is column n, read at offset + n and bound at index n + 1. For
         * example, Status has ordinal 9 and bind index 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * DeviceId and Rid are primitives, so they are always bound and 0 is a real value. The
         * schema ties DEVICE_ID to no other table.
         */
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property Rid = new Property(2, long.class, "rid", false, "RID");
        public final static Property GroupName = new Property(3, String.class, "groupName", false, "GROUP_NAME");
        public final static Property PackageName = new Property(4, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AliaMinutes = new Property(5, int.class, "aliaMinutes", false, "ALIA_MINUTES");
        public final static Property StartTime = new Property(6, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(7, String.class, "endTime", false, "END_TIME");
        public final static Property Frequency = new Property(8, int.class, "frequency", false, "FREQUENCY");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
    }

    public SoftGroupBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never hand out an id used before, even by a deleted row. Only
        // _id is unique, so inserting the same group twice gives two rows.
        db.execSQL("CREATE TABLE " + constraint + "\"SOFT_GROUP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 1: deviceId
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"GROUP_NAME\" TEXT," + // 3: groupName
                "\"PACKAGE_NAME\" TEXT," + // 4: packageName
                "\"ALIA_MINUTES\" INTEGER NOT NULL ," + // 5: aliaMinutes
                "\"START_TIME\" TEXT," + // 6: startTime
                "\"END_TIME\" TEXT," + // 7: endTime
                "\"FREQUENCY\" INTEGER NOT NULL ," + // 8: frequency
                "\"STATUS\" INTEGER NOT NULL );"); // 9: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOFT_GROUP_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Null strings are not bound. Clearing first makes them NULL instead of the previous entity's
     * value on a reused statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SoftGroupBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 unbound, so SQLite assigns the next id.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRid());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(5, packageName);
        }
        // aliaMinutes, frequency and status are bound unconditionally; 0 is stored, not NULL.
        stmt.bindLong(6, entity.getAliaMinutes());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(7, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(8, endTime);
        }
        stmt.bindLong(9, entity.getFrequency());
        stmt.bindLong(10, entity.getStatus());
    }

    /**
     * This mirrors the SQLiteStatement overload; both must bind the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SoftGroupBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRid());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(5, packageName);
        }
        stmt.bindLong(6, entity.getAliaMinutes());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(7, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(8, endTime);
        }
        stmt.bindLong(9, entity.getFrequency());
        stmt.bindLong(10, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads from offset onward, so the columns may follow another entity's in the cursor.
     */
    @Override
    public SoftGroupBean readEntity(Cursor cursor, int offset) {
        SoftGroupBean entity = new SoftGroupBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // rid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // packageName
            cursor.getInt(offset + 5), // aliaMinutes
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // startTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // endTime
            cursor.getInt(offset + 8), // frequency
            cursor.getInt(offset + 9) // status
        );
        return entity;
    }
     
    /**
     * Overwrites all fields of the given entity, including setting strings to null.
     */
    @Override
    public void readEntity(Cursor cursor, SoftGroupBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRid(cursor.getLong(offset + 2));
        entity.setGroupName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPackageName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAliaMinutes(cursor.getInt(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFrequency(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
     }
    
    /**
     * The generated id is written back, so a later update or delete of the same object targets the
     * inserted row.
     */
    @Override
    protected final Long updateKeyAfterInsert(SoftGroupBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SoftGroupBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so entity must not be null, while getKey accepts null.
     */
    @Override
    public boolean hasKey(SoftGroupBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
