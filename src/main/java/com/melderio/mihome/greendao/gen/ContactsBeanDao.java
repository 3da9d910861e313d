package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.ContactsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for CONTACTS_BEAN, the people and devices the parent can chat with, keyed by their user
 * or device id stored in "_id".
 */
public class ContactsBeanDao extends AbstractDao<ContactsBean, Long> {

    /**
     * Must match the quoted name in createTable and dropTable. DaoConfig reads this constant.
     */
    public static final String TABLENAME = "CONTACTS_BEAN";

    /**
     * Properties of entity ContactsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 follow the column order. Ordinal n is bind index n + 1 and cursor column
         * offset + n.
         */
        public final static Property ContactsId = new Property(0, Long.class, "contactsId", true, "_id");
        /**
         * contactsType and isGroupMember are primitive ints with NOT NULL columns. An unset value
         * is stored as 0.
         */
        public final static Property ContactsType = new Property(1, int.class, "contactsType", false, "CONTACTS_TYPE");
        public final static Property Relation = new Property(2, String.class, "relation", false, "RELATION");
        public final static Property ContactsName = new Property(3, String.class, "contactsName", false, "CONTACTS_NAME");
        public final static Property ContactsPic = new Property(4, String.class, "contactsPic", false, "CONTACTS_PIC");
        public final static Property ContactsPhone = new Property(5, String.class, "contactsPhone", false, "CONTACTS_PHONE");
        public final static Property SortLetters = new Property(6, String.class, "sortLetters", false, "SORT_LETTERS");
        public final static Property IsGroupMember = new Property(7, int.class, "isGroupMember", false, "IS_GROUP_MEMBER");
    }

    public ContactsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT. A contact inserted without an
        // id gets a rowid one above the current maximum, and ids of deleted rows can be handed out
        // again.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACTS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: contactsId
                "\"CONTACTS_TYPE\" INTEGER NOT NULL ," + // 1: contactsType
                "\"RELATION\" TEXT," + // 2: relation
                "\"CONTACTS_NAME\" TEXT," + // 3: contactsName
                "\"CONTACTS_PIC\" TEXT," + // 4: contactsPic
                "\"CONTACTS_PHONE\" TEXT," + // 5: contactsPhone
                "\"SORT_LETTERS\" TEXT," + // 6: sortLetters
                "\"IS_GROUP_MEMBER\" INTEGER NOT NULL );"); // 7: isGroupMember
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes every stored contact. ifExists avoids an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACTS_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds by position, from 1 for _id to 8 for IS_GROUP_MEMBER, after clearBindings so nothing
     * carries over from the last entity. Null strings stay unbound and are stored as NULL.
     * Inserting a contactsId that already exists breaks the primary key unless the insert replaces
     * the row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactsBean entity) {
        stmt.clearBindings();
 
        Long contactsId = entity.getContactsId();
        // The contact's own id becomes the row key. Only a null id lets SQLite choose one.
        if (contactsId != null) {
            stmt.bindLong(1, contactsId);
        }
        stmt.bindLong(2, entity.getContactsType());
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(3, relation);
        }
 
        String contactsName = entity.getContactsName();
        if (contactsName != null) {
            stmt.bindString(4, contactsName);
        }
 
        String contactsPic = entity.getContactsPic();
        if (contactsPic != null) {
            stmt.bindString(5, contactsPic);
        }
 
        String contactsPhone = entity.getContactsPhone();
        if (contactsPhone != null) {
            stmt.bindString(6, contactsPhone);
        }
 
        String sortLetters = entity.getSortLetters();
        if (sortLetters != null) {
            stmt.bindString(7, sortLetters);
        }
        // Always bound, since the column is NOT NULL.
        stmt.bindLong(8, entity.getIsGroupMember());
    }

    /**
     * Must bind exactly like the SQLiteStatement overload.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactsBean entity) {
        stmt.clearBindings();
 
        Long contactsId = entity.getContactsId();
        if (contactsId != null) {
            stmt.bindLong(1, contactsId);
        }
        stmt.bindLong(2, entity.getContactsType());
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(3, relation);
        }
 
        String contactsName = entity.getContactsName();
        if (contactsName != null) {
            stmt.bindString(4, contactsName);
        }
 
        String contactsPic = entity.getContactsPic();
        if (contactsPic != null) {
            stmt.bindString(5, contactsPic);
        }
 
        String contactsPhone = entity.getContactsPhone();
        if (contactsPhone != null) {
            stmt.bindString(6, contactsPhone);
        }
 
        String sortLetters = entity.getSortLetters();
        if (sortLetters != null) {
            stmt.bindString(7, sortLetters);
        }
        stmt.bindLong(8, entity.getIsGroupMember());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Columns are read from offset onward in ordinal order. Nullable columns map SQL NULL to Java
     * null; the two int columns are read directly.
     */
    @Override
    public ContactsBean readEntity(Cursor cursor, int offset) {
        ContactsBean entity = new ContactsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // contactsId
            cursor.getInt(offset + 1), // contactsType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // relation
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contactsName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contactsPic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contactsPhone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sortLetters
            cursor.getInt(offset + 7) // isGroupMember
        );
        return entity;
    }
     
    /**
     * Refreshes an existing contact from the current row, replacing every field.
     */
    @Override
    public void readEntity(Cursor cursor, ContactsBean entity, int offset) {
        entity.setContactsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactsType(cursor.getInt(offset + 1));
        entity.setRelation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContactsName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContactsPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContactsPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSortLetters(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsGroupMember(cursor.getInt(offset + 7));
     }
    
    /**
     * When the contact was inserted with its id, rowId equals that id. Otherwise the rowid SQLite
     * picked becomes contactsId.
     */
    @Override
    protected final Long updateKeyAfterInsert(ContactsBean entity, long rowId) {
        // "_id" is the contact's own id.
        entity.setContactsId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContactsBean entity) {
        if(entity != null) {
            return entity.getContactsId();
        } else {
            return null;
        }
    }

    /**
     * The entity must not be null; only getKey checks for that.
     */
    @Override
    public boolean hasKey(ContactsBean entity) {
        return entity.getContactsId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
