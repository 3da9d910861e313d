package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.GroupBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for GROUP_BEAN, the chat groups, keyed by the server's group id in "_id".
 */
public class GroupBeanDao extends AbstractDao<GroupBean, Long> {

    /**
     * Must equal the name quoted in createTable and dropTable, which spell it out again rather
     * than use this constant.
     */
    public static final String TABLENAME = "GROUP_BEAN";

    /**
     * Properties of entity GroupBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0..7 follow the CREATE TABLE column order. Bind indexes are ordinal + 1 and
         * cursor offsets are offset + ordinal, so all three must change together.
         */
        public final static Property grouId = new Property(0, Long.class, "grouId", true, "_id");
        public final static Property grouName = new Property(1, String.class, "grouName", false, "GROU_NAME");
        public final static Property grouIcon = new Property(2, String.class, "grouIcon", false, "GROU_ICON");
        /**
         * Primitive types go with NOT NULL columns. Only the key is a Long, so that null can mean
         * no id yet.
         */
        public final static Property ownerId = new Property(3, long.class, "ownerId", false, "OWNER_ID");
        public final static Property creator = new Property(4, String.class, "creator", false, "CREATOR");
        public final static Property createTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
        public final static Property groupType = new Property(6, int.class, "groupType", false, "GROUP_TYPE");
        public final static Property subGroup = new Property(7, int.class, "subGroup", false, "SUB_GROUP");
    }

    public GroupBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, an existing table is kept as it is, even if its columns differ from
        // the ones below.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: grouId
                "\"GROU_NAME\" TEXT," + // 1: grouName
                "\"GROU_ICON\" TEXT," + // 2: grouIcon
                "\"OWNER_ID\" INTEGER NOT NULL ," + // 3: ownerId
                "\"CREATOR\" TEXT," + // 4: creator
                "\"CREATE_TIME\" TEXT," + // 5: createTime
                "\"GROUP_TYPE\" INTEGER NOT NULL ," + // 6: groupType
                "\"SUB_GROUP\" INTEGER NOT NULL );"); // 7: subGroup
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds the eight fields for an insert or update. The DatabaseStatement overload below must
     * bind in exactly the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupBean entity) {
        // The statement can be reused, so old bindings are cleared first. Without this, a null
        // field would keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL. Because "_id" is INTEGER PRIMARY KEY, SQLite then
        // picks the rowid itself.
        Long grouId = entity.getGrouId();
        if (grouId != null) {
            stmt.bindLong(1, grouId);
        }
 
        String grouName = entity.getGrouName();
        if (grouName != null) {
            stmt.bindString(2, grouName);
        }
 
        String grouIcon = entity.getGrouIcon();
        if (grouIcon != null) {
            stmt.bindString(3, grouIcon);
        }
        // ownerId, groupType and subGroup are primitives and are always bound, because their
        // columns are NOT NULL.
        stmt.bindLong(4, entity.getOwnerId());
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(5, creator);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
        stmt.bindLong(7, entity.getGroupType());
        stmt.bindLong(8, entity.getSubGroup());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupBean entity) {
        stmt.clearBindings();
 
        Long grouId = entity.getGrouId();
        if (grouId != null) {
            stmt.bindLong(1, grouId);
        }
 
        String grouName = entity.getGrouName();
        if (grouName != null) {
            stmt.bindString(2, grouName);
        }
 
        String grouIcon = entity.getGrouIcon();
        if (grouIcon != null) {
            stmt.bindString(3, grouIcon);
        }
        stmt.bindLong(4, entity.getOwnerId());
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(5, creator);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
        stmt.bindLong(7, entity.getGroupType());
        stmt.bindLong(8, entity.getSubGroup());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in column order. grouName and grouIcon are both String,
        // so swapping them would still compile.
        GroupBean entity = new GroupBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // grouId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // grouName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // grouIcon
            cursor.getLong(offset + 3), // ownerId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // creator
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createTime
            cursor.getInt(offset + 6), // groupType
            cursor.getInt(offset + 7) // subGroup
        );
        return entity;
    }
     
    /**
     * Refills an existing instance from the row at offset, using the same column layout as the
     * constructor variant.
     */
    @Override
    public void readEntity(Cursor cursor, GroupBean entity, int offset) {
        entity.setGrouId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrouName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGrouIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOwnerId(cursor.getLong(offset + 3));
        entity.setCreator(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupType(cursor.getInt(offset + 6));
        entity.setSubGroup(cursor.getInt(offset + 7));
     }
    
    /**
     * Writes the SQLite rowid back into the entity. For an INTEGER PRIMARY KEY the rowid is the
     * "_id" value, so a preset id comes back unchanged.
     */
    @Override
    protected final Long updateKeyAfterInsert(GroupBean entity, long rowId) {
        // "_id" is the group id itself.
        entity.setGrouId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupBean entity) {
        if(entity != null) {
            return entity.getGrouId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this method expects a non-null entity.
     */
    @Override
    public boolean hasKey(GroupBean entity) {
        return entity.getGrouId() != null;
    }

    /**
     * Returns true because every field has a setter, which updateKeyAfterInsert and the refilling
     * readEntity rely on.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
