package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.ClassCurriculumBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for CLASS_CURRICULUM_BEAN, one timetable per class keyed by the class id; its lesson
 * times and courses live in COURSE_TIME_BEAN and COURSE_ENTITY_BEAN under the same CID.
 */
public class ClassCurriculumBeanDao extends AbstractDao<ClassCurriculumBean, Long> {

    /**
     * Must match the quoted table literal in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "CLASS_CURRICULUM_BEAN";

    /**
     * Properties of entity ClassCurriculumBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Cid is the key and also the class id. Ordinals 0 to 2 fix the column order, the cursor
         * offsets and the bind index (ordinal + 1).
         */
        public final static Property Cid = new Property(0, Long.class, "cid", true, "_id");
        public final static Property TimeNum = new Property(1, int.class, "timeNum", false, "TIME_NUM");
        public final static Property CourseNum = new Property(2, int.class, "courseNum", false, "COURSE_NUM");
    }

    /**
     * Kept only so attachEntity can give it to each entity.
     */
    private DaoSession daoSession;

    public ClassCurriculumBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No AUTOINCREMENT, so there is at most one row per class id. A second plain insert with
        // the same cid breaks the PRIMARY KEY constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_CURRICULUM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: cid
                "\"TIME_NUM\" INTEGER NOT NULL ," + // 1: timeNum
                "\"COURSE_NUM\" INTEGER NOT NULL );"); // 2: courseNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_CURRICULUM_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * TIME_NUM and COURSE_NUM are NOT NULL ints and are always bound. A null cid is left NULL.
     * Both overloads must match.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassCurriculumBean entity) {
        stmt.clearBindings();
 
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(1, cid);
        }
        stmt.bindLong(2, entity.getTimeNum());
        stmt.bindLong(3, entity.getCourseNum());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassCurriculumBean entity) {
        stmt.clearBindings();
 
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(1, cid);
        }
        stmt.bindLong(2, entity.getTimeNum());
        stmt.bindLong(3, entity.getCourseNum());
    }

    @Override
    protected final void attachEntity(ClassCurriculumBean entity) {
        super.attachEntity(entity);
        // Loaded and inserted entities get the session, so their relations can be resolved.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Only cid can be NULL; the two counts are read directly as ints.
     */
    @Override
    public ClassCurriculumBean readEntity(Cursor cursor, int offset) {
        ClassCurriculumBean entity = new ClassCurriculumBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cid
            cursor.getInt(offset + 1), // timeNum
            cursor.getInt(offset + 2) // courseNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassCurriculumBean entity, int offset) {
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeNum(cursor.getInt(offset + 1));
        entity.setCourseNum(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClassCurriculumBean entity, long rowId) {
        // "_id" is the class id itself.
        entity.setCid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassCurriculumBean entity) {
        if(entity != null) {
            return entity.getCid();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; false means SQLite picks the cid on insert.
     */
    @Override
    public boolean hasKey(ClassCurriculumBean entity) {
        return entity.getCid() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
