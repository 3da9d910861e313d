/*
 * Stores HomeworkSubmitBean objects in the SQLite table HOMEWORK_SUBMIT_BEAN through greenDAO's
 * AbstractDao, which calls these hooks for inserts, updates and loads. The ordinals in Properties,
 * the column order in createTable, the statement slots (ordinal + 1) in bindValues and the cursor
 * columns (offset + ordinal) in readEntity must all agree. createTable also adds a unique index
 * over CLASS_ID and RID, so the table holds at most one row for each pair of those values. The
 * generated id is copied back into the bean after each insert.
 */
package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.HomeworkSubmitBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HomeworkSubmitBeanDao extends AbstractDao<HomeworkSubmitBean, Long> {

    public static final String TABLENAME = "HOMEWORK_SUBMIT_BEAN";

    /**
     * Properties of entity HomeworkSubmitBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * classId, hwid, rid, did and result are primitives mapped to NOT NULL columns, so they
         * are bound and read without null checks. name, content, attach and subTime may be NULL.
         */
        public final static Property classId = new Property(1, long.class, "classId", false, "CLASS_ID");
        public final static Property hwid = new Property(2, long.class, "hwid", false, "HWID");
        public final static Property rid = new Property(3, long.class, "rid", false, "RID");
        public final static Property did = new Property(4, long.class, "did", false, "DID");
        public final static Property name = new Property(5, String.class, "name", false, "NAME");
        public final static Property content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property attach = new Property(7, String.class, "attach", false, "ATTACH");
        public final static Property subTime = new Property(8, String.class, "subTime", false, "SUB_TIME");
        public final static Property result = new Property(9, int.class, "result", false, "RESULT");
    }


    public HomeworkSubmitBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same constraint prefix goes to both the table and the index, so with ifNotExists
        // true the whole method can run again on an existing schema. The unique index makes an
        // insert fail when its classId and rid pair is already stored, for example a second row
        // with classId 7 and rid 2.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing an id freed by deleting the highest row, so each
        // new row's id is larger than any earlier one.
        db.execSQL("CREATE TABLE " + constraint + "\"HOMEWORK_SUBMIT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"HWID\" INTEGER NOT NULL ," + // 2: hwid
                "\"RID\" INTEGER NOT NULL ," + // 3: rid
                "\"DID\" INTEGER NOT NULL ," + // 4: did
                "\"NAME\" TEXT," + // 5: name
                "\"CONTENT\" TEXT," + // 6: content
                "\"ATTACH\" TEXT," + // 7: attach
                "\"SUB_TIME\" TEXT," + // 8: subTime
                "\"RESULT\" INTEGER NOT NULL );"); // 9: result
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_HOMEWORK_SUBMIT_BEAN_CLASS_ID_DESC_RID_DESC ON \"HOMEWORK_SUBMIT_BEAN\"" +
                " (\"CLASS_ID\" DESC,\"RID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the unique index together with the table, so the index needs no separate
        // drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOMEWORK_SUBMIT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeworkSubmitBean entity) {
        // Clearing first leaves the slot of a null String field as SQL NULL, rather than a value
        // from an earlier binding of the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // id (ordinal 0) goes to slot 1 and result (ordinal 9) to slot 10. A null id stays
            // unbound, so SQLite assigns the next id.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getHwid());
        stmt.bindLong(4, entity.getRid());
        stmt.bindLong(5, entity.getDid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(8, attach);
        }
 
        String subTime = entity.getSubTime();
        if (subTime != null) {
            stmt.bindString(9, subTime);
        }
        stmt.bindLong(10, entity.getResult());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeworkSubmitBean entity) {
        // Uses the same slot layout as the SQLiteStatement overload, for statements reached
        // through greenDAO's Database wrapper. Both overloads must be kept in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getHwid());
        stmt.bindLong(4, entity.getRid());
        stmt.bindLong(5, entity.getDid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(8, attach);
        }
 
        String subTime = entity.getSubTime();
        if (subTime != null) {
            stmt.bindString(9, subTime);
        }
        stmt.bindLong(10, entity.getResult());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HomeworkSubmitBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the ordinals. For example, with offset 0, classId comes from column 1
        // and result from column 9.
        HomeworkSubmitBean bean = new HomeworkSubmitBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // classId
            cursor.getLong(offset + 2), // hwid
            cursor.getLong(offset + 3), // rid
            cursor.getLong(offset + 4), // did
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attach
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // subTime
            cursor.getInt(offset + 9) // result
        );
        return bean;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HomeworkSubmitBean bean, int offset) {
        // Refills an existing bean, id included, from the same columns instead of creating a new
        // one.
        bean.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        bean.setClassId(cursor.getLong(offset + 1));
        bean.setHwid(cursor.getLong(offset + 2));
        bean.setRid(cursor.getLong(offset + 3));
        bean.setDid(cursor.getLong(offset + 4));
        bean.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        bean.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        bean.setAttach(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        bean.setSubTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        bean.setResult(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HomeworkSubmitBean bean, long rowId) {
        // rowId is the value SQLite assigned to "_id". Storing it in the bean lets later update
        // and delete calls match this row.
        bean.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HomeworkSubmitBean bean) {
        // A null bean yields a null key instead of an exception.
        if(bean != null) {
            return bean.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HomeworkSubmitBean bean) {
        // A bean not yet inserted still has a null id and so reports no key.
        return bean.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh rows in place through the bean's
        // setters.
        return true;
    }
    
}
