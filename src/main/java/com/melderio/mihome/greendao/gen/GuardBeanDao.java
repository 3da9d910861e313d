/*
 * Stores GuardBean objects in the SQLite table GUARD_BEAN through greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates and loads rows. Properties fixes each field's ordinal
 * and column name. createTable emits the columns in that same order, both bindValues overloads
 * write each field to statement slot ordinal + 1, and the readEntity methods read it back from
 * cursor column offset + ordinal. These orderings must stay in step, because changing a column in
 * only one place shifts every later value into the wrong field. After an insert,
 * updateKeyAfterInsert copies the row id back into the bean's did.
 */
package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.GuardBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long, held in did. A null did lets SQLite pick the row id on insert.
 */
public class GuardBeanDao extends AbstractDao<GuardBean, Long> {

    public static final String TABLENAME = "GUARD_BEAN";

    /**
     * Properties of entity GuardBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make did the entity key, stored in the "_id" column.
         */
        public final static Property did = new Property(0, Long.class, "did", true, "_id");
        public final static Property startTime = new Property(1, String.class, "startTime", false, "START_TIME");
        public final static Property endTime = new Property(2, String.class, "endTime", false, "END_TIME");
        public final static Property homeTime = new Property(3, String.class, "homeTime", false, "HOME_TIME");
        /**
         * The int and long properties (frequency, skipHoli, schRadius, homeRadius, flag) map to
         * NOT NULL columns, so they are bound and read without null checks. The String properties
         * may be NULL.
         */
        public final static Property frequency = new Property(4, int.class, "frequency", false, "FREQUENCY");
        public final static Property skipHoli = new Property(5, int.class, "skipHoli", false, "SKIP_HOLI");
        public final static Property schoolLng = new Property(6, String.class, "schoolLng", false, "SCHOOL_LNG");
        public final static Property schoolLat = new Property(7, String.class, "schoolLat", false, "SCHOOL_LAT");
        public final static Property schRadius = new Property(8, long.class, "schRadius", false, "SCH_RADIUS");
        public final static Property homeLng = new Property(9, String.class, "homeLng", false, "HOME_LNG");
        public final static Property homeLat = new Property(10, String.class, "homeLat", false, "HOME_LAT");
        public final static Property homeRadius = new Property(11, long.class, "homeRadius", false, "HOME_RADIUS");
        public final static Property wifiSSID = new Property(12, String.class, "wifiSSID", false, "WIFI_SSID");
        public final static Property wifiBSSID = new Property(13, String.class, "wifiBSSID", false, "WIFI_BSSID");
        public final static Property flag = new Property(14, int.class, "flag", false, "FLAG");
    }


    /**
     * config supplies the table and statement metadata, and daoSession is handed to the base
     * class.
     */
    public GuardBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "GUARD_BEAN"
        // (...), so running it against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite uses it as the row id and
        // may reuse the id of a deleted highest row.
        db.execSQL("CREATE TABLE " + constraint + "\"GUARD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: did
                "\"START_TIME\" TEXT," + // 1: startTime
                "\"END_TIME\" TEXT," + // 2: endTime
                "\"HOME_TIME\" TEXT," + // 3: homeTime
                "\"FREQUENCY\" INTEGER NOT NULL ," + // 4: frequency
                "\"SKIP_HOLI\" INTEGER NOT NULL ," + // 5: skipHoli
                "\"SCHOOL_LNG\" TEXT," + // 6: schoolLng
                "\"SCHOOL_LAT\" TEXT," + // 7: schoolLat
                "\"SCH_RADIUS\" INTEGER NOT NULL ," + // 8: schRadius
                "\"HOME_LNG\" TEXT," + // 9: homeLng
                "\"HOME_LAT\" TEXT," + // 10: homeLat
                "\"HOME_RADIUS\" INTEGER NOT NULL ," + // 11: homeRadius
                "\"WIFI_SSID\" TEXT," + // 12: wifiSSID
                "\"WIFI_BSSID\" TEXT," + // 13: wifiBSSID
                "\"FLAG\" INTEGER NOT NULL );"); // 14: flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error from the
        // database.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUARD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GuardBean entity) {
        // Clearing first makes every slot skipped below because its field is null bind as SQL
        // NULL, rather than keep a value from an earlier binding of the same statement.
        stmt.clearBindings();
 
        Long did = entity.getDid();
        if (did != null) {
            // Slots are 1-based, one above the Property ordinal. For example, did (ordinal 0) goes
            // to slot 1, frequency (ordinal 4) to slot 5, and flag (ordinal 14) to slot 15.
            stmt.bindLong(1, did);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(2, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(3, endTime);
        }
 
        String homeTime = entity.getHomeTime();
        if (homeTime != null) {
            stmt.bindString(4, homeTime);
        }
        // Primitive getters cannot return null, so these slots are always bound.
        stmt.bindLong(5, entity.getFrequency());
        stmt.bindLong(6, entity.getSkipHoli());
 
        String schoolLng = entity.getSchoolLng();
        if (schoolLng != null) {
            stmt.bindString(7, schoolLng);
        }
 
        String schoolLat = entity.getSchoolLat();
        if (schoolLat != null) {
            stmt.bindString(8, schoolLat);
        }
        stmt.bindLong(9, entity.getSchRadius());
 
        String homeLng = entity.getHomeLng();
        if (homeLng != null) {
            stmt.bindString(10, homeLng);
        }
 
        String homeLat = entity.getHomeLat();
        if (homeLat != null) {
            stmt.bindString(11, homeLat);
        }
        stmt.bindLong(12, entity.getHomeRadius());
 
        String wifiSSID = entity.getWifiSSID();
        if (wifiSSID != null) {
            stmt.bindString(13, wifiSSID);
        }
 
        String wifiBSSID = entity.getWifiBSSID();
        if (wifiBSSID != null) {
            stmt.bindString(14, wifiBSSID);
        }
        stmt.bindLong(15, entity.getFlag());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuardBean entity) {
        // Uses the same slot layout as the SQLiteStatement overload, for statements reached
        // through greenDAO's Database wrapper. Any column change has to be made in both overloads.
        stmt.clearBindings();
 
        Long did = entity.getDid();
        if (did != null) {
            stmt.bindLong(1, did);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(2, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(3, endTime);
        }
 
        String homeTime = entity.getHomeTime();
        if (homeTime != null) {
            stmt.bindString(4, homeTime);
        }
        stmt.bindLong(5, entity.getFrequency());
        stmt.bindLong(6, entity.getSkipHoli());
 
        String schoolLng = entity.getSchoolLng();
        if (schoolLng != null) {
            stmt.bindString(7, schoolLng);
        }
 
        String schoolLat = entity.getSchoolLat();
        if (schoolLat != null) {
            stmt.bindString(8, schoolLat);
        }
        stmt.bindLong(9, entity.getSchRadius());
 
        String homeLng = entity.getHomeLng();
        if (homeLng != null) {
            stmt.bindString(10, homeLng);
        }
 
        String homeLat = entity.getHomeLat();
        if (homeLat != null) {
            stmt.bindString(11, homeLat);
        }
        stmt.bindLong(12, entity.getHomeRadius());
 
        String wifiSSID = entity.getWifiSSID();
        if (wifiSSID != null) {
            stmt.bindString(13, wifiSSID);
        }
 
        String wifiBSSID = entity.getWifiBSSID();
        if (wifiBSSID != null) {
            stmt.bindString(14, wifiBSSID);
        }
        stmt.bindLong(15, entity.getFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row (0 for a plain load), and
        // the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GuardBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean whose constructor arguments follow the ordinals. For example, with
        // offset 3, schRadius comes from cursor column 3 + 8 = 11 and flag from column 17.
        GuardBean bean = new GuardBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // did
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // startTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // endTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // homeTime
            cursor.getInt(offset + 4), // frequency
            cursor.getInt(offset + 5), // skipHoli
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // schoolLng
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // schoolLat
            cursor.getLong(offset + 8), // schRadius
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // homeLng
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // homeLat
            cursor.getLong(offset + 11), // homeRadius
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // wifiSSID
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // wifiBSSID
            cursor.getInt(offset + 14) // flag
        );
        return bean;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GuardBean bean, int offset) {
        // Overwrites every field of an existing bean from the row, did included, instead of
        // allocating a new one.
        bean.setDid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        bean.setStartTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        bean.setEndTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        bean.setHomeTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        bean.setFrequency(cursor.getInt(offset + 4));
        bean.setSkipHoli(cursor.getInt(offset + 5));
        bean.setSchoolLng(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        bean.setSchoolLat(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        bean.setSchRadius(cursor.getLong(offset + 8));
        bean.setHomeLng(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        bean.setHomeLat(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        bean.setHomeRadius(cursor.getLong(offset + 11));
        bean.setWifiSSID(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        bean.setWifiBSSID(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        bean.setFlag(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GuardBean bean, long rowId) {
        // rowId is the value SQLite stored in "_id", since that column is INTEGER PRIMARY KEY.
        // Writing it into did lets later updates and deletes find the row.
        bean.setDid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GuardBean bean) {
        // A null bean yields a null key instead of an exception.
        if(bean != null) {
            return bean.getDid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GuardBean bean) {
        // A bean whose did has not been set yet reports no key.
        return bean.getDid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh GuardBean rows in place through
        // the bean's setters.
        return true;
    }
    
}
