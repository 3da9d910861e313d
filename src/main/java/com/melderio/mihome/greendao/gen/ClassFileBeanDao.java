package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.ClassFileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for CLASS_FILE_BEAN, the documents shared in a class, keyed by a local autoincrement
 * "_id"; RID is the server's record id.
 */
public class ClassFileBeanDao extends AbstractDao<ClassFileBean, Long> {

    /**
     * Must match the quoted table literal in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "CLASS_FILE_BEAN";

    /**
     * Properties of entity ClassFileBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 fix the column order, the cursor offsets and the bind index (ordinal +
         * 1), so createTime (8) binds at 9.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property classId = new Property(1, long.class, "classId", false, "CLASS_ID");
        public final static Property rid = new Property(2, long.class, "rid", false, "RID");
        public final static Property course = new Property(3, String.class, "course", false, "COURSE");
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
        public final static Property content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property folder = new Property(6, String.class, "folder", false, "FOLDER");
        public final static Property attach = new Property(7, String.class, "attach", false, "ATTACH");
        public final static Property createTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
    }

    public ClassFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite does not reuse the "_id" of a deleted row. RID holds the
        // server's id, separate from this local key.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_FILE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"COURSE\" TEXT," + // 3: course
                "\"NAME\" TEXT," + // 4: name
                "\"CONTENT\" TEXT," + // 5: content
                "\"FOLDER\" TEXT," + // 6: folder
                "\"ATTACH\" TEXT," + // 7: attach
                "\"CREATE_TIME\" TEXT);"); // 8: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_FILE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Both bindValues overloads must stay identical. A null id is left NULL so SQLite assigns the
     * key. Because of clearBindings, each null text field stays NULL instead of keeping the
     * previous entity's value.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassFileBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // CLASS_ID and RID are the only NOT NULL values besides the key. They are always bound,
        // and unset ones are stored as 0.
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getRid());
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(4, course);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String folder = entity.getFolder();
        if (folder != null) {
            stmt.bindString(7, folder);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(8, attach);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassFileBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getRid());
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(4, course);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String folder = entity.getFolder();
        if (folder != null) {
            stmt.bindString(7, folder);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(8, attach);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * The key and every TEXT column go through isNull, so NULL comes back as null; classId and rid
     * are read directly as longs.
     */
    @Override
    public ClassFileBean readEntity(Cursor cursor, int offset) {
        ClassFileBean entity = new ClassFileBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // classId
            cursor.getLong(offset + 2), // rid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // course
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // folder
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attach
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassFileBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getLong(offset + 1));
        entity.setRid(cursor.getLong(offset + 2));
        entity.setCourse(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFolder(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttach(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /**
     * Copies the new rowid into the entity after an insert, so later writes target that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ClassFileBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassFileBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, unlike getKey.
     */
    @Override
    public boolean hasKey(ClassFileBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
