/*
 * Maps DeviceBean objects to rows of the DEVICE_BEAN SQLite table for greenDAO's AbstractDao,
 * which runs the inserts, updates and queries and calls back into these methods. There are 29
 * fields, and each has one ordinal shared by four places: the Properties list, the column order in
 * createTable, the bind index (ordinal + 1) in both bindValues overloads, and the cursor column
 * (offset + ordinal) in readBean and readInto. All of these hard-code the same positions, so
 * adding, removing or reordering a field means editing every one of them in step. The key is the
 * nullable Long deviceId, kept in the _id column and written back into the entity after an insert.
 */
package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.DeviceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Long as the key type lets a null deviceId mean the entity has not been stored yet.
 */
public class DeviceBeanDao extends AbstractDao<DeviceBean, Long> {

    /**
     * Kept equal to the quoted table name inside createTable and dropTable, which spell it out
     * instead of using this constant.
     */
    public static final String TABLENAME = "DEVICE_BEAN";

    /**
     * Properties of entity DeviceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * deviceId is the primary key, but its column is _id, not a name derived from the field;
         * queries should reach it through this Property rather than build the column name from the
         * field name.
         */
        public final static Property deviceIdProperty = new Property(0, Long.class, "deviceId", true, "_id");
        /**
         * Fields typed long.class or int.class are primitives mapped to NOT NULL INTEGER columns;
         * String.class fields map to TEXT columns that may hold NULL.
         */
        public final static Property userIdProperty = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property mobileNumProperty = new Property(2, String.class, "mobileNum", false, "MOBILE_NUM");
        public final static Property mobileAliasProperty = new Property(3, String.class, "mobileAlias", false, "MOBILE_ALIAS");
        public final static Property relationProperty = new Property(4, String.class, "relation", false, "RELATION");
        public final static Property mobileIMEIProperty = new Property(5, String.class, "mobileIMEI", false, "MOBILE_IMEI");
        public final static Property mobileTypeProperty = new Property(6, String.class, "mobileType", false, "MOBILE_TYPE");
        public final static Property mobileSexProperty = new Property(7, int.class, "mobileSex", false, "MOBILE_SEX");
        public final static Property mobileBirthdayProperty = new Property(8, String.class, "mobileBirthday", false, "MOBILE_BIRTHDAY");
        public final static Property mobileHeadImageProperty = new Property(9, String.class, "mobileHeadImage", false, "MOBILE_HEAD_IMAGE");
        public final static Property sequenceIdProperty = new Property(10, int.class, "sequenceId", false, "SEQUENCE_ID");
        public final static Property mobileStatusProperty = new Property(11, int.class, "mobileStatus", false, "MOBILE_STATUS");
        public final static Property mobilePowerProperty = new Property(12, int.class, "mobilePower", false, "MOBILE_POWER");
        public final static Property lockReasonProperty = new Property(13, int.class, "lockReason", false, "LOCK_REASON");
        public final static Property onlineStatusProperty = new Property(14, int.class, "onlineStatus", false, "ONLINE_STATUS");
        /**
         * manageId, like userId and classId, is a long read with getLong; every other numeric
         * field is an int read with getInt.
         */
        public final static Property manageIdProperty = new Property(15, long.class, "manageId", false, "MANAGE_ID");
        public final static Property schoolNameProperty = new Property(16, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property classNameProperty = new Property(17, String.class, "className", false, "CLASS_NAME");
        public final static Property lockDateProperty = new Property(18, String.class, "lockDate", false, "LOCK_DATE");
        public final static Property platformProperty = new Property(19, int.class, "platform", false, "PLATFORM");
        public final static Property platformverProperty = new Property(20, String.class, "platformver", false, "PLATFORMVER");
        public final static Property brandProperty = new Property(21, String.class, "brand", false, "BRAND");
        public final static Property funcsProperty = new Property(22, String.class, "funcs", false, "FUNCS");
        public final static Property vipFuncsProperty = new Property(23, String.class, "vipFuncs", false, "VIP_FUNCS");
        public final static Property vipTypeProperty = new Property(24, int.class, "vipType", false, "VIP_TYPE");
        public final static Property vipExpireProperty = new Property(25, String.class, "vipExpire", false, "VIP_EXPIRE");
        /**
         * isVip is an int column, not a boolean, so any integer the entity holds is stored and
         * read back unchanged.
         */
        public final static Property isVipProperty = new Property(26, int.class, "isVip", false, "IS_VIP");
        public final static Property classIdProperty = new Property(27, long.class, "classId", false, "CLASS_ID");
        /**
         * userCount has the highest ordinal, 28, so the table has 29 columns and the highest bind
         * index is 29.
         */
        public final static Property userCountProperty = new Property(28, int.class, "userCount", false, "USER_COUNT");
    }

    public DeviceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted table name; with false,
        // creating a table that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike DEV_TIME_BEAN, _id here has no AUTOINCREMENT. When no id is given, SQLite usually
        // takes one more than the current largest row id, so the id of a deleted top row can be
        // handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: deviceId
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"MOBILE_NUM\" TEXT," + // 2: mobileNum
                "\"MOBILE_ALIAS\" TEXT," + // 3: mobileAlias
                "\"RELATION\" TEXT," + // 4: relation
                "\"MOBILE_IMEI\" TEXT," + // 5: mobileIMEI
                "\"MOBILE_TYPE\" TEXT," + // 6: mobileType
                "\"MOBILE_SEX\" INTEGER NOT NULL ," + // 7: mobileSex
                "\"MOBILE_BIRTHDAY\" TEXT," + // 8: mobileBirthday
                "\"MOBILE_HEAD_IMAGE\" TEXT," + // 9: mobileHeadImage
                "\"SEQUENCE_ID\" INTEGER NOT NULL ," + // 10: sequenceId
                "\"MOBILE_STATUS\" INTEGER NOT NULL ," + // 11: mobileStatus
                "\"MOBILE_POWER\" INTEGER NOT NULL ," + // 12: mobilePower
                "\"LOCK_REASON\" INTEGER NOT NULL ," + // 13: lockReason
                "\"ONLINE_STATUS\" INTEGER NOT NULL ," + // 14: onlineStatus
                "\"MANAGE_ID\" INTEGER NOT NULL ," + // 15: manageId
                "\"SCHOOL_NAME\" TEXT," + // 16: schoolName
                "\"CLASS_NAME\" TEXT," + // 17: className
                "\"LOCK_DATE\" TEXT," + // 18: lockDate
                "\"PLATFORM\" INTEGER NOT NULL ," + // 19: platform
                "\"PLATFORMVER\" TEXT," + // 20: platformver
                "\"BRAND\" TEXT," + // 21: brand
                "\"FUNCS\" TEXT," + // 22: funcs
                "\"VIP_FUNCS\" TEXT," + // 23: vipFuncs
                "\"VIP_TYPE\" INTEGER NOT NULL ," + // 24: vipType
                "\"VIP_EXPIRE\" TEXT," + // 25: vipExpire
                "\"IS_VIP\" INTEGER NOT NULL ," + // 26: isVip
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 27: classId
                "\"USER_COUNT\" INTEGER NOT NULL );"); // 28: userCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises a database error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceBean entity) {
        // Clearing first is needed because null strings are skipped below; otherwise a value bound
        // for the previous entity at that index would be written into this row.
        stmt.clearBindings();
 
        // A null deviceId leaves index 1 NULL, so SQLite assigns the row id. A set one is stored
        // as given, and inserting an id that already exists breaks the primary key constraint.
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(1, deviceId);
        }
        // Bind index is ordinal + 1: userId has ordinal 1 and goes to index 2.
        stmt.bindLong(2, entity.getUserId());
 
        String mobileNum = entity.getMobileNum();
        if (mobileNum != null) {
            stmt.bindString(3, mobileNum);
        }
 
        String mobileAlias = entity.getMobileAlias();
        if (mobileAlias != null) {
            stmt.bindString(4, mobileAlias);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(5, relation);
        }
 
        String mobileIMEI = entity.getMobileIMEI();
        if (mobileIMEI != null) {
            stmt.bindString(6, mobileIMEI);
        }
 
        String mobileType = entity.getMobileType();
        if (mobileType != null) {
            stmt.bindString(7, mobileType);
        }
        // Primitive fields are bound with no null check, so whatever the entity holds, including
        // 0, is written to its NOT NULL column.
        stmt.bindLong(8, entity.getMobileSex());
 
        String mobileBirthday = entity.getMobileBirthday();
        if (mobileBirthday != null) {
            stmt.bindString(9, mobileBirthday);
        }
 
        String mobileHeadImage = entity.getMobileHeadImage();
        if (mobileHeadImage != null) {
            stmt.bindString(10, mobileHeadImage);
        }
        // Indices 11 to 16 are six numeric fields in a row, each int or long, all bound as long.
        stmt.bindLong(11, entity.getSequenceId());
        stmt.bindLong(12, entity.getMobileStatus());
        stmt.bindLong(13, entity.getMobilePower());
        stmt.bindLong(14, entity.getLockReason());
        stmt.bindLong(15, entity.getOnlineStatus());
        stmt.bindLong(16, entity.getManageId());
 
        // Strings resume at index 17; a null schoolName, className or lockDate leaves its index
        // unbound and the column NULL.
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(17, schoolName);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(18, className);
        }
 
        String lockDate = entity.getLockDate();
        if (lockDate != null) {
            stmt.bindString(19, lockDate);
        }
        // platform, ordinal 19, binds at 20, between the string columns lockDate and platformver.
        stmt.bindLong(20, entity.getPlatform());
 
        String platformver = entity.getPlatformver();
        if (platformver != null) {
            stmt.bindString(21, platformver);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(22, brand);
        }
 
        String funcs = entity.getFuncs();
        if (funcs != null) {
            stmt.bindString(23, funcs);
        }
 
        String vipFuncs = entity.getVipFuncs();
        if (vipFuncs != null) {
            stmt.bindString(24, vipFuncs);
        }
        // vipType at 25 sits between the nullable vipFuncs and vipExpire, so the null checks
        // alternate with unconditional binds here.
        stmt.bindLong(25, entity.getVipType());
 
        String vipExpire = entity.getVipExpire();
        if (vipExpire != null) {
            stmt.bindString(26, vipExpire);
        }
        stmt.bindLong(27, entity.getIsVip());
        stmt.bindLong(28, entity.getClassId());
        // userCount, ordinal 28, takes index 29, the last one; a statement expecting a different
        // column count would not match this layout.
        stmt.bindLong(29, entity.getUserCount());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceBean entity) {
        // Binds exactly as the DatabaseStatement overload above, but to the platform
        // SQLiteStatement; both overloads must keep the same indices and null checks.
        stmt.clearBindings();
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(1, deviceId);
        }
        stmt.bindLong(2, entity.getUserId());
 
        String mobileNum = entity.getMobileNum();
        if (mobileNum != null) {
            stmt.bindString(3, mobileNum);
        }
 
        String mobileAlias = entity.getMobileAlias();
        if (mobileAlias != null) {
            stmt.bindString(4, mobileAlias);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(5, relation);
        }
 
        String mobileIMEI = entity.getMobileIMEI();
        if (mobileIMEI != null) {
            stmt.bindString(6, mobileIMEI);
        }
 
        String mobileType = entity.getMobileType();
        if (mobileType != null) {
            stmt.bindString(7, mobileType);
        }
        stmt.bindLong(8, entity.getMobileSex());
 
        String mobileBirthday = entity.getMobileBirthday();
        if (mobileBirthday != null) {
            stmt.bindString(9, mobileBirthday);
        }
 
        String mobileHeadImage = entity.getMobileHeadImage();
        if (mobileHeadImage != null) {
            stmt.bindString(10, mobileHeadImage);
        }
        stmt.bindLong(11, entity.getSequenceId());
        stmt.bindLong(12, entity.getMobileStatus());
        stmt.bindLong(13, entity.getMobilePower());
        stmt.bindLong(14, entity.getLockReason());
        stmt.bindLong(15, entity.getOnlineStatus());
        stmt.bindLong(16, entity.getManageId());
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(17, schoolName);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(18, className);
        }
 
        String lockDate = entity.getLockDate();
        if (lockDate != null) {
            stmt.bindString(19, lockDate);
        }
        stmt.bindLong(20, entity.getPlatform());
 
        String platformver = entity.getPlatformver();
        if (platformver != null) {
            stmt.bindString(21, platformver);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(22, brand);
        }
 
        String funcs = entity.getFuncs();
        if (funcs != null) {
            stmt.bindString(23, funcs);
        }
 
        String vipFuncs = entity.getVipFuncs();
        if (vipFuncs != null) {
            stmt.bindString(24, vipFuncs);
        }
        stmt.bindLong(25, entity.getVipType());
 
        String vipExpire = entity.getVipExpire();
        if (vipExpire != null) {
            stmt.bindString(26, vipExpire);
        }
        stmt.bindLong(27, entity.getIsVip());
        stmt.bindLong(28, entity.getClassId());
        stmt.bindLong(29, entity.getUserCount());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so only offset is needed; a NULL
        // there gives a null key.
        return readOptionalId(cursor, offset);
    }    
    /**
     * Public helper that readKey delegates to; it checks isNull first because the key column may
     * be NULL.
     */
    public Long readOptionalId(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }   

    /** @inheritdoc */
    @Override
    public DeviceBean readEntity(Cursor cursor, int offset) {
        // Delegates to readBean, which builds a new DeviceBean from the row at offset.
        return readBean(cursor, offset);
    }     
    /**
     * With offset 0, deviceId comes from column 0 and userCount from column 28; with offset 5, as
     * in a cursor holding five other columns first, they come from columns 5 and 33.
     */
    public DeviceBean readBean(Cursor cursor, int offset) {
        // The arguments are positional, so their order must match the DeviceBean constructor's
        // parameters; Long and String columns go through isNull so NULL becomes null, while
        // primitive columns are read directly.
        DeviceBean entity = new DeviceBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // deviceId
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobileNum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobileAlias
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // relation
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobileIMEI
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mobileType
            cursor.getInt(offset + 7), // mobileSex
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mobileBirthday
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mobileHeadImage
            cursor.getInt(offset + 10), // sequenceId
            cursor.getInt(offset + 11), // mobileStatus
            cursor.getInt(offset + 12), // mobilePower
            cursor.getInt(offset + 13), // lockReason
            cursor.getInt(offset + 14), // onlineStatus
            cursor.getLong(offset + 15), // manageId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // schoolName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // className
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // lockDate
            cursor.getInt(offset + 19), // platform
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // platformver
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // brand
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // funcs
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // vipFuncs
            cursor.getInt(offset + 24), // vipType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // vipExpire
            cursor.getInt(offset + 26), // isVip
            cursor.getLong(offset + 27), // classId
            cursor.getInt(offset + 28) // userCount
        );
        return entity;
    }

    /** @inheritdoc */ 
    @Override
    public void readEntity(Cursor cursor, DeviceBean entity, int offset) {
        // Delegates to readInto, which fills an existing DeviceBean instead of creating one.
        readInto(cursor, entity, offset);
    }
    /**
     * Uses the same offset + ordinal columns as readBean, but through setters, so one object can
     * be reloaded without constructing a new one.
     */
    public void readInto(Cursor cursor, DeviceBean entity, int offset) {
        // deviceId is replaced too, so after the read the entity carries the key of the row it
        // came from, and a NULL in _id leaves it with a null key.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setMobileNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobileAlias(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRelation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobileIMEI(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMobileType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMobileSex(cursor.getInt(offset + 7));
        entity.setMobileBirthday(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMobileHeadImage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSequenceId(cursor.getInt(offset + 10));
        entity.setMobileStatus(cursor.getInt(offset + 11));
        entity.setMobilePower(cursor.getInt(offset + 12));
        entity.setLockReason(cursor.getInt(offset + 13));
        entity.setOnlineStatus(cursor.getInt(offset + 14));
        entity.setManageId(cursor.getLong(offset + 15));
        entity.setSchoolName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setClassName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLockDate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPlatform(cursor.getInt(offset + 19));
        entity.setPlatformver(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBrand(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFuncs(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setVipFuncs(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setVipType(cursor.getInt(offset + 24));
        entity.setVipExpire(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIsVip(cursor.getInt(offset + 26));
        entity.setClassId(cursor.getLong(offset + 27));
        // Every field is set, so no value from the entity's earlier state remains.
        entity.setUserCount(cursor.getInt(offset + 28));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DeviceBean entity, long rowId) {
        // Receives the row id SQLite assigned on insert and stores it as deviceId, so the caller's
        // object now carries its key; the same value is returned as the Long key.
        entity.setDeviceId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceBean entity) {
        // A null entity yields a null key here, unlike hasKey, which needs a non-null entity.
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceBean entity) {
        // The entity must not be null, or the call throws NullPointerException; true means a
        // deviceId is set, whether or not a row with that id exists.
        return entity.getDeviceId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares DeviceBean changeable through its setters, which
        // updateKeyAfterInsert and readInto both use.
        return true;
    }
    
}
