package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.DayRewindBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for DAY_REWIND_BEAN, the schedule reminders set on the devices, keyed by a local
 * autoincrement "_id".
 */
public class DayRewindBeanDao extends AbstractDao<DayRewindBean, Long> {

    /**
     * Must match the quoted name in createTable and dropTable. DaoConfig reads this constant.
     */
    public static final String TABLENAME = "DAY_REWIND_BEAN";

    /**
     * Properties of entity DayRewindBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 14 follow the column order. Ordinal n is bind index n + 1 and cursor
         * column offset + n. Text and integer columns are interleaved, so REWIND_CONTENT is 14 and
         * STATUS is 15 at binding.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * did and rid are primitive longs, so their columns are NOT NULL and store 0 when unset.
         */
        public final static Property did = new Property(1, long.class, "did", false, "DID");
        public final static Property rid = new Property(2, long.class, "rid", false, "RID");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property startTime = new Property(4, String.class, "startTime", false, "START_TIME");
        public final static Property endTime = new Property(5, String.class, "endTime", false, "END_TIME");
        public final static Property time = new Property(6, String.class, "time", false, "TIME");
        /**
         * rewindTime through status (except rewindContent) are primitive ints with NOT NULL
         * columns. A field never set is stored as 0.
         */
        public final static Property rewindTime = new Property(7, int.class, "rewindTime", false, "REWIND_TIME");
        public final static Property fre = new Property(8, int.class, "fre", false, "FRE");
        public final static Property freValue = new Property(9, int.class, "freValue", false, "FRE_VALUE");
        public final static Property rewindInterval = new Property(10, int.class, "rewindInterval", false, "REWIND_INTERVAL");
        public final static Property rewindCount = new Property(11, int.class, "rewindCount", false, "REWIND_COUNT");
        public final static Property available = new Property(12, int.class, "available", false, "AVAILABLE");
        public final static Property rewindContent = new Property(13, String.class, "rewindContent", false, "REWIND_CONTENT");
        public final static Property status = new Property(14, int.class, "status", false, "STATUS");
    }

    public DayRewindBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // START_TIME, END_TIME and TIME are plain TEXT with no format check. The other nullable
        // column is REWIND_CONTENT.
        db.execSQL("CREATE TABLE " + constraint + "\"DAY_REWIND_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DID\" INTEGER NOT NULL ," + // 1: did
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"NAME\" TEXT," + // 3: name
                "\"START_TIME\" TEXT," + // 4: startTime
                "\"END_TIME\" TEXT," + // 5: endTime
                "\"TIME\" TEXT," + // 6: time
                "\"REWIND_TIME\" INTEGER NOT NULL ," + // 7: rewindTime
                "\"FRE\" INTEGER NOT NULL ," + // 8: fre
                "\"FRE_VALUE\" INTEGER NOT NULL ," + // 9: freValue
                "\"REWIND_INTERVAL\" INTEGER NOT NULL ," + // 10: rewindInterval
                "\"REWIND_COUNT\" INTEGER NOT NULL ," + // 11: rewindCount
                "\"AVAILABLE\" INTEGER NOT NULL ," + // 12: available
                "\"REWIND_CONTENT\" TEXT," + // 13: rewindContent
                "\"STATUS\" INTEGER NOT NULL );"); // 14: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes every stored reminder. ifExists skips the error when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAY_REWIND_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds all fifteen positions after clearBindings, so a null text field goes in as NULL
     * instead of the previous reminder's value. Int fields go through bindLong, which widens them
     * without loss.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DayRewindBean entity) {
        stmt.clearBindings();
 
        // A null id leaves _id NULL, and SQLite assigns the next AUTOINCREMENT value, never
        // reusing one from a deleted row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDid());
        stmt.bindLong(3, entity.getRid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
        stmt.bindLong(8, entity.getRewindTime());
        stmt.bindLong(9, entity.getFre());
        stmt.bindLong(10, entity.getFreValue());
        stmt.bindLong(11, entity.getRewindInterval());
        stmt.bindLong(12, entity.getRewindCount());
        stmt.bindLong(13, entity.getAvailable());
 
        String rewindContent = entity.getRewindContent();
        if (rewindContent != null) {
            stmt.bindString(14, rewindContent);
        }
        // STATUS is bound last, after REWIND_CONTENT, matching its ordinal 14.
        stmt.bindLong(15, entity.getStatus());
    }

    /**
     * Must bind the same positions as the SQLiteStatement overload.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DayRewindBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDid());
        stmt.bindLong(3, entity.getRid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
        stmt.bindLong(8, entity.getRewindTime());
        stmt.bindLong(9, entity.getFre());
        stmt.bindLong(10, entity.getFreValue());
        stmt.bindLong(11, entity.getRewindInterval());
        stmt.bindLong(12, entity.getRewindCount());
        stmt.bindLong(13, entity.getAvailable());
 
        String rewindContent = entity.getRewindContent();
        if (rewindContent != null) {
            stmt.bindString(14, rewindContent);
        }
        stmt.bindLong(15, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads fifteen columns starting at offset, in ordinal order. Only _id and the four text
     * columns are null-checked; the rest are NOT NULL integers.
     */
    @Override
    public DayRewindBean readEntity(Cursor cursor, int offset) {
        DayRewindBean entity = new DayRewindBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // did
            cursor.getLong(offset + 2), // rid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // endTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // time
            cursor.getInt(offset + 7), // rewindTime
            cursor.getInt(offset + 8), // fre
            cursor.getInt(offset + 9), // freValue
            cursor.getInt(offset + 10), // rewindInterval
            cursor.getInt(offset + 11), // rewindCount
            cursor.getInt(offset + 12), // available
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // rewindContent
            cursor.getInt(offset + 14) // status
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing reminder from the current row.
     */
    @Override
    public void readEntity(Cursor cursor, DayRewindBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDid(cursor.getLong(offset + 1));
        entity.setRid(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRewindTime(cursor.getInt(offset + 7));
        entity.setFre(cursor.getInt(offset + 8));
        entity.setFreValue(cursor.getInt(offset + 9));
        entity.setRewindInterval(cursor.getInt(offset + 10));
        entity.setRewindCount(cursor.getInt(offset + 11));
        entity.setAvailable(cursor.getInt(offset + 12));
        entity.setRewindContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
     }
    
    /**
     * Stores the new row id in the entity so later updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DayRewindBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DayRewindBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; only getKey handles null.
     */
    @Override
    public boolean hasKey(DayRewindBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
