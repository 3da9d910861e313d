package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.RemoteScreenBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for REMOTE_SCREEN_BEAN, the screenshots taken of a device; the table has no key column.
 */
public class RemoteScreenBeanDao extends AbstractDao<RemoteScreenBean, Void> {

    /**
     * Both columns are nullable TEXT, so any field may be absent; a row with both columns NULL is
     * still a valid row.
     */
    public static final String TABLENAME = "REMOTE_SCREEN_BEAN";

    /**
     * Properties of entity RemoteScreenBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position: ordinal n is read at cursor offset + n and bound at
         * statement index n + 1.
         */
        public final static Property path = new Property(0, String.class, "path", false, "PATH");
        public final static Property time = new Property(1, String.class, "time", false, "TIME");
    }

    public RemoteScreenBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REMOTE_SCREEN_BEAN\" (" + //
                "\"PATH\" TEXT," + // 0: path
                "\"TIME\" TEXT);"); // 1: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMOTE_SCREEN_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Statements are reused. A null field is skipped rather than bound, so it is stored as NULL.
     * Clearing first keeps the previous entity's value from being written in its place.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RemoteScreenBean entity) {
        stmt.clearBindings();
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(1, path);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
    }

    /**
     * This must bind the same indexes as the SQLiteStatement overload. A change to one goes into
     * the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RemoteScreenBean entity) {
        stmt.clearBindings();
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(1, path);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column.
        return null;
    }    

    /**
     * The offset is where this entity's columns start in the cursor, so the columns need not begin
     * at 0.
     */
    @Override
    public RemoteScreenBean readEntity(Cursor cursor, int offset) {
        RemoteScreenBean entity = new RemoteScreenBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // path
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RemoteScreenBean entity, int offset) {
        entity.setPath(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * Returning null leaves the insert's rowId unrecorded, so an inserted entity cannot be found
     * again through a key.
     */
    @Override
    protected final Void updateKeyAfterInsert(RemoteScreenBean entity, long rowId) {
        // The table has no primary key column.
        return null;
    }
    
    @Override
    public Void getKey(RemoteScreenBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(RemoteScreenBean entity) {
        // Without a key every entity counts as unsaved.
        return false;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
