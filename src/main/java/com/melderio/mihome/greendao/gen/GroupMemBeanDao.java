package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.GroupMemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for GROUP_MEM_BEAN, the members of each chat group, keyed by a local autoincrement "_id".
 */
public class GroupMemBeanDao extends AbstractDao<GroupMemBean, Long> {

    public static final String TABLENAME = "GROUP_MEM_BEAN";

    /**
     * Properties of entity GroupMemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * As in the other DAOs, the ordinal, the bind index minus one and the cursor offset all
         * refer to the same column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property groupId = new Property(1, long.class, "groupId", false, "GROUP_ID");
        public final static Property memberId = new Property(2, long.class, "memberId", false, "MEMBER_ID");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property alias = new Property(4, String.class, "alias", false, "ALIAS");
        public final static Property headImage = new Property(5, String.class, "headImage", false, "HEAD_IMAGE");
        public final static Property type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property op = new Property(7, int.class, "op", false, "OP");
    }

    public GroupMemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same flag also guards the unique index, so a second call on an existing database
        // creates neither the table nor the index again.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, so "_id" only ever
        // grows.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupId
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 2: memberId
                "\"NAME\" TEXT," + // 3: name
                "\"ALIAS\" TEXT," + // 4: alias
                "\"HEAD_IMAGE\" TEXT," + // 5: headImage
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"OP\" INTEGER NOT NULL );"); // 7: op
        // Add Indexes
        // One row per group and member, so an added member replaces its old row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GROUP_MEM_BEAN_GROUP_ID_DESC_MEMBER_ID_DESC ON \"GROUP_MEM_BEAN\"" +
                " (\"GROUP_ID\" DESC,\"MEMBER_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMemBean entity) {
        // Clears the bindings left by the previous entity, so a null name, alias or headImage is
        // stored as NULL and not as an old value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the next autoincrement value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // groupId and memberId are always bound. The pair must be unique, so a plain insert of a
        // pair that already exists fails with a constraint error.
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getMemberId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(5, alias);
        }
 
        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(6, headImage);
        }
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getOp());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMemBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getMemberId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(5, alias);
        }
 
        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(6, headImage);
        }
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getOp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupMemBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position. name, alias and headImage are all String, and so are
        // easy to misorder without a compile error.
        GroupMemBean entity = new GroupMemBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // groupId
            cursor.getLong(offset + 2), // memberId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // alias
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headImage
            cursor.getInt(offset + 6), // type
            cursor.getInt(offset + 7) // op
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupMemBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getLong(offset + 1));
        entity.setMemberId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlias(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeadImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setOp(cursor.getInt(offset + 7));
     }
    
    /**
     * rowId is the new "_id", copied into the entity so that later updates and deletes by key find
     * the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(GroupMemBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupMemBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this method expects a non-null entity.
     */
    @Override
    public boolean hasKey(GroupMemBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
