package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.CourseEntityBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for COURSE_ENTITY_BEAN, the courses of the class timetables; CID is the class id.
 */
public class CourseEntityBeanDao extends AbstractDao<CourseEntityBean, Long> {

    /**
     * Must match the table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "COURSE_ENTITY_BEAN";

    /**
     * Properties of entity CourseEntityBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 set bind index ordinal + 1 and cursor column offset + ordinal.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * cid ties each course to a ClassCurriculumBean's courseList.
         * _queryClassCurriculumBean_CourseList filters on it.
         */
        public final static Property cid = new Property(1, long.class, "cid", false, "CID");
        public final static Property section = new Property(2, int.class, "section", false, "SECTION");
        public final static Property week = new Property(3, int.class, "week", false, "WEEK");
        public final static Property courseIndex = new Property(4, int.class, "courseIndex", false, "COURSE_INDEX");
        public final static Property courseName = new Property(5, String.class, "courseName", false, "COURSE_NAME");
    }

    /**
     * Built on first use and then shared by all threads. Its creation is guarded by synchronized
     * (this).
     */
    private Query<CourseEntityBean> classCurriculumBean_CourseListQuery;

    public CourseEntityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // section, week and courseIndex are primitive ints, so their columns are NOT NULL and
        // default to 0 when unset.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_ENTITY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" INTEGER NOT NULL ," + // 1: cid
                "\"SECTION\" INTEGER NOT NULL ," + // 2: section
                "\"WEEK\" INTEGER NOT NULL ," + // 3: week
                "\"COURSE_INDEX\" INTEGER NOT NULL ," + // 4: courseIndex
                "\"COURSE_NAME\" TEXT);"); // 5: courseName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_ENTITY_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds by position, 1 to 6, after clearBindings so values never leak from a previously bound
     * course. A null id or courseName stays NULL; a NULL _id gets a fresh AUTOINCREMENT value.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseEntityBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getSection());
        stmt.bindLong(4, entity.getWeek());
        stmt.bindLong(5, entity.getCourseIndex());
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(6, courseName);
        }
    }

    /**
     * Must stay identical to the SQLiteStatement overload.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseEntityBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getSection());
        stmt.bindLong(4, entity.getWeek());
        stmt.bindLong(5, entity.getCourseIndex());
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(6, courseName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads six columns from offset onward. Only _id and COURSE_NAME can be NULL.
     */
    @Override
    public CourseEntityBean readEntity(Cursor cursor, int offset) {
        CourseEntityBean entity = new CourseEntityBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cid
            cursor.getInt(offset + 2), // section
            cursor.getInt(offset + 3), // week
            cursor.getInt(offset + 4), // courseIndex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // courseName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CourseEntityBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.getLong(offset + 1));
        entity.setSection(cursor.getInt(offset + 2));
        entity.setWeek(cursor.getInt(offset + 3));
        entity.setCourseIndex(cursor.getInt(offset + 4));
        entity.setCourseName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * Stores SQLite's new row id in the entity so it can be updated or deleted later.
     */
    @Override
    protected final Long updateKeyAfterInsert(CourseEntityBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CourseEntityBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Throws on a null entity, unlike getKey.
     */
    @Override
    public boolean hasKey(CourseEntityBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "courseList" to-many relationship of ClassCurriculumBean. */
    public List<CourseEntityBean> _queryClassCurriculumBean_CourseList(long cid) {
        // The lock lets only one thread build the query. eq(null) reserves parameter 0, which is
        // filled on each call.
        synchronized (this) {
            if (classCurriculumBean_CourseListQuery == null) {
                QueryBuilder<CourseEntityBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.cid.eq(null));
                classCurriculumBean_CourseListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance, so setting the parameter cannot
        // clash with another thread using the same query. With no orderBy, rows come back in
        // SQLite's order, and an unknown cid yields an empty list.
        Query<CourseEntityBean> query = classCurriculumBean_CourseListQuery.forCurrentThread();
        query.setParameter(0, cid);
        return query.list();
    }

}
