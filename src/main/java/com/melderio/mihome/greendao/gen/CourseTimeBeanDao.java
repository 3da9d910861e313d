package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.CourseTimeBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for COURSE_TIME_BEAN, the lesson times of the class timetables; CID is the class id.
 */
public class CourseTimeBeanDao extends AbstractDao<CourseTimeBean, Long> {

    /**
     * Must match the table name in createTable and dropTable.
     */
    public static final String TABLENAME = "COURSE_TIME_BEAN";

    /**
     * Properties of entity CourseTimeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 give bind index ordinal + 1 and cursor column offset + ordinal. Changing
         * the order means changing both.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * cid links each time slot to a ClassCurriculumBean's timeList, resolved by
         * _queryClassCurriculumBean_TimeList.
         */
        public final static Property cid = new Property(1, long.class, "cid", false, "CID");
        public final static Property timeIndex = new Property(2, int.class, "timeIndex", false, "TIME_INDEX");
        public final static Property startTime = new Property(3, String.class, "startTime", false, "START_TIME");
        public final static Property endTime = new Property(4, String.class, "endTime", false, "END_TIME");
    }

    /**
     * Created lazily under synchronized (this) and reused for every later call.
     */
    private Query<CourseTimeBean> classCurriculumBean_TimeListQuery;

    public CourseTimeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // START_TIME and END_TIME are free TEXT. No format is enforced here.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_TIME_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" INTEGER NOT NULL ," + // 1: cid
                "\"TIME_INDEX\" INTEGER NOT NULL ," + // 2: timeIndex
                "\"START_TIME\" TEXT," + // 3: startTime
                "\"END_TIME\" TEXT);"); // 4: endTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_TIME_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds by position, 1 to 5, after clearBindings so a null startTime or endTime is stored as
     * NULL and not as the prior entity's value. A null id lets SQLite assign the next
     * AUTOINCREMENT key.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseTimeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getTimeIndex());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
    }

    /**
     * Keep in step with the SQLiteStatement overload.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseTimeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getTimeIndex());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads five columns from offset onward. cid and timeIndex are NOT NULL and need no null
     * check.
     */
    @Override
    public CourseTimeBean readEntity(Cursor cursor, int offset) {
        CourseTimeBean entity = new CourseTimeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cid
            cursor.getInt(offset + 2), // timeIndex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // endTime
        );
        return entity;
    }
     
    /**
     * Updates an existing instance from the current row, field by field.
     */
    @Override
    public void readEntity(Cursor cursor, CourseTimeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.getLong(offset + 1));
        entity.setTimeIndex(cursor.getInt(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Puts the assigned row id into the entity after insert.
     */
    @Override
    protected final Long updateKeyAfterInsert(CourseTimeBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CourseTimeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Does not accept a null entity.
     */
    @Override
    public boolean hasKey(CourseTimeBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "timeList" to-many relationship of ClassCurriculumBean. */
    public List<CourseTimeBean> _queryClassCurriculumBean_TimeList(long cid) {
        // The lock ensures the query is built once. eq(null) only reserves parameter 0 for the cid
        // bound below.
        synchronized (this) {
            if (classCurriculumBean_TimeListQuery == null) {
                QueryBuilder<CourseTimeBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.cid.eq(null));
                classCurriculumBean_TimeListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so the parameter set here is private to this call. No
        // orderBy is given, so the order of the rows is whatever SQLite returns; an unmatched cid
        // returns an empty list.
        Query<CourseTimeBean> query = classCurriculumBean_TimeListQuery.forCurrentThread();
        query.setParameter(0, cid);
        return query.list();
    }

}
