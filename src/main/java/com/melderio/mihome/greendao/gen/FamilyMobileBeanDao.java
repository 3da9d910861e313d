package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.FamilyMobileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for FAMILY_MOBILE_BEAN, the family numbers of each device, keyed by a local autoincrement
 * "_id".
 */
public class FamilyMobileBeanDao extends AbstractDao<FamilyMobileBean, Long> {

    public static final String TABLENAME = "FAMILY_MOBILE_BEAN";

    /**
     * Properties of entity FamilyMobileBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and its cursor offset. The bind
         * index is the ordinal plus one, so mobileNum (ordinal 3) binds at 4 and reads at offset +
         * 3.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property deviceId = new Property(1, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property rId = new Property(2, long.class, "rId", false, "R_ID");
        public final static Property mobileNum = new Property(3, String.class, "mobileNum", false, "MOBILE_NUM");
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
    }

    public FamilyMobileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix also guards the unique index below, so a repeat call with ifNotExists
        // true skips both instead of failing on the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAMILY_MOBILE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 1: deviceId
                "\"R_ID\" INTEGER NOT NULL ," + // 2: rId
                "\"MOBILE_NUM\" TEXT," + // 3: mobileNum
                "\"NAME\" TEXT);"); // 4: name
        // Add Indexes
        // One row per device and server record id, so a list sync replaces rows.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FAMILY_MOBILE_BEAN_DEVICE_ID_DESC_R_ID_DESC ON \"FAMILY_MOBILE_BEAN\"" +
                " (\"DEVICE_ID\" DESC,\"R_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the unique index with the table. With ifExists false, a missing table makes
        // execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAMILY_MOBILE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FamilyMobileBean entity) {
        // Nullable fields are bound only when non-null, so clearing first makes a skipped slot
        // store NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite assigns the next AUTOINCREMENT value and
            // never reuses a deleted id.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRId());
 
        String mobileNum = entity.getMobileNum();
        if (mobileNum != null) {
            stmt.bindString(4, mobileNum);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FamilyMobileBean entity) {
        // This overload must bind in the same order and with the same null rules as the
        // SQLiteStatement one, so change both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRId());
 
        String mobileNum = entity.getMobileNum();
        if (mobileNum != null) {
            stmt.bindString(4, mobileNum);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FamilyMobileBean readEntity(Cursor cursor, int offset) {
        // DEVICE_ID and R_ID are NOT NULL, so they are read without an isNull check.
        FamilyMobileBean entity = new FamilyMobileBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // rId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobileNum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FamilyMobileBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRId(cursor.getLong(offset + 2));
        entity.setMobileNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FamilyMobileBean entity, long rowId) {
        // rowId is the new _id, because an INTEGER PRIMARY KEY column is the SQLite rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FamilyMobileBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FamilyMobileBean entity) {
        // Unlike getKey, this throws on a null entity.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
