package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.ClassLeaveBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for CLASS_LEAVE_BEAN, leave requests of a class, keyed by a local autoincrement "_id".
 */
public class ClassLeaveBeanDao extends AbstractDao<ClassLeaveBean, Long> {

    /**
     * Table name used in generated SQL. createTable and dropTable spell it out again, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "CLASS_LEAVE_BEAN";

    /**
     * Properties of entity ClassLeaveBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset in readEntity and one less than the bind index. Here
         * true marks "_id" as the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property cid = new Property(1, long.class, "cid", false, "CID");
        public final static Property did = new Property(2, long.class, "did", false, "DID");
        public final static Property rid = new Property(3, long.class, "rid", false, "RID");
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
        /**
         * START_TIME, END_TIME and CREATE_TIME are TEXT columns, so ordering by them compares
         * strings. This is chronological only if every value has the same fixed-width format.
         */
        public final static Property startTime = new Property(5, String.class, "startTime", false, "START_TIME");
        public final static Property endTime = new Property(6, String.class, "endTime", false, "END_TIME");
        /**
         * parentId is a primitive in a NOT NULL column, so it is always bound and never read as
         * null.
         */
        public final static Property parentId = new Property(7, long.class, "parentId", false, "PARENT_ID");
        public final static Property parentRelation = new Property(8, String.class, "parentRelation", false, "PARENT_RELATION");
        public final static Property reason = new Property(9, String.class, "reason", false, "REASON");
        public final static Property status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property createTime = new Property(11, String.class, "createTime", false, "CREATE_TIME");
    }

    public ClassLeaveBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps ids of deleted rows from being reused. Nothing makes RID unique, so
        // storing the same request twice gives two rows with different ids.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_LEAVE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" INTEGER NOT NULL ," + // 1: cid
                "\"DID\" INTEGER NOT NULL ," + // 2: did
                "\"RID\" INTEGER NOT NULL ," + // 3: rid
                "\"NAME\" TEXT," + // 4: name
                "\"START_TIME\" TEXT," + // 5: startTime
                "\"END_TIME\" TEXT," + // 6: endTime
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 7: parentId
                "\"PARENT_RELATION\" TEXT," + // 8: parentRelation
                "\"REASON\" TEXT," + // 9: reason
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"CREATE_TIME\" TEXT);"); // 11: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_LEAVE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassLeaveBean entity) {
        // Statements are reused, so old bindings are cleared. A null String field then stays NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the next rowid;
        // updateKeyAfterInsert writes it back.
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
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(6, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(7, endTime);
        }
        stmt.bindLong(8, entity.getParentId());
 
        String parentRelation = entity.getParentRelation();
        if (parentRelation != null) {
            stmt.bindString(9, parentRelation);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(10, reason);
        }
        // The bind index is the ordinal plus one: status has ordinal 10 and binds at 11.
        stmt.bindLong(11, entity.getStatus());
 
        // createTime is the last column, with ordinal 11 and bind index 12.
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassLeaveBean entity) {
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
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(6, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(7, endTime);
        }
        stmt.bindLong(8, entity.getParentId());
 
        String parentRelation = entity.getParentRelation();
        if (parentRelation != null) {
            stmt.bindString(9, parentRelation);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(10, reason);
        }
        stmt.bindLong(11, entity.getStatus());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column, so it is read at the offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassLeaveBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. With offset 12, for example, this reads columns 12 to 23
        // of a wider result.
        ClassLeaveBean entity = new ClassLeaveBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cid
            cursor.getLong(offset + 2), // did
            cursor.getLong(offset + 3), // rid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // startTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // endTime
            cursor.getLong(offset + 7), // parentId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // parentRelation
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // reason
            cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassLeaveBean entity, int offset) {
        // Refreshes an existing entity in place, using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.getLong(offset + 1));
        entity.setDid(cursor.getLong(offset + 2));
        entity.setRid(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEndTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setParentId(cursor.getLong(offset + 7));
        entity.setParentRelation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReason(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClassLeaveBean entity, long rowId) {
        // rowId is the value SQLite gave "_id", because an INTEGER PRIMARY KEY column is the
        // rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassLeaveBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassLeaveBean entity) {
        // entity must not be null here. An entity without an id counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // true tells greenDAO that fields may be set after construction, for example writing the
        // key back after insert.
        return true;
    }
    
}
