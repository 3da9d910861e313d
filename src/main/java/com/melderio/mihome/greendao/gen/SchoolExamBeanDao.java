package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.SchoolExamBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for SCHOOL_EXAM_BEAN, the exams of a class, keyed by the server's exam id in "_id".
 */
public class SchoolExamBeanDao extends AbstractDao<SchoolExamBean, Long> {

    /**
     * CLA_ID, GRADE, TOTAL and TYPE are NOT NULL. SUBJECT and DATE may be NULL.
     */
    public static final String TABLENAME = "SCHOOL_EXAM_BEAN";

    /**
     * Properties of entity SchoolExamBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals fix positions everywhere. For example, Total has ordinal 5, so it is read at
         * offset + 5 and bound at index 6.
         */
        public final static Property ExamId = new Property(0, Long.class, "examId", true, "_id");
        public final static Property ClaId = new Property(1, long.class, "claId", false, "CLA_ID");
        public final static Property Subject = new Property(2, String.class, "subject", false, "SUBJECT");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property Grade = new Property(4, int.class, "grade", false, "GRADE");
        public final static Property Total = new Property(5, int.class, "total", false, "TOTAL");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
    }

    public SchoolExamBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" as INTEGER PRIMARY KEY is the rowid. Inserting a second row with the same examId
        // fails unless the insert replaces.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_EXAM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: examId
                "\"CLA_ID\" INTEGER NOT NULL ," + // 1: claId
                "\"SUBJECT\" TEXT," + // 2: subject
                "\"DATE\" TEXT," + // 3: date
                "\"GRADE\" INTEGER NOT NULL ," + // 4: grade
                "\"TOTAL\" INTEGER NOT NULL ," + // 5: total
                "\"TYPE\" INTEGER NOT NULL );"); // 6: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_EXAM_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Null strings are skipped rather than bound, so clearing is what makes them NULL on a reused
     * statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SchoolExamBean entity) {
        stmt.clearBindings();
 
        Long examId = entity.getExamId();
        if (examId != null) {
            // With examId null the index stays unbound and SQLite picks the key.
            stmt.bindLong(1, examId);
        }
        stmt.bindLong(2, entity.getClaId());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        // The int columns are NOT NULL and always bound, so 0 is stored as 0.
        stmt.bindLong(5, entity.getGrade());
        stmt.bindLong(6, entity.getTotal());
        stmt.bindLong(7, entity.getType());
    }

    /**
     * These must match the SQLiteStatement overload index for index.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SchoolExamBean entity) {
        stmt.clearBindings();
 
        Long examId = entity.getExamId();
        if (examId != null) {
            stmt.bindLong(1, examId);
        }
        stmt.bindLong(2, entity.getClaId());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        stmt.bindLong(5, entity.getGrade());
        stmt.bindLong(6, entity.getTotal());
        stmt.bindLong(7, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Offset + n reads property n, so this works wherever the entity's columns start in the
     * cursor.
     */
    @Override
    public SchoolExamBean readEntity(Cursor cursor, int offset) {
        SchoolExamBean entity = new SchoolExamBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // examId
            cursor.getLong(offset + 1), // claId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.getInt(offset + 4), // grade
            cursor.getInt(offset + 5), // total
            cursor.getInt(offset + 6) // type
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place; every field is overwritten.
     */
    @Override
    public void readEntity(Cursor cursor, SchoolExamBean entity, int offset) {
        entity.setExamId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClaId(cursor.getLong(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGrade(cursor.getInt(offset + 4));
        entity.setTotal(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
     }
    
    /**
     * After insert the entity holds the stored key, whether it was bound or assigned by SQLite.
     */
    @Override
    protected final Long updateKeyAfterInsert(SchoolExamBean entity, long rowId) {
        // "_id" is the exam id itself.
        entity.setExamId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SchoolExamBean entity) {
        if(entity != null) {
            return entity.getExamId();
        } else {
            return null;
        }
    }

    /**
     * entity must not be null here, unlike in getKey.
     */
    @Override
    public boolean hasKey(SchoolExamBean entity) {
        return entity.getExamId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
