package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.ClassAttendanceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for CLASS_ATTENDANCE_BEAN, a class's attendance records, keyed by a local autoincrement
 * "_id"; RID is the server's record id.
 */
public class ClassAttendanceBeanDao extends AbstractDao<ClassAttendanceBean, Long> {

    /**
     * Must match the quoted table literal in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "CLASS_ATTENDANCE_BEAN";

    /**
     * Properties of entity ClassAttendanceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 fix the column order, the cursor offsets and the bind index (ordinal +
         * 1), so Status (7) binds at 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, long.class, "cid", false, "CID");
        public final static Property Did = new Property(2, long.class, "did", false, "DID");
        public final static Property Rid = new Property(3, long.class, "rid", false, "RID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        public final static Property Index = new Property(6, int.class, "index", false, "INDEX");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
    }

    public ClassAttendanceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, this fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is quoted, which is what lets the SQL keyword INDEX be used as a column
        // name.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_ATTENDANCE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" INTEGER NOT NULL ," + // 1: cid
                "\"DID\" INTEGER NOT NULL ," + // 2: did
                "\"RID\" INTEGER NOT NULL ," + // 3: rid
                "\"NAME\" TEXT," + // 4: name
                "\"DATE\" TEXT," + // 5: date
                "\"INDEX\" INTEGER NOT NULL ," + // 6: index
                "\"STATUS\" INTEGER NOT NULL );"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_ATTENDANCE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Both bindValues overloads must stay identical. A null id is left NULL so AUTOINCREMENT
     * supplies the key, and clearBindings keeps skipped fields NULL.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassAttendanceBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // CID, DID, RID, INDEX and STATUS are NOT NULL primitives, so they are always bound; an
        // unset value is stored as 0.
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getDid());
        stmt.bindLong(4, entity.getRid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        stmt.bindLong(7, entity.getIndex());
        stmt.bindLong(8, entity.getStatus());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassAttendanceBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getDid());
        stmt.bindLong(4, entity.getRid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        stmt.bindLong(7, entity.getIndex());
        stmt.bindLong(8, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Nullable columns are checked with isNull first; NOT NULL ones are read directly at offset +
     * ordinal.
     */
    @Override
    public ClassAttendanceBean readEntity(Cursor cursor, int offset) {
        ClassAttendanceBean entity = new ClassAttendanceBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cid
            cursor.getLong(offset + 2), // did
            cursor.getLong(offset + 3), // rid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.getInt(offset + 6), // index
            cursor.getInt(offset + 7) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassAttendanceBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.getLong(offset + 1));
        entity.setDid(cursor.getLong(offset + 2));
        entity.setRid(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIndex(cursor.getInt(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
     }
    
    /**
     * Writes the generated rowid back into the entity after an insert.
     */
    @Override
    protected final Long updateKeyAfterInsert(ClassAttendanceBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassAttendanceBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; false means an insert will let SQLite pick the key.
     */
    @Override
    public boolean hasKey(ClassAttendanceBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
