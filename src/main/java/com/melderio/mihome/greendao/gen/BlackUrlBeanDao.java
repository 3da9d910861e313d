package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.BlackUrlBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the BLACK_URL_BEAN table, the blacklist twin of WHITE_URL_BEAN, keyed by an
 * autoincrement "_id".
 */
public class BlackUrlBeanDao extends AbstractDao<BlackUrlBean, Long> {

    public static final String TABLENAME = "BLACK_URL_BEAN";

    /**
     * Properties of entity BlackUrlBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is null until the first insert. updateKeyAfterInsert then sets it from the new row
         * id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * deviceId and rid are primitive longs, so their columns are NOT NULL and are always
         * bound.
         */
        public final static Property deviceId = new Property(1, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property rid = new Property(2, long.class, "rid", false, "RID");
        public final static Property blackUrl = new Property(3, String.class, "blackUrl", false, "BLACK_URL");
        public final static Property blackName = new Property(4, String.class, "blackName", false, "BLACK_NAME");
    }

    public BlackUrlBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the index, so createTable with ifNotExists can run again on an
        // existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK_URL_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 1: deviceId
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"BLACK_URL\" TEXT," + // 3: blackUrl
                "\"BLACK_NAME\" TEXT);"); // 4: blackName
        // Add Indexes
        // One row per device and server record id, as for the whitelist, so a re-sync
        // replaces rows instead of adding copies.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BLACK_URL_BEAN_DEVICE_ID_DESC_RID_DESC ON \"BLACK_URL_BEAN\"" +
                " (\"DEVICE_ID\" DESC,\"RID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK_URL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlackUrlBean entity) {
        // Clearing first makes every skipped null field bind as NULL, not as the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id is NULL, so SQLite assigns the next autoincrement key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRid());
 
        String blackUrl = entity.getBlackUrl();
        if (blackUrl != null) {
            stmt.bindString(4, blackUrl);
        }
 
        String blackName = entity.getBlackName();
        if (blackName != null) {
            stmt.bindString(5, blackName);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload. Column numbers are 1-based and are the
     * Properties ordinal plus one. Both must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BlackUrlBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRid());
 
        String blackUrl = entity.getBlackUrl();
        if (blackUrl != null) {
            stmt.bindString(4, blackUrl);
        }
 
        String blackName = entity.getBlackName();
        if (blackName != null) {
            stmt.bindString(5, blackName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. A join can place them
        // after other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlackUrlBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties ordinals 0 to 4.
        BlackUrlBean entity = new BlackUrlBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // rid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // blackUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // blackName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BlackUrlBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRid(cursor.getLong(offset + 2));
        entity.setBlackUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBlackName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BlackUrlBean entity, long rowId) {
        // "_id" is an INTEGER PRIMARY KEY, so the SQLite row id is the key itself.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BlackUrlBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BlackUrlBean entity) {
        // A bean without an id is new. Update and delete by key need an id.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
