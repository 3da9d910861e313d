/*
 * Maps VipPayHisBean objects to rows of the VIP_PAY_HIS_BEAN table for greenDAO's AbstractDao. The
 * table has no primary-key column, so the key type is Void. Every key hook here (readKey, getKey,
 * updateKeyAfterInsert) returns null, and hasKey is false. Data moves only through bindValues,
 * which writes the nine fields into a prepared statement by position, and through the two
 * readEntity methods, which read the same positions back from a cursor. The DAO holds no fields
 * besides what AbstractDao keeps.
 */
package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.VipPayHisBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIP_PAY_HIS_BEAN".
*/
public class VipPayHisBeanDao extends AbstractDao<VipPayHisBean, Void> {

    public static final String TABLENAME = "VIP_PAY_HIS_BEAN";

    /**
     * Properties of entity VipPayHisBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Every property is created with the primary-key flag false. That is what leaves this
         * table without a key column.
         */
        public final static Property vipId = new Property(0, long.class, "vipId", false, "VIP_ID");
        public final static Property orderId = new Property(1, long.class, "orderId", false, "ORDER_ID");
        public final static Property vipPayType = new Property(2, int.class, "vipPayType", false, "VIP_PAY_TYPE");
        public final static Property payTime = new Property(3, String.class, "payTime", false, "PAY_TIME");
        public final static Property payName = new Property(4, String.class, "payName", false, "PAY_NAME");
        /**
         * payMethod, payCount and the other int or long columns are primitives, so they can never
         * be null and are bound and read without null checks.
         */
        public final static Property payMethod = new Property(5, int.class, "payMethod", false, "PAY_METHOD");
        public final static Property payCount = new Property(6, int.class, "payCount", false, "PAY_COUNT");
        public final static Property startTime = new Property(7, String.class, "startTime", false, "START_TIME");
        public final static Property expireTime = new Property(8, String.class, "expireTime", false, "EXPIRE_TIME");
    }


    public VipPayHisBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY. Rows can only be told apart by SQLite's implicit
        // rowid, which this DAO never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"VIP_PAY_HIS_BEAN\" (" + //
                "\"VIP_ID\" INTEGER NOT NULL ," + // 0: vipId
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 1: orderId
                "\"VIP_PAY_TYPE\" INTEGER NOT NULL ," + // 2: vipPayType
                "\"PAY_TIME\" TEXT," + // 3: payTime
                "\"PAY_NAME\" TEXT," + // 4: payName
                "\"PAY_METHOD\" INTEGER NOT NULL ," + // 5: payMethod
                "\"PAY_COUNT\" INTEGER NOT NULL ," + // 6: payCount
                "\"START_TIME\" TEXT," + // 7: startTime
                "\"EXPIRE_TIME\" TEXT);"); // 8: expireTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIP_PAY_HIS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VipPayHisBean entity) {
        // The statement is reused. Clearing it makes any null String field bind as NULL rather
        // than inheriting the last entity's text.
        stmt.clearBindings();
        // vipId, orderId and vipPayType are primitives and NOT NULL columns, so they are bound
        // unconditionally at positions 1 to 3.
        stmt.bindLong(1, entity.getVipId());
        stmt.bindLong(2, entity.getOrderId());
        stmt.bindLong(3, entity.getVipPayType());
 
        String payTime = entity.getPayTime();
        if (payTime != null) {
            // payTime has ordinal 3 and binds at position 4; when it is null the slot stays NULL,
            // which the TEXT column allows.
            stmt.bindString(4, payTime);
        }
 
        String payName = entity.getPayName();
        if (payName != null) {
            stmt.bindString(5, payName);
        }
        // payMethod and payCount sit between the nullable text fields at positions 6 and 7. Their
        // order must match createTable and the readers.
        stmt.bindLong(6, entity.getPayMethod());
        stmt.bindLong(7, entity.getPayCount());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(8, startTime);
        }
 
        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(9, expireTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VipPayHisBean entity) {
        // Mirrors the DatabaseStatement overload exactly for Android's SQLiteStatement. Edit both
        // together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getVipId());
        stmt.bindLong(2, entity.getOrderId());
        stmt.bindLong(3, entity.getVipPayType());
 
        String payTime = entity.getPayTime();
        if (payTime != null) {
            stmt.bindString(4, payTime);
        }
 
        String payName = entity.getPayName();
        if (payName != null) {
            stmt.bindString(5, payName);
        }
        stmt.bindLong(6, entity.getPayMethod());
        stmt.bindLong(7, entity.getPayCount());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(8, startTime);
        }
 
        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(9, expireTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the offset is ignored and the result is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public VipPayHisBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal. With offset 2, vipId comes from column 2 and
        // expireTime from column 10. Only the four TEXT columns are checked for NULL.
        VipPayHisBean entity = new VipPayHisBean( //
            cursor.getLong(offset + 0), // vipId
            cursor.getLong(offset + 1), // orderId
            cursor.getInt(offset + 2), // vipPayType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // payTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // payName
            cursor.getInt(offset + 5), // payMethod
            cursor.getInt(offset + 6), // payCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // startTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // expireTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VipPayHisBean entity, int offset) {
        // Overwrites every field of the given entity from the current cursor row, in the same
        // order the constructor path uses.
        entity.setVipId(cursor.getLong(offset + 0));
        entity.setOrderId(cursor.getLong(offset + 1));
        entity.setVipPayType(cursor.getInt(offset + 2));
        entity.setPayTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPayName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPayMethod(cursor.getInt(offset + 5));
        entity.setPayCount(cursor.getInt(offset + 6));
        entity.setStartTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExpireTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(VipPayHisBean entity, long rowId) {
        // The table has no primary key column
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(VipPayHisBean entity) {
        // With no key column, no entity has a key, whatever its field values are.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VipPayHisBean entity) {
        // Always false, consistent with getKey returning null for every entity.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
