package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.FeedBackBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for FEED_BACK_BEAN, the feedback the user sent from this phone.
 */
public class FeedBackBeanDao extends AbstractDao<FeedBackBean, Long> {

    public static final String TABLENAME = "FEED_BACK_BEAN";

    /**
     * Properties of entity FeedBackBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column order here, in createTable, in both bindValues and in readEntity must agree.
         * For example, time is ordinal 1, bind index 2 and cursor offset + 1.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TIME is TEXT, so ordering by it compares strings character by character, not instants.
         */
        public final static Property time = new Property(1, String.class, "time", false, "TIME");
        public final static Property contactType = new Property(2, String.class, "contactType", false, "CONTACT_TYPE");
        public final static Property content = new Property(3, String.class, "content", false, "CONTENT");
    }

    public FeedBackBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id accepts NULL, so an entity with only defaults still inserts.
        db.execSQL("CREATE TABLE " + constraint + "\"FEED_BACK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" TEXT," + // 1: time
                "\"CONTACT_TYPE\" TEXT," + // 2: contactType
                "\"CONTENT\" TEXT);"); // 3: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEED_BACK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FeedBackBean entity) {
        // Clearing first means each null field goes in as NULL instead of keeping a value bound
        // for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        String contactType = entity.getContactType();
        if (contactType != null) {
            stmt.bindString(3, contactType);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FeedBackBean entity) {
        // This must match the SQLiteStatement overload above in order and null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        String contactType = entity.getContactType();
        if (contactType != null) {
            stmt.bindString(3, contactType);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FeedBackBean readEntity(Cursor cursor, int offset) {
        // Each nullable column maps SQL NULL to a Java null through the isNull check.
        FeedBackBean entity = new FeedBackBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contactType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FeedBackBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContactType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FeedBackBean entity, long rowId) {
        // Called after an insert with the new rowid, so the passed entity carries its key from
        // then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FeedBackBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FeedBackBean entity) {
        // The entity must be non-null. save() inserts when this is false and updates otherwise.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
