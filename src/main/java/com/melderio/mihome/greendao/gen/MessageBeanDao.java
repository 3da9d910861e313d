package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.MessageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for MESSAGE_BEAN, the chat messages, keyed by a local autoincrement "_id". The chat list
 * reads this table with raw SQL in column order, so the order below must stay.
 */
public class MessageBeanDao extends AbstractDao<MessageBean, Long> {

    public static final String TABLENAME = "MESSAGE_BEAN";

    /**
     * Properties of entity MessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * There are 23 properties with ordinals 0..22. For example, sequence has ordinal 22, is
         * bound at index 23 and is read at offset + 22.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every long or int field is a primitive with a NOT NULL column. Only the key and the
         * String fields may be null.
         */
        public final static Property messageId = new Property(1, long.class, "messageId", false, "MESSAGE_ID");
        public final static Property userId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property userName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property userPic = new Property(4, String.class, "userPic", false, "USER_PIC");
        public final static Property reuserId = new Property(5, long.class, "reuserId", false, "REUSER_ID");
        public final static Property reuserName = new Property(6, String.class, "reuserName", false, "REUSER_NAME");
        public final static Property reuserPic = new Property(7, String.class, "reuserPic", false, "REUSER_PIC");
        public final static Property groupId = new Property(8, long.class, "groupId", false, "GROUP_ID");
        public final static Property subGroup = new Property(9, int.class, "subGroup", false, "SUB_GROUP");
        public final static Property chatType = new Property(10, int.class, "chatType", false, "CHAT_TYPE");
        public final static Property type = new Property(11, int.class, "type", false, "TYPE");
        public final static Property sendType = new Property(12, int.class, "sendType", false, "SEND_TYPE");
        public final static Property receType = new Property(13, int.class, "receType", false, "RECE_TYPE");
        public final static Property messageType = new Property(14, int.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property mcontent = new Property(15, String.class, "mcontent", false, "MCONTENT");
        public final static Property localityContent = new Property(16, String.class, "localityContent", false, "LOCALITY_CONTENT");
        public final static Property messageSize = new Property(17, int.class, "messageSize", false, "MESSAGE_SIZE");
        public final static Property createTime = new Property(18, String.class, "createTime", false, "CREATE_TIME");
        public final static Property isRead = new Property(19, int.class, "isRead", false, "IS_READ");
        public final static Property isSend = new Property(20, int.class, "isSend", false, "IS_SEND");
        public final static Property audioIsPlay = new Property(21, int.class, "audioIsPlay", false, "AUDIO_IS_PLAY");
        public final static Property sequence = new Property(22, int.class, "sequence", false, "SEQUENCE");
    }

    public MessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, an existing table is kept as it is, even if its columns differ from
        // the ones below.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means SQLite never reuses the id of a deleted message, so "_id" rises in
        // insert order.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MESSAGE_ID\" INTEGER NOT NULL ," + // 1: messageId
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"USER_PIC\" TEXT," + // 4: userPic
                "\"REUSER_ID\" INTEGER NOT NULL ," + // 5: reuserId
                "\"REUSER_NAME\" TEXT," + // 6: reuserName
                "\"REUSER_PIC\" TEXT," + // 7: reuserPic
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 8: groupId
                "\"SUB_GROUP\" INTEGER NOT NULL ," + // 9: subGroup
                "\"CHAT_TYPE\" INTEGER NOT NULL ," + // 10: chatType
                "\"TYPE\" INTEGER NOT NULL ," + // 11: type
                "\"SEND_TYPE\" INTEGER NOT NULL ," + // 12: sendType
                "\"RECE_TYPE\" INTEGER NOT NULL ," + // 13: receType
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 14: messageType
                "\"MCONTENT\" TEXT," + // 15: mcontent
                "\"LOCALITY_CONTENT\" TEXT," + // 16: localityContent
                "\"MESSAGE_SIZE\" INTEGER NOT NULL ," + // 17: messageSize
                "\"CREATE_TIME\" TEXT," + // 18: createTime
                "\"IS_READ\" INTEGER NOT NULL ," + // 19: isRead
                "\"IS_SEND\" INTEGER NOT NULL ," + // 20: isSend
                "\"AUDIO_IS_PLAY\" INTEGER NOT NULL ," + // 21: audioIsPlay
                "\"SEQUENCE\" INTEGER NOT NULL );"); // 22: sequence
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds all 23 columns. The DatabaseStatement overload below must stay identical, index for
     * index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageBean entity) {
        // The statement can be reused. Without clearing, a null text field would be stored with
        // the previous message's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the next autoincrement value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMessageId());
        stmt.bindLong(3, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String userPic = entity.getUserPic();
        if (userPic != null) {
            stmt.bindString(5, userPic);
        }
        // reuserId is always bound. An unset long is stored as 0, never as NULL.
        stmt.bindLong(6, entity.getReuserId());
 
        String reuserName = entity.getReuserName();
        if (reuserName != null) {
            stmt.bindString(7, reuserName);
        }
 
        String reuserPic = entity.getReuserPic();
        if (reuserPic != null) {
            stmt.bindString(8, reuserPic);
        }
        // Indexes 9..15 are seven consecutive int or long fields. Dropping or adding one shifts
        // every later index.
        stmt.bindLong(9, entity.getGroupId());
        stmt.bindLong(10, entity.getSubGroup());
        stmt.bindLong(11, entity.getChatType());
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getSendType());
        stmt.bindLong(14, entity.getReceType());
        stmt.bindLong(15, entity.getMessageType());
 
        // mcontent and localityContent are nullable TEXT, and a null leaves the parameter NULL
        // after the clear above.
        String mcontent = entity.getMcontent();
        if (mcontent != null) {
            stmt.bindString(16, mcontent);
        }
 
        String localityContent = entity.getLocalityContent();
        if (localityContent != null) {
            stmt.bindString(17, localityContent);
        }
        stmt.bindLong(18, entity.getMessageSize());
 
        // createTime is stored as TEXT in whatever form the entity holds, and it is not parsed
        // here.
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(19, createTime);
        }
        // The flags isRead, isSend and audioIsPlay, and sequence, are ints bound as longs. Any int
        // value fits without loss.
        stmt.bindLong(20, entity.getIsRead());
        stmt.bindLong(21, entity.getIsSend());
        stmt.bindLong(22, entity.getAudioIsPlay());
        stmt.bindLong(23, entity.getSequence());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMessageId());
        stmt.bindLong(3, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String userPic = entity.getUserPic();
        if (userPic != null) {
            stmt.bindString(5, userPic);
        }
        stmt.bindLong(6, entity.getReuserId());
 
        String reuserName = entity.getReuserName();
        if (reuserName != null) {
            stmt.bindString(7, reuserName);
        }
 
        String reuserPic = entity.getReuserPic();
        if (reuserPic != null) {
            stmt.bindString(8, reuserPic);
        }
        stmt.bindLong(9, entity.getGroupId());
        stmt.bindLong(10, entity.getSubGroup());
        stmt.bindLong(11, entity.getChatType());
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getSendType());
        stmt.bindLong(14, entity.getReceType());
        stmt.bindLong(15, entity.getMessageType());
 
        String mcontent = entity.getMcontent();
        if (mcontent != null) {
            stmt.bindString(16, mcontent);
        }
 
        String localityContent = entity.getLocalityContent();
        if (localityContent != null) {
            stmt.bindString(17, localityContent);
        }
        stmt.bindLong(18, entity.getMessageSize());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(19, createTime);
        }
        stmt.bindLong(20, entity.getIsRead());
        stmt.bindLong(21, entity.getIsSend());
        stmt.bindLong(22, entity.getAudioIsPlay());
        stmt.bindLong(23, entity.getSequence());
    }

    /**
     * offset is the cursor index of this entity's first column. Every read in this class adds the
     * column's ordinal to it.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MessageBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in column order. Runs of same-typed fields, such as
        // userName and userPic or the seven ints, would compile even if misordered.
        MessageBean entity = new MessageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // messageId
            cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userPic
            cursor.getLong(offset + 5), // reuserId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // reuserName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // reuserPic
            cursor.getLong(offset + 8), // groupId
            cursor.getInt(offset + 9), // subGroup
            cursor.getInt(offset + 10), // chatType
            cursor.getInt(offset + 11), // type
            cursor.getInt(offset + 12), // sendType
            cursor.getInt(offset + 13), // receType
            cursor.getInt(offset + 14), // messageType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // mcontent
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // localityContent
            cursor.getInt(offset + 17), // messageSize
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // createTime
            cursor.getInt(offset + 19), // isRead
            cursor.getInt(offset + 20), // isSend
            cursor.getInt(offset + 21), // audioIsPlay
            cursor.getInt(offset + 22) // sequence
        );
        return entity;
    }
     
    /**
     * Refills an existing instance. The offsets must match the constructor variant above.
     */
    @Override
    public void readEntity(Cursor cursor, MessageBean entity, int offset) {
        // The key is the only nullable number. The NOT NULL columns are read without an isNull
        // check.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReuserId(cursor.getLong(offset + 5));
        entity.setReuserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReuserPic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGroupId(cursor.getLong(offset + 8));
        entity.setSubGroup(cursor.getInt(offset + 9));
        entity.setChatType(cursor.getInt(offset + 10));
        entity.setType(cursor.getInt(offset + 11));
        entity.setSendType(cursor.getInt(offset + 12));
        entity.setReceType(cursor.getInt(offset + 13));
        entity.setMessageType(cursor.getInt(offset + 14));
        entity.setMcontent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocalityContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMessageSize(cursor.getInt(offset + 17));
        entity.setCreateTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsRead(cursor.getInt(offset + 19));
        entity.setIsSend(cursor.getInt(offset + 20));
        entity.setAudioIsPlay(cursor.getInt(offset + 21));
        entity.setSequence(cursor.getInt(offset + 22));
     }
    
    /**
     * rowId is the new "_id", written back so that later updates and deletes by key find this
     * message.
     */
    @Override
    protected final Long updateKeyAfterInsert(MessageBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(MessageBean entity) {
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
    public boolean hasKey(MessageBean entity) {
        return entity.getId() != null;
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
