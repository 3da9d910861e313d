package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.BullyBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for BULLY_BEAN, the SOS records a child's device sent; each row owns the BULLY_PHONE_BEAN
 * rows whose RID is its id.
 */
public class BullyBeanDao extends AbstractDao<BullyBean, Long> {

    public static final String TABLENAME = "BULLY_BEAN";

    /**
     * Properties of entity BullyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key, null until inserted. BULLY_PHONE_BEAN rows refer to it through their RID.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property deviceId = new Property(1, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property sosTime = new Property(2, String.class, "sosTime", false, "SOS_TIME");
        public final static Property address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property videoUrl = new Property(4, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property audioUrl = new Property(5, String.class, "audioUrl", false, "AUDIO_URL");
        /**
         * Stored as INTEGER: 1 for read, 0 for unread.
         */
        public final static Property isRead = new Property(6, boolean.class, "isRead", false, "IS_READ");
    }

    /**
     * Kept only to hand to loaded and inserted entities in attachEntity.
     */
    private DaoSession daoSession;

    public BullyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the URL tables, there is no unique index. Inserting the same SOS record twice
        // gives two rows.
        db.execSQL("CREATE TABLE " + constraint + "\"BULLY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 1: deviceId
                "\"SOS_TIME\" TEXT," + // 2: sosTime
                "\"ADDRESS\" TEXT," + // 3: address
                "\"VIDEO_URL\" TEXT," + // 4: videoUrl
                "\"AUDIO_URL\" TEXT," + // 5: audioUrl
                "\"IS_READ\" INTEGER NOT NULL );"); // 6: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BULLY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BullyBean entity) {
        // Clearing first makes skipped null strings bind as NULL, not as the previous entity's
        // values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id is NULL, so SQLite assigns the next autoincrement key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        String sosTime = entity.getSosTime();
        if (sosTime != null) {
            stmt.bindString(3, sosTime);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(5, videoUrl);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(6, audioUrl);
        }
        stmt.bindLong(7, entity.getIsRead() ? 1L: 0L);
    }

    /**
     * Must stay identical to the SQLiteStatement overload. Bind positions are the Properties
     * ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BullyBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        String sosTime = entity.getSosTime();
        if (sosTime != null) {
            stmt.bindString(3, sosTime);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(5, videoUrl);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(6, audioUrl);
        }
        stmt.bindLong(7, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(BullyBean entity) {
        super.attachEntity(entity);
        // Loaded and inserted entities get the session, so their relations can be resolved.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BullyBean readEntity(Cursor cursor, int offset) {
        BullyBean entity = new BullyBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sosTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videoUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // audioUrl
            cursor.getShort(offset + 6) != 0 // isRead
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BullyBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setSosTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAudioUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any non-zero value reads as read, matching the 1 that is written.
        entity.setIsRead(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BullyBean entity, long rowId) {
        // "_id" is an INTEGER PRIMARY KEY, so the returned row id is the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BullyBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BullyBean entity) {
        // Entities without an id are treated as not yet stored.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
