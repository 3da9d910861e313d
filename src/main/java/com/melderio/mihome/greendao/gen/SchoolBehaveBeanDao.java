package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.SchoolBehaveBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for SCHOOL_BEHAVE_BEAN, behaviour reports, keyed by the server's report id in "_id".
 */
public class SchoolBehaveBeanDao extends AbstractDao<SchoolBehaveBean, Long> {

    /**
     * _id, CLASS_ID, BEHAVE and IS_READ are NOT NULL. The other columns take NULL.
     */
    public static final String TABLENAME = "SCHOOL_BEHAVE_BEAN";

    /**
     * Properties of entity SchoolBehaveBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal order must match the CREATE TABLE column order, the bind indexes (ordinal + 1)
         * and the cursor offsets. Moving one property means moving all four together.
         */
        public final static Property BehaveId = new Property(0, Long.class, "behaveId", true, "_id");
        /**
         * Primitive types mark NOT NULL columns. They are always bound and read without a null
         * check, while Long and String properties may be NULL.
         */
        public final static Property ClassId = new Property(1, long.class, "classId", false, "CLASS_ID");
        public final static Property Subject = new Property(2, String.class, "subject", false, "SUBJECT");
        public final static Property Sno = new Property(3, String.class, "sno", false, "SNO");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        public final static Property Behave = new Property(6, int.class, "behave", false, "BEHAVE");
        public final static Property Comment = new Property(7, String.class, "comment", false, "COMMENT");
        public final static Property Advise = new Property(8, String.class, "advise", false, "ADVISE");
        public final static Property IsRead = new Property(9, int.class, "isRead", false, "IS_READ");
    }

    public SchoolBehaveBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As INTEGER PRIMARY KEY, "_id" is SQLite's rowid. It must be a unique integer, and a row
        // inserted with it NULL gets a key chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_BEHAVE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: behaveId
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"SUBJECT\" TEXT," + // 2: subject
                "\"SNO\" TEXT," + // 3: sno
                "\"NAME\" TEXT," + // 4: name
                "\"DATE\" TEXT," + // 5: date
                "\"BEHAVE\" INTEGER NOT NULL ," + // 6: behave
                "\"COMMENT\" TEXT," + // 7: comment
                "\"ADVISE\" TEXT," + // 8: advise
                "\"IS_READ\" INTEGER NOT NULL );"); // 9: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_BEHAVE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Clearing is required because null strings are skipped, not bound as NULL. Without it a
     * reused statement would keep the last entity's value at that index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SchoolBehaveBean entity) {
        stmt.clearBindings();
 
        Long behaveId = entity.getBehaveId();
        if (behaveId != null) {
            // A null behaveId leaves index 1 unbound, so SQLite assigns the key on insert.
            stmt.bindLong(1, behaveId);
        }
        // Always bound, so 0 is a stored value, not absence.
        stmt.bindLong(2, entity.getClassId());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        String sno = entity.getSno();
        if (sno != null) {
            stmt.bindString(4, sno);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        stmt.bindLong(7, entity.getBehave());
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(8, comment);
        }
 
        String advise = entity.getAdvise();
        if (advise != null) {
            stmt.bindString(9, advise);
        }
        stmt.bindLong(10, entity.getIsRead());
    }

    /**
     * These bindings are the same as in the SQLiteStatement overload; keep the two in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SchoolBehaveBean entity) {
        stmt.clearBindings();
 
        Long behaveId = entity.getBehaveId();
        if (behaveId != null) {
            stmt.bindLong(1, behaveId);
        }
        stmt.bindLong(2, entity.getClassId());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        String sno = entity.getSno();
        if (sno != null) {
            stmt.bindString(4, sno);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        stmt.bindLong(7, entity.getBehave());
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(8, comment);
        }
 
        String advise = entity.getAdvise();
        if (advise != null) {
            stmt.bindString(9, advise);
        }
        stmt.bindLong(10, entity.getIsRead());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Columns are read relative to offset, so this also works when they follow another entity's
     * columns in the same cursor.
     */
    @Override
    public SchoolBehaveBean readEntity(Cursor cursor, int offset) {
        SchoolBehaveBean entity = new SchoolBehaveBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // behaveId
            cursor.getLong(offset + 1), // classId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sno
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.getInt(offset + 6), // behave
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // comment
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // advise
            cursor.getInt(offset + 9) // isRead
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity in place, setting nullable ones to null where
     * the column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, SchoolBehaveBean entity, int offset) {
        entity.setBehaveId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getLong(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSno(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBehave(cursor.getInt(offset + 6));
        entity.setComment(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAdvise(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsRead(cursor.getInt(offset + 9));
     }
    
    /**
     * rowId equals the bound behaveId when one was given, otherwise the key SQLite assigned.
     * Either way the entity then holds its stored key.
     */
    @Override
    protected final Long updateKeyAfterInsert(SchoolBehaveBean entity, long rowId) {
        // "_id" is the report id itself.
        entity.setBehaveId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SchoolBehaveBean entity) {
        if(entity != null) {
            return entity.getBehaveId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so entity must not be null.
     */
    @Override
    public boolean hasKey(SchoolBehaveBean entity) {
        return entity.getBehaveId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
