/*
 * Maps VIPBindDevBean objects to rows of the VIPBIND_DEV_BEAN table and back for greenDAO's
 * AbstractDao, which calls these hooks during inserts, loads and updates. Writing goes through
 * bindValues, which copies the fields into a prepared statement by position. Reading goes through
 * readKey and readEntity, which pull the same positions from a cursor. After an insert, the row id
 * is written back into devId. Loaded entities receive the DAO's session, and queryByVipAccounId
 * lazily builds one cached query and then reuses it on every later call.
 */
package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.VIPBindDevBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "VIPBIND_DEV_BEAN".
*/
public class VIPBindDevBeanDao extends AbstractDao<VIPBindDevBean, Long> {

    public static final String TABLENAME = "VIPBIND_DEV_BEAN";

    /**
     * Properties of entity VIPBindDevBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag makes devId the primary key, stored in column "_id". Its ordinal 0 is the
         * cursor offset used by readKey and readEntity.
         */
        public final static Property DevId = new Property(0, Long.class, "devId", true, "_id");
        public final static Property DevType = new Property(1, int.class, "devType", false, "DEV_TYPE");
        /**
         * This column is the filter that queryByVipAccounId matches on.
         */
        public final static Property VipAccounId = new Property(2, Long.class, "vipAccounId", false, "VIP_ACCOUN_ID");
    }

    /**
     * Kept so attachEntity can hand this session to every entity it attaches.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to queryByVipAccounId and then shared by all later calls and
     * threads, which is why it is created under the DAO's lock.
     */
    private Query<VIPBindDevBean> vipAccounBeanDevList_VipAccounDevListQuery;

    public VIPBindDevBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is declared INTEGER PRIMARY KEY, so SQLite picks the value when none is bound.
        // That generated value is the rowId that updateKeyAfterInsert stores back.
        db.execSQL("CREATE TABLE " + constraint + "\"VIPBIND_DEV_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: devId
                "\"DEV_TYPE\" INTEGER NOT NULL ," + // 1: devType
                "\"VIP_ACCOUN_ID\" INTEGER);"); // 2: vipAccounId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIPBIND_DEV_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VIPBindDevBean entity) {
        // Statements are reused between entities. Without clearing, a null devId or vipAccounId
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long devId = entity.getDevId();
        if (devId != null) {
            // Bind positions are 1-based, so a property's ordinal plus one gives its position;
            // devId (ordinal 0) binds at 1 and devType at 2.
            stmt.bindLong(1, devId);
        }
        stmt.bindLong(2, entity.getDevType());
 
        Long vipAccounId = entity.getVipAccounId();
        if (vipAccounId != null) {
            stmt.bindLong(3, vipAccounId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VIPBindDevBean entity) {
        stmt.clearBindings();
 
        Long devId = entity.getDevId();
        if (devId != null) {
            stmt.bindLong(1, devId);
        }
        stmt.bindLong(2, entity.getDevType());
 
        Long vipAccounId = entity.getVipAccounId();
        if (vipAccounId != null) {
            stmt.bindLong(3, vipAccounId);
        }
    }

    @Override
    protected final void attachEntity(VIPBindDevBean entity) {
        super.attachEntity(entity);
        // AbstractDao calls this for entities it loads or inserts, after super has registered
        // them.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the row sit inside a wider cursor. With offset 3, the key is read from
        // cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VIPBindDevBean readEntity(Cursor cursor, int offset) {
        // devType is NOT NULL in the table, so it is read with getInt and no null check. The two
        // Long columns map SQL NULL to a Java null.
        VIPBindDevBean entity = new VIPBindDevBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // devId
            cursor.getInt(offset + 1), // devType
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // vipAccounId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VIPBindDevBean entity, int offset) {
        entity.setDevId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevType(cursor.getInt(offset + 1));
        entity.setVipAccounId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VIPBindDevBean entity, long rowId) {
        // Fills in the id that SQLite assigned when devId was null at insert.
        entity.setDevId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VIPBindDevBean entity) {
        if(entity != null) {
            return entity.getDevId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VIPBindDevBean entity) {
        return entity.getDevId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Lists the devices bound to the given VIP account id. */
    public List<VIPBindDevBean> queryByVipAccounId(Long vipAccounId) {
        synchronized (this) {
            // The query is built once, with a placeholder value that setParameter replaces on each
            // call.
            if (vipAccounBeanDevList_VipAccounDevListQuery == null) {
                QueryBuilder<VIPBindDevBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.VipAccounId.eq(null));
                vipAccounBeanDevList_VipAccounDevListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the query, so setting a parameter
        // here does not change the copy another thread is running.
        Query<VIPBindDevBean> query = vipAccounBeanDevList_VipAccounDevListQuery.forCurrentThread();
        // Index 0 is the first and only where-condition, the VipAccounId match.
        query.setParameter(0, vipAccounId);
        return query.list();
    }

}
