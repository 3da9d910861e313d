package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.ClassBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for CLASS_BEAN, keyed by the server's class id stored in "_id".
 */
public class ClassBeanDao extends AbstractDao<ClassBean, Long> {

    /**
     * Must match the quoted table literal in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "CLASS_BEAN";

    /**
     * Properties of entity ClassBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ClassId is both the entity key and the "_id" column. Ordinals 0 to 8 set the column
         * order, cursor offsets and bind index (ordinal + 1), so CreatorId (8) binds at 9.
         */
        public final static Property ClassId = new Property(0, Long.class, "classId", true, "_id");
        public final static Property SchoolName = new Property(1, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property ClassName = new Property(2, String.class, "className", false, "CLASS_NAME");
        public final static Property ClassIcon = new Property(3, String.class, "classIcon", false, "CLASS_ICON");
        public final static Property ClassType = new Property(4, int.class, "classType", false, "CLASS_TYPE");
        public final static Property Creator = new Property(5, String.class, "creator", false, "CREATOR");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Course = new Property(7, String.class, "course", false, "COURSE");
        public final static Property CreatorId = new Property(8, long.class, "creatorId", false, "CREATOR_ID");
    }

    public ClassBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" has no AUTOINCREMENT, so a given classId is stored unchanged. A second plain
        // insert with the same id breaks the PRIMARY KEY constraint; the row has to be replaced or
        // updated instead.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: classId
                "\"SCHOOL_NAME\" TEXT," + // 1: schoolName
                "\"CLASS_NAME\" TEXT," + // 2: className
                "\"CLASS_ICON\" TEXT," + // 3: classIcon
                "\"CLASS_TYPE\" INTEGER NOT NULL ," + // 4: classType
                "\"CREATOR\" TEXT," + // 5: creator
                "\"CREATE_TIME\" TEXT," + // 6: createTime
                "\"COURSE\" TEXT," + // 7: course
                "\"CREATOR_ID\" INTEGER NOT NULL );"); // 8: creatorId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * A non-null classId is bound at index 1, so the given id becomes the row key. Thanks to
     * clearBindings, null text fields stay NULL rather than keeping earlier values. Both overloads
     * must bind the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassBean entity) {
        stmt.clearBindings();
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(1, classId);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(2, schoolName);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(3, className);
        }
 
        String classIcon = entity.getClassIcon();
        if (classIcon != null) {
            stmt.bindString(4, classIcon);
        }
        // CLASS_TYPE and CREATOR_ID are NOT NULL primitives, so they are always bound; unset
        // values are stored as 0.
        stmt.bindLong(5, entity.getClassType());
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(6, creator);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(8, course);
        }
        stmt.bindLong(9, entity.getCreatorId());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassBean entity) {
        stmt.clearBindings();
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(1, classId);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(2, schoolName);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(3, className);
        }
 
        String classIcon = entity.getClassIcon();
        if (classIcon != null) {
            stmt.bindString(4, classIcon);
        }
        stmt.bindLong(5, entity.getClassType());
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(6, creator);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(8, course);
        }
        stmt.bindLong(9, entity.getCreatorId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Offsets follow the ordinals above. The six TEXT columns and the key may be NULL and come
     * back as null.
     */
    @Override
    public ClassBean readEntity(Cursor cursor, int offset) {
        ClassBean entity = new ClassBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // classId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // schoolName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // className
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // classIcon
            cursor.getInt(offset + 4), // classType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // creator
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // course
            cursor.getLong(offset + 8) // creatorId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassBean entity, int offset) {
        entity.setClassId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSchoolName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClassType(cursor.getInt(offset + 4));
        entity.setCreator(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCourse(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatorId(cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClassBean entity, long rowId) {
        // "_id" is the class id itself; a null one takes the rowid SQLite picks.
        entity.setClassId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassBean entity) {
        if(entity != null) {
            return entity.getClassId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity. It is false only when classId is null.
     */
    @Override
    public boolean hasKey(ClassBean entity) {
        return entity.getClassId() != null;
    }

    /**
     * Allows update() on loaded entities.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
