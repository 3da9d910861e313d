package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.UrlStateBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for URL_STATE_BEAN, the web pages the devices visited, keyed by a local autoincrement "_id".
 */
public class UrlStateBeanDao extends AbstractDao<UrlStateBean, Long> {

    /**
     * This must match the literal used in createTable and dropTable.
     */
    public static final String TABLENAME = "URL_STATE_BEAN";

    /**
     * Properties of entity UrlStateBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give the column order shared by createTable, the bind indices (ordinal + 1) and
         * the cursor offsets (offset + ordinal).
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property deviceId = new Property(1, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property url = new Property(2, String.class, "url", false, "URL");
        public final static Property time = new Property(3, String.class, "time", false, "TIME");
        public final static Property length = new Property(4, int.class, "length", false, "LENGTH");
        public final static Property title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property date = new Property(6, String.class, "date", false, "DATE");
    }

    public UrlStateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only deviceId and length are NOT NULL. Every string may be NULL, and AUTOINCREMENT keeps
        // ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"URL_STATE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 1: deviceId
                "\"URL\" TEXT," + // 2: url
                "\"TIME\" TEXT," + // 3: time
                "\"LENGTH\" INTEGER NOT NULL ," + // 4: length
                "\"TITLE\" TEXT," + // 5: title
                "\"DATE\" TEXT);"); // 6: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"URL_STATE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UrlStateBean entity) {
        // This clears the previous entity's values from the reused statement; a null string below
        // is then stored as NULL.
        stmt.clearBindings();
 
        // With no id bound, the insert gets a fresh autoincrement id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        stmt.bindLong(5, entity.getLength());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UrlStateBean entity) {
        // This overload is kept identical to the SQLiteStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        stmt.bindLong(5, entity.getLength());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UrlStateBean readEntity(Cursor cursor, int offset) {
        // String columns go through isNull so NULL stays null. The NOT NULL integers are read
        // directly.
        UrlStateBean entity = new UrlStateBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.getInt(offset + 4), // length
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UrlStateBean entity, int offset) {
        // Refreshes an existing instance field by field from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLength(cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UrlStateBean entity, long rowId) {
        // Stores the generated rowid in the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UrlStateBean entity) {
        // Returns null for a null entity; hasKey does not accept one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UrlStateBean entity) {
        // An entity without an id is taken as not yet inserted.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
