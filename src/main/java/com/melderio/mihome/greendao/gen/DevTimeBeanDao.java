/*
 * Maps DevTimeBean objects to rows of the DEV_TIME_BEAN SQLite table for greenDAO's AbstractDao,
 * which runs inserts, updates and queries and calls back into these methods. Writing goes through
 * bindValues, which puts each field at statement index ordinal + 1. Reading goes through readBean
 * or readInto, which take each field from cursor column offset + ordinal. Properties, createTable,
 * both bindValues overloads and both read methods share one column layout, so a field added,
 * removed or moved must change in all of them together. The key is the nullable Long id, and after
 * an insert the new row id is written back into the entity.
 */
package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.DevTimeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Long as the key type lets a null id mean the entity has no stored row yet; hasKey and the
 * binding of index 1 rely on that.
 */
public class DevTimeBeanDao extends AbstractDao<DevTimeBean, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, which spell the name out
     * rather than use this constant.
     */
    public static final String TABLENAME = "DEV_TIME_BEAN";

    /**
     * Properties of entity DevTimeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key, stored in column _id; each ordinal here is
         * the cursor column offset used by the read methods and one less than the bind index.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property devIdProperty = new Property(1, long.class, "devId", false, "DEV_ID");
        public final static Property lockNameProperty = new Property(2, String.class, "lockName", false, "LOCK_NAME");
        public final static Property startTimeProperty = new Property(3, String.class, "startTime", false, "START_TIME");
        public final static Property ridProperty = new Property(4, long.class, "rid", false, "RID");
        public final static Property endTimeProperty = new Property(5, String.class, "endTime", false, "END_TIME");
        public final static Property freProperty = new Property(6, int.class, "fre", false, "FRE");
        public final static Property statusProperty = new Property(7, int.class, "status", false, "STATUS");
    }

    public DevTimeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted table name; with false, the
        // statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means SQLite never reuses a row id, even after deletes; primitive
        // fields get NOT NULL columns, while String fields may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_TIME_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEV_ID\" INTEGER NOT NULL ," + // 1: devId
                "\"LOCK_NAME\" TEXT," + // 2: lockName
                "\"START_TIME\" TEXT," + // 3: startTime
                "\"RID\" INTEGER NOT NULL ," + // 4: rid
                "\"END_TIME\" TEXT," + // 5: endTime
                "\"FRE\" INTEGER NOT NULL ," + // 6: fre
                "\"STATUS\" INTEGER NOT NULL );"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises a database error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_TIME_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DevTimeBean entity) {
        // Clearing first matters because null fields are skipped below; without it, a value bound
        // for the previous entity would stay at that index and be written into this row.
        stmt.clearBindings();
 
        // A null id leaves index 1 as NULL, so SQLite picks the row id from its AUTOINCREMENT
        // sequence; a set id is stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDevId());
 
        String lockName = entity.getLockName();
        if (lockName != null) {
            stmt.bindString(3, lockName);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
        stmt.bindLong(5, entity.getRid());
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }
        // fre and status are ints widened to long for binding, and readBean narrows them back with
        // getInt.
        stmt.bindLong(7, entity.getFre());
        stmt.bindLong(8, entity.getStatus());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DevTimeBean entity) {
        // Binds exactly as the DatabaseStatement overload does, but to the platform
        // SQLiteStatement; both must use the same indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDevId());
 
        String lockName = entity.getLockName();
        if (lockName != null) {
            stmt.bindString(3, lockName);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
        stmt.bindLong(5, entity.getRid());
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }
        stmt.bindLong(7, entity.getFre());
        stmt.bindLong(8, entity.getStatus());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so only offset is needed; null means
        // the row has no id.
        return readOptionalId(cursor, offset);
    }    
    public Long readOptionalId(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }   

    /** @inheritdoc */
    @Override
    public DevTimeBean readEntity(Cursor cursor, int offset) {
        return readBean(cursor, offset);
    }     
    public DevTimeBean readBean(Cursor cursor, int offset) {
        // With offset 3, as in a cursor carrying three other columns first, id is read from column
        // 3 and status from column 10; only the nullable columns are checked with isNull.
        DevTimeBean entity = new DevTimeBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // devId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lockName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startTime
            cursor.getLong(offset + 4), // rid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // endTime
            cursor.getInt(offset + 6), // fre
            cursor.getInt(offset + 7) // status
        );
        return entity;
    }

    /** @inheritdoc */ 
    @Override
    public void readEntity(Cursor cursor, DevTimeBean entity, int offset) {
        readInto(cursor, entity, offset);
    }
    public void readInto(Cursor cursor, DevTimeBean entity, int offset) {
        // Overwrites every field of an existing entity, id included, so nothing from its earlier
        // state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevId(cursor.getLong(offset + 1));
        entity.setLockName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRid(cursor.getLong(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFre(cursor.getInt(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DevTimeBean entity, long rowId) {
        // Receives the row id SQLite assigned on insert, so the caller's object gets the key it
        // was stored under; the same value is returned as the Long key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DevTimeBean entity) {
        // A null entity yields a null key here, unlike hasKey, which needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DevTimeBean entity) {
        // The entity must not be null, or the call throws NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares the entity changeable through its setters, which
        // updateKeyAfterInsert and readInto depend on.
        return true;
    }
    
}
