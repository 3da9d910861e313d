package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.BullyPhoneBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for BULLY_PHONE_BEAN, the numbers an SOS called; RID points at the BULLY_BEAN row.
 */
public class BullyPhoneBeanDao extends AbstractDao<BullyPhoneBean, Long> {

    /**
     * Must match the quoted table literal in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "BULLY_PHONE_BEAN";

    /**
     * Properties of entity BullyPhoneBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 fix the column order in CREATE TABLE and the cursor offsets in
         * readEntity. A bind index is ordinal + 1, so phone (3) binds at 4.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property rid = new Property(1, long.class, "rid", false, "RID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property callTime = new Property(4, String.class, "callTime", false, "CALL_TIME");
        public final static Property isConncet = new Property(5, int.class, "isConncet", false, "IS_CONNCET");
    }

    /**
     * Built once, on first use, and then reused for every rid value.
     */
    private Query<BullyPhoneBean> bullyBean_BullyPhoneBeansQuery;

    public BullyPhoneBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BULLY_PHONE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RID\" INTEGER NOT NULL ," + // 1: rid
                "\"NAME\" TEXT," + // 2: name
                "\"PHONE\" TEXT," + // 3: phone
                "\"CALL_TIME\" TEXT," + // 4: callTime
                "\"IS_CONNCET\" INTEGER NOT NULL );"); // 5: isConncet
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BULLY_PHONE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Both bindValues overloads must bind the same columns at the same indexes. Because of
     * clearBindings, a skipped null field stays NULL instead of keeping the last entity's value. A
     * null id leaves "_id" NULL, so SQLite assigns the next AUTOINCREMENT value.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BullyPhoneBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // RID and IS_CONNCET are NOT NULL primitives, so they are always bound; an unset value is
        // stored as 0, not NULL.
        stmt.bindLong(2, entity.getRid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String callTime = entity.getCallTime();
        if (callTime != null) {
            stmt.bindString(5, callTime);
        }
        stmt.bindLong(6, entity.getIsConncet());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BullyPhoneBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String callTime = entity.getCallTime();
        if (callTime != null) {
            stmt.bindString(5, callTime);
        }
        stmt.bindLong(6, entity.getIsConncet());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * The key and the TEXT columns go through isNull, so NULL comes back as null. NOT NULL columns
     * are read directly into primitives.
     */
    @Override
    public BullyPhoneBean readEntity(Cursor cursor, int offset) {
        BullyPhoneBean entity = new BullyPhoneBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // rid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // callTime
            cursor.getInt(offset + 5) // isConncet
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BullyPhoneBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRid(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCallTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsConncet(cursor.getInt(offset + 5));
     }
    
    /**
     * Runs after an insert and copies the new rowid into the entity, so a later update or delete
     * hits that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(BullyPhoneBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BullyPhoneBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this requires a non-null entity.
     */
    @Override
    public boolean hasKey(BullyPhoneBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "bullyPhoneBeans" to-many relationship of BullyBean. */
    public List<BullyPhoneBean> _queryBullyBean_BullyPhoneBeans(long rid) {
        // Only the one-time build is locked. forCurrentThread gives each thread its own copy, so
        // setParameter calls cannot clash.
        synchronized (this) {
            if (bullyBean_BullyPhoneBeansQuery == null) {
                QueryBuilder<BullyPhoneBean> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; each call sets its real value.
                queryBuilder.where(Properties.rid.eq(null));
                bullyBean_BullyPhoneBeansQuery = queryBuilder.build();
            }
        }
        Query<BullyPhoneBean> query = bullyBean_BullyPhoneBeansQuery.forCurrentThread();
        query.setParameter(0, rid);
        return query.list();
    }

}
