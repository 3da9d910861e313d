package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.ClassHomeworkBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for CLASS_HOMEWORK_BEAN, a class's homework, keyed by a local autoincrement "_id"; RID is
 * the server's homework id.
 */
public class ClassHomeworkBeanDao extends AbstractDao<ClassHomeworkBean, Long> {

    /**
     * Table name used in generated SQL. createTable and dropTable spell it out again, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "CLASS_HOMEWORK_BEAN";

    /**
     * Properties of entity ClassHomeworkBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It equals the cursor offset used in readEntity
         * and is one less than the bind index, so reordering properties means reordering CREATE
         * TABLE, both bindValues and both readEntity methods together. Here true marks "_id" as
         * the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive fields map to NOT NULL columns. String fields map to TEXT columns that accept
         * NULL.
         */
        public final static Property classId = new Property(1, long.class, "classId", false, "CLASS_ID");
        public final static Property rid = new Property(2, long.class, "rid", false, "RID");
        public final static Property type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property course = new Property(4, String.class, "course", false, "COURSE");
        public final static Property name = new Property(5, String.class, "name", false, "NAME");
        public final static Property endTime = new Property(6, String.class, "endTime", false, "END_TIME");
        public final static Property content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property attach = new Property(8, String.class, "attach", false, "ATTACH");
        public final static Property createTime = new Property(9, String.class, "createTime", false, "CREATE_TIME");
        public final static Property newSubmit = new Property(10, int.class, "newSubmit", false, "NEW_SUBMIT");
    }

    public ClassHomeworkBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows. With rows 1 to 3 and row 3
        // deleted, the next insert still gets 4.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_HOMEWORK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"COURSE\" TEXT," + // 4: course
                "\"NAME\" TEXT," + // 5: name
                "\"END_TIME\" TEXT," + // 6: endTime
                "\"CONTENT\" TEXT," + // 7: content
                "\"ATTACH\" TEXT," + // 8: attach
                "\"CREATE_TIME\" TEXT," + // 9: createTime
                "\"NEW_SUBMIT\" INTEGER NOT NULL );"); // 10: newSubmit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_HOMEWORK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassHomeworkBean entity) {
        // Statements are reused across entities, so earlier bindings are cleared first. A null
        // field left unbound is then written as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the next rowid;
        // updateKeyAfterInsert copies it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getRid());
        stmt.bindLong(4, entity.getType());
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(5, course);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(7, endTime);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(9, attach);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTime);
        }
        // The bind index is the ordinal plus one: newSubmit has ordinal 10 and binds at 11.
        stmt.bindLong(11, entity.getNewSubmit());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassHomeworkBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getRid());
        stmt.bindLong(4, entity.getType());
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(5, course);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(7, endTime);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(9, attach);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTime);
        }
        stmt.bindLong(11, entity.getNewSubmit());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, so it is read at the offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassHomeworkBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. The offset is nonzero when this row sits inside a wider
        // result; for example, offset 11 reads columns 11 to 21.
        ClassHomeworkBean entity = new ClassHomeworkBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // classId
            cursor.getLong(offset + 2), // rid
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // course
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // endTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // attach
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createTime
            cursor.getInt(offset + 10) // newSubmit
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassHomeworkBean entity, int offset) {
        // Refreshes an existing entity in place, using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getLong(offset + 1));
        entity.setRid(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setCourse(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEndTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAttach(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNewSubmit(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClassHomeworkBean entity, long rowId) {
        // rowId is the value SQLite gave "_id", because an INTEGER PRIMARY KEY column is the
        // rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassHomeworkBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassHomeworkBean entity) {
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
