package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.ClassNoticeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for CLASS_NOTICE_BEAN, a class's notices, keyed by a local autoincrement "_id".
 */
public class ClassNoticeBeanDao extends AbstractDao<ClassNoticeBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable. greenDAO's DaoConfig reads
     * this constant to build its own statements.
     */
    public static final String TABLENAME = "CLASS_NOTICE_BEAN";

    /**
     * Properties of entity ClassNoticeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 7 in column order. Ordinal n is bind index n + 1 in bindValues and
         * cursor column offset + n in both readEntity methods, so reordering or inserting a
         * property means changing all three places.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * classId and rid are primitive longs, so their columns are NOT NULL. A value the entity
         * never set is stored as 0, never as NULL.
         */
        public final static Property classId = new Property(1, long.class, "classId", false, "CLASS_ID");
        public final static Property rid = new Property(2, long.class, "rid", false, "RID");
        public final static Property course = new Property(3, String.class, "course", false, "COURSE");
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
        public final static Property content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property attach = new Property(6, String.class, "attach", false, "ATTACH");
        public final static Property date = new Property(7, String.class, "date", false, "DATE");
    }

    public ClassNoticeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this when the table already exists does nothing instead
        // of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_NOTICE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"COURSE\" TEXT," + // 3: course
                "\"NAME\" TEXT," + // 4: name
                "\"CONTENT\" TEXT," + // 5: content
                "\"ATTACH\" TEXT," + // 6: attach
                "\"DATE\" TEXT);"); // 7: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored notice. ifExists avoids an error when the table was never
        // created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_NOTICE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds by position, from 1 for _id to 8 for DATE. The statement is reused across entities, so
     * clearBindings must come first. A null field is then left unbound and goes in as SQL NULL
     * instead of keeping the previous entity's value.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassNoticeBean entity) {
        stmt.clearBindings();
 
        // A null id leaves _id NULL, so SQLite assigns the next AUTOINCREMENT value. A set id is
        // written as given.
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
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(7, attach);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }
    }

    /**
     * Same bindings as the SQLiteStatement overload, made through greenDAO's Database wrapper. The
     * two must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassNoticeBean entity) {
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
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(7, attach);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is where this entity's first column sits in the cursor, so the same code reads plain
     * rows (offset 0) and rows with other columns in front. _id and the text columns turn SQL NULL
     * into Java null. classId and rid need no null check because their columns are NOT NULL.
     */
    @Override
    public ClassNoticeBean readEntity(Cursor cursor, int offset) {
        ClassNoticeBean entity = new ClassNoticeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // classId
            cursor.getLong(offset + 2), // rid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // course
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // attach
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // date
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the current row, so one object can be
     * refreshed in place.
     */
    @Override
    public void readEntity(Cursor cursor, ClassNoticeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getLong(offset + 1));
        entity.setRid(cursor.getLong(offset + 2));
        entity.setCourse(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAttach(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /**
     * Writes the row id SQLite assigned back into the entity, so later updates and deletes address
     * the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ClassNoticeBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassNoticeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; unlike getKey it does no null check.
     */
    @Override
    public boolean hasKey(ClassNoticeBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
