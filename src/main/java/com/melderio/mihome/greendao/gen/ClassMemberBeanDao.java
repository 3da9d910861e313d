package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.ClassMemberBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for CLASS_MEMBER_BEAN, the members of each class, keyed by a local autoincrement "_id".
 */
public class ClassMemberBeanDao extends AbstractDao<ClassMemberBean, Long> {

    /**
     * Table name used in generated SQL. createTable, the index statement and dropTable spell it
     * out again, so a rename must change all of them.
     */
    public static final String TABLENAME = "CLASS_MEMBER_BEAN";

    /**
     * Properties of entity ClassMemberBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset in readEntity and one less than the bind index. Here
         * true marks "_id" as the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property cid = new Property(1, long.class, "cid", false, "CID");
        public final static Property memId = new Property(2, long.class, "memId", false, "MEM_ID");
        public final static Property type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
        public final static Property relation = new Property(5, String.class, "relation", false, "RELATION");
        public final static Property head = new Property(6, String.class, "head", false, "HEAD");
        public final static Property phoneNumber = new Property(7, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property stuId = new Property(8, String.class, "stuId", false, "STU_ID");
    }

    public ClassMemberBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The index below uses the same IF NOT EXISTS choice as the table.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_MEMBER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" INTEGER NOT NULL ," + // 1: cid
                "\"MEM_ID\" INTEGER NOT NULL ," + // 2: memId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"NAME\" TEXT," + // 4: name
                "\"RELATION\" TEXT," + // 5: relation
                "\"HEAD\" TEXT," + // 6: head
                "\"PHONE_NUMBER\" TEXT," + // 7: phoneNumber
                "\"STU_ID\" TEXT);"); // 8: stuId
        // Add Indexes
        // One row per class and member, so storing a member list again replaces the rows.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CLASS_MEMBER_BEAN_CID_DESC_MEM_ID_DESC ON \"CLASS_MEMBER_BEAN\"" +
                " (\"CID\" DESC,\"MEM_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's unique index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_MEMBER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassMemberBean entity) {
        // Statements are reused, so old bindings are cleared. A null String field then stays NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns a new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // CID and MEM_ID form the unique pair. A plain insert of a pair that is already stored
        // fails with a constraint error. With INSERT OR REPLACE, the old row is deleted, and a new
        // row with a null id gets a fresh "_id".
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getMemId());
        stmt.bindLong(4, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(6, relation);
        }
 
        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(7, head);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(8, phoneNumber);
        }
 
        String stuId = entity.getStuId();
        if (stuId != null) {
            stmt.bindString(9, stuId);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassMemberBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getMemId());
        stmt.bindLong(4, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(6, relation);
        }
 
        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(7, head);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(8, phoneNumber);
        }
 
        String stuId = entity.getStuId();
        if (stuId != null) {
            stmt.bindString(9, stuId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column, so it is read at the offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassMemberBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. With offset 9, for example, this reads columns 9 to 17 of
        // a wider result.
        ClassMemberBean entity = new ClassMemberBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cid
            cursor.getLong(offset + 2), // memId
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // relation
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // head
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phoneNumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // stuId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassMemberBean entity, int offset) {
        // Refreshes an existing entity in place, using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.getLong(offset + 1));
        entity.setMemId(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRelation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHead(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhoneNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStuId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClassMemberBean entity, long rowId) {
        // rowId is the value SQLite gave "_id". After a replace it differs from the id of the row
        // that was removed.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassMemberBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassMemberBean entity) {
        // entity must not be null here. An entity without an id counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // true tells greenDAO that fields may be set after construction, for example writing the
        // key back after insert.
        return true;
    }
    
}
