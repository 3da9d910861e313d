package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.ClassJoinBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for CLASS_JOIN_BEAN, requests to join a class; the table has no key column.
 */
public class ClassJoinBeanDao extends AbstractDao<ClassJoinBean, Void> {

    /**
     * Table name used in generated SQL. createTable and dropTable spell it out again, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "CLASS_JOIN_BEAN";

    /**
     * Properties of entity ClassJoinBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * There is no "_id" column, so ordinals start with cid at 0. Bind indexes therefore run
         * from 1 for cid to 11 for op.
         */
        public final static Property cid = new Property(0, long.class, "cid", false, "CID");
        public final static Property uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property relation = new Property(4, String.class, "relation", false, "RELATION");
        public final static Property phoneOpen = new Property(5, int.class, "phoneOpen", false, "PHONE_OPEN");
        public final static Property head = new Property(6, String.class, "head", false, "HEAD");
        public final static Property phoneNumber = new Property(7, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property stuId = new Property(8, String.class, "stuId", false, "STU_ID");
        public final static Property agree = new Property(9, int.class, "agree", false, "AGREE");
        public final static Property op = new Property(10, int.class, "op", false, "OP");
    }

    public ClassJoinBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no primary key or unique index. Inserting the same request twice stores two
        // identical rows, and rows can only be picked out by query conditions on their columns.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_JOIN_BEAN\" (" + //
                "\"CID\" INTEGER NOT NULL ," + // 0: cid
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"NAME\" TEXT," + // 3: name
                "\"RELATION\" TEXT," + // 4: relation
                "\"PHONE_OPEN\" INTEGER NOT NULL ," + // 5: phoneOpen
                "\"HEAD\" TEXT," + // 6: head
                "\"PHONE_NUMBER\" TEXT," + // 7: phoneNumber
                "\"STU_ID\" TEXT," + // 8: stuId
                "\"AGREE\" INTEGER NOT NULL ," + // 9: agree
                "\"OP\" INTEGER NOT NULL );"); // 10: op
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_JOIN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassJoinBean entity) {
        // Statements are reused, so old bindings are cleared. A null String field then stays NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Without an id column, bind index 1 is cid. Each index is the property ordinal plus one.
        stmt.bindLong(1, entity.getCid());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(5, relation);
        }
        // phoneOpen is a primitive and is always bound, matching its NOT NULL column.
        stmt.bindLong(6, entity.getPhoneOpen());
 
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
        stmt.bindLong(10, entity.getAgree());
        stmt.bindLong(11, entity.getOp());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassJoinBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCid());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(5, relation);
        }
        stmt.bindLong(6, entity.getPhoneOpen());
 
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
        stmt.bindLong(10, entity.getAgree());
        stmt.bindLong(11, entity.getOp());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column.
        return null;
    }    

    @Override
    public ClassJoinBean readEntity(Cursor cursor, int offset) {
        // Reading starts right at the offset, since the row begins with CID.
        ClassJoinBean entity = new ClassJoinBean( //
            cursor.getLong(offset + 0), // cid
            cursor.getLong(offset + 1), // uid
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // relation
            cursor.getInt(offset + 5), // phoneOpen
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // head
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phoneNumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // stuId
            cursor.getInt(offset + 9), // agree
            cursor.getInt(offset + 10) // op
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassJoinBean entity, int offset) {
        // Overwrites every field of the given entity, in the same column order as the constructor
        // path.
        entity.setCid(cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRelation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhoneOpen(cursor.getInt(offset + 5));
        entity.setHead(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhoneNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStuId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAgree(cursor.getInt(offset + 9));
        entity.setOp(cursor.getInt(offset + 10));
     }
    
    /**
     * The rowid SQLite assigned is dropped, because the entity has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(ClassJoinBean entity, long rowId) {
        // The table has no primary key column.
        return null;
    }
    
    @Override
    public Void getKey(ClassJoinBean entity) {
        // This is always null, so rows of this table cannot be addressed by key.
        return null;
    }

    @Override
    public boolean hasKey(ClassJoinBean entity) {
        // Without a key every entity counts as unsaved.
        return false;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // true tells greenDAO that fields may be set after construction.
        return true;
    }
    
}
