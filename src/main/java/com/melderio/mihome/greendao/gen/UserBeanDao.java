package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for USER_BEAN, the accounts that logged in on this phone, keyed by the user id in "_id".
 */
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    /**
     * The table name is repeated as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals fix the column order for createTable, the bind indices (ordinal + 1) and
         * the cursor offsets (offset + ordinal).
         */
        public final static Property userId = new Property(0, Long.class, "userId", true, "_id");
        public final static Property userName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property phoneNum = new Property(2, String.class, "phoneNum", false, "PHONE_NUM");
        public final static Property imgUrl = new Property(3, String.class, "imgUrl", false, "IMG_URL");
        public final static Property token = new Property(4, String.class, "token", false, "TOKEN");
        public final static Property gesturePassword = new Property(5, String.class, "gesturePassword", false, "GESTURE_PASSWORD");
        public final static Property isOpenGesture = new Property(6, boolean.class, "isOpenGesture", false, "IS_OPEN_GESTURE");
    }

    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid. A user
        // inserted with an id keeps it. A null id gets the highest rowid plus one, which can reuse
        // a deleted user's id.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"PHONE_NUM\" TEXT," + // 2: phoneNum
                "\"IMG_URL\" TEXT," + // 3: imgUrl
                "\"TOKEN\" TEXT," + // 4: token
                "\"GESTURE_PASSWORD\" TEXT," + // 5: gesturePassword
                "\"IS_OPEN_GESTURE\" INTEGER NOT NULL );"); // 6: isOpenGesture
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        // The statement is reused, so old bindings go first; every string left unbound below
        // becomes NULL.
        stmt.clearBindings();
 
        // A set userId becomes the row id itself. Inserting an id already in the table fails
        // unless the insert replaces the row.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(3, phoneNum);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
 
        String gesturePassword = entity.getGesturePassword();
        if (gesturePassword != null) {
            stmt.bindString(6, gesturePassword);
        }
        // The boolean is stored as 1 or 0 because the column is NOT NULL.
        stmt.bindLong(7, entity.getIsOpenGesture() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(3, phoneNum);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
 
        String gesturePassword = entity.getGesturePassword();
        if (gesturePassword != null) {
            stmt.bindString(6, gesturePassword);
        }
        stmt.bindLong(7, entity.getIsOpenGesture() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // Any non-zero value in IS_OPEN_GESTURE reads back as true.
        UserBean entity = new UserBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phoneNum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // token
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gesturePassword
            cursor.getShort(offset + 6) != 0 // isOpenGesture
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Overwrites all fields of an existing instance from the row.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhoneNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGesturePassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsOpenGesture(cursor.getShort(offset + 6) != 0);
     }
    
    /**
     * When the insert carried a userId, rowId equals it and this changes nothing; it matters only
     * for a null userId.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserBean entity, long rowId) {
        // "_id" is the user id itself.
        entity.setUserId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserBean entity) {
        // Returns null for a null entity; hasKey requires a non-null one.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBean entity) {
        // A user without an id counts as not yet stored.
        return entity.getUserId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets cached users be updated and refreshed in place.
        return true;
    }
    
}
