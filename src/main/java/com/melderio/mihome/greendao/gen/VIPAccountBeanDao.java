package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.VIPAccountBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for VIP_ACCOUNT_BEAN, the VIP accounts of the user, keyed by the VIP id in "_id"; the
 * devices of an account are the VIP_BIND_DEV_BEAN rows pointing at it.
 */
public class VIPAccountBeanDao extends AbstractDao<VIPAccountBean, Long> {

    /**
     * The table is VIPACCOUNT_BEAN, with no underscore after VIP. createTable, dropTable and any
     * raw SQL must use exactly this name.
     */
    public static final String TABLENAME = "VIPACCOUNT_BEAN";

    /**
     * Properties of entity VIPAccountBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals fix the column order for createTable, the bind indices (ordinal + 1) and
         * the cursor offsets (offset + ordinal).
         */
        public final static Property vipId = new Property(0, Long.class, "vipId", true, "_id");
        public final static Property uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property uName = new Property(2, String.class, "uName", false, "U_NAME");
        public final static Property type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property isCancel = new Property(4, int.class, "isCancel", false, "IS_CANCEL");
        public final static Property expire = new Property(5, String.class, "expire", false, "EXPIRE");
        public final static Property isExpire = new Property(6, int.class, "isExpire", false, "IS_EXPIRE");
    }

    /**
     * Kept so attachEntity can hand it to every entity this DAO loads or inserts.
     */
    private DaoSession daoSession;

    public VIPAccountBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY without AUTOINCREMENT, so a row keeps the VIP id it is
        // inserted with; only a null id lets SQLite choose.
        db.execSQL("CREATE TABLE " + constraint + "\"VIPACCOUNT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: vipId
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"U_NAME\" TEXT," + // 2: uName
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"IS_CANCEL\" INTEGER NOT NULL ," + // 4: isCancel
                "\"EXPIRE\" TEXT," + // 5: expire
                "\"IS_EXPIRE\" INTEGER NOT NULL );"); // 6: isExpire
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIPACCOUNT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VIPAccountBean entity) {
        // The statement is reused, so the previous entity's values are cleared; unbound strings
        // are written as NULL.
        stmt.clearBindings();
 
        // A set vipId is written as the row id, so inserting the same VIP twice fails unless the
        // insert replaces the row.
        Long vipId = entity.getVipId();
        if (vipId != null) {
            stmt.bindLong(1, vipId);
        }
        stmt.bindLong(2, entity.getUid());
 
        String uName = entity.getUName();
        if (uName != null) {
            stmt.bindString(3, uName);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getIsCancel());
 
        String expire = entity.getExpire();
        if (expire != null) {
            stmt.bindString(6, expire);
        }
        stmt.bindLong(7, entity.getIsExpire());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VIPAccountBean entity) {
        stmt.clearBindings();
 
        Long vipId = entity.getVipId();
        if (vipId != null) {
            stmt.bindLong(1, vipId);
        }
        stmt.bindLong(2, entity.getUid());
 
        String uName = entity.getUName();
        if (uName != null) {
            stmt.bindString(3, uName);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getIsCancel());
 
        String expire = entity.getExpire();
        if (expire != null) {
            stmt.bindString(6, expire);
        }
        stmt.bindLong(7, entity.getIsExpire());
    }

    @Override
    protected final void attachEntity(VIPAccountBean entity) {
        super.attachEntity(entity);
        // Loaded and inserted entities get the session, so their relations can be resolved.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VIPAccountBean readEntity(Cursor cursor, int offset) {
        // Only the two string columns and the key are checked for NULL; the int columns are NOT
        // NULL.
        VIPAccountBean entity = new VIPAccountBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vipId
            cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uName
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // isCancel
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // expire
            cursor.getInt(offset + 6) // isExpire
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VIPAccountBean entity, int offset) {
        // Refreshes every field of an existing instance from the row.
        entity.setVipId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setUName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setIsCancel(cursor.getInt(offset + 4));
        entity.setExpire(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsExpire(cursor.getInt(offset + 6));
     }
    
    /**
     * rowId equals vipId when one was bound; it differs only when vipId was null.
     */
    @Override
    protected final Long updateKeyAfterInsert(VIPAccountBean entity, long rowId) {
        // "_id" is the VIP id itself.
        entity.setVipId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VIPAccountBean entity) {
        if(entity != null) {
            // Returns null for a null entity; hasKey does not accept one.
            return entity.getVipId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VIPAccountBean entity) {
        // An account without an id is treated as new.
        return entity.getVipId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets cached accounts be updated and refreshed in place.
        return true;
    }
    
}
