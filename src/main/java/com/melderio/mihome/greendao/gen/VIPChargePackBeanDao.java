/*
 * Maps VIPChargePackBean objects to rows of the VIPCHARGE_PACK_BEAN table and back for greenDAO's
 * AbstractDao. The DAO keeps no state of its own. bindValues writes the ten fields into a prepared
 * statement in column order, and readEntity rebuilds or refills an entity from a cursor using the
 * same order. The Long id is the key: SQLite assigns it on insert when it is null, and
 * updateKeyAfterInsert then copies it into the entity. Both bindValues overloads and both
 * readEntity methods must follow the column order set by Properties and createTable.
 */
package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.VIPChargePackBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIPCHARGE_PACK_BEAN".
*/
public class VIPChargePackBeanDao extends AbstractDao<VIPChargePackBean, Long> {

    public static final String TABLENAME = "VIPCHARGE_PACK_BEAN";

    /**
     * Properties of entity VIPChargePackBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal in each Property is the column's position, starting at 0. readEntity adds
         * the caller's offset to it, and bindValues adds one to it.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property total = new Property(2, int.class, "total", false, "TOTAL");
        public final static Property original = new Property(3, int.class, "original", false, "ORIGINAL");
        public final static Property des = new Property(4, String.class, "des", false, "DES");
        public final static Property wechatPay = new Property(5, int.class, "wechatPay", false, "WECHAT_PAY");
        public final static Property alipay = new Property(6, int.class, "alipay", false, "ALIPAY");
        public final static Property months = new Property(7, int.class, "months", false, "MONTHS");
        public final static Property des2 = new Property(8, String.class, "des2", false, "DES2");
        /**
         * The Java property name here is "Type2" while its column is "TYPE2". Only the column name
         * takes part in SQL.
         */
        public final static Property type2 = new Property(9, int.class, "Type2", false, "TYPE2");
    }


    public VIPChargePackBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only des and des2 may hold NULL. Every int column is NOT NULL, which is why the readers
        // call getInt on them without checking for null.
        db.execSQL("CREATE TABLE " + constraint + "\"VIPCHARGE_PACK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"TOTAL\" INTEGER NOT NULL ," + // 2: total
                "\"ORIGINAL\" INTEGER NOT NULL ," + // 3: original
                "\"DES\" TEXT," + // 4: des
                "\"WECHAT_PAY\" INTEGER NOT NULL ," + // 5: wechatPay
                "\"ALIPAY\" INTEGER NOT NULL ," + // 6: alipay
                "\"MONTHS\" INTEGER NOT NULL ," + // 7: months
                "\"DES2\" TEXT," + // 8: des2
                "\"TYPE2\" INTEGER NOT NULL );"); // 9: type2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIPCHARGE_PACK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VIPChargePackBean entity) {
        // Clearing first makes a null id, des or des2 bind as NULL instead of keeping the previous
        // entity's value, since the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, slot 1 stays NULL and SQLite generates the INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getOriginal());
 
        String des = entity.getDes();
        if (des != null) {
            // Bind position 5 matches property ordinal 4, which is des.
            stmt.bindString(5, des);
        }
        stmt.bindLong(6, entity.getWechatPay());
        stmt.bindLong(7, entity.getAlipay());
        stmt.bindLong(8, entity.getMonths());
 
        String des2 = entity.getDes2();
        if (des2 != null) {
            stmt.bindString(9, des2);
        }
        // type2 has ordinal 9, so it is the last slot, position 10.
        stmt.bindLong(10, entity.getType2());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VIPChargePackBean entity) {
        // This overload does the same work for Android's SQLiteStatement. Any change to the column
        // order must be made in both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getOriginal());
 
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(5, des);
        }
        stmt.bindLong(6, entity.getWechatPay());
        stmt.bindLong(7, entity.getAlipay());
        stmt.bindLong(8, entity.getMonths());
 
        String des2 = entity.getDes2();
        if (des2 != null) {
            stmt.bindString(9, des2);
        }
        stmt.bindLong(10, entity.getType2());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. It returns null when "_id" is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VIPChargePackBean readEntity(Cursor cursor, int offset) {
        // Values are passed to the constructor in ordinal order. With offset 0, des comes from
        // column 4 and months from column 7.
        VIPChargePackBean entity = new VIPChargePackBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // total
            cursor.getInt(offset + 3), // original
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // des
            cursor.getInt(offset + 5), // wechatPay
            cursor.getInt(offset + 6), // alipay
            cursor.getInt(offset + 7), // months
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // des2
            cursor.getInt(offset + 9) // type2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VIPChargePackBean entity, int offset) {
        // Refills an existing entity in place, using the same columns and null handling as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTotal(cursor.getInt(offset + 2));
        entity.setOriginal(cursor.getInt(offset + 3));
        entity.setDes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWechatPay(cursor.getInt(offset + 5));
        entity.setAlipay(cursor.getInt(offset + 6));
        entity.setMonths(cursor.getInt(offset + 7));
        entity.setDes2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType2(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VIPChargePackBean entity, long rowId) {
        // rowId is the value SQLite assigned to "_id". Storing it lets the entity be updated or
        // deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VIPChargePackBean entity) {
        if(entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VIPChargePackBean entity) {
        // An entity not yet inserted with a null id has no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
