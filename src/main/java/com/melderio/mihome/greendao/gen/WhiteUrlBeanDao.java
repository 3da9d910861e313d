/*
 * Maps WhiteUrlBean objects to the WHITE_URL_BEAN table for greenDAO: the base AbstractDao calls
 * the overridden hooks, which forward to the bind, load and key helpers below. Writes bind the
 * entity's five fields to statement positions 1 to 5, and reads take the same five fields from a
 * cursor starting at a given column offset. Both directions rely on one fixed column order, id,
 * deviceId, rid, whiteUrl, whiteName, which createTable and the Properties ordinals also follow.
 */
package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.WhiteUrlBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WhiteUrlBeanDao extends AbstractDao<WhiteUrlBean, Long>
{
	public static final String TABLENAME = "WHITE_URL_BEAN";
	public WhiteUrlBeanDao(DaoConfig config, DaoSession daoSession)
	{
		super(config, daoSession);
	}

	@Override
	protected void bindValues(SQLiteStatement statement, WhiteUrlBean entity)
	{
		bindStatement(statement, entity);
	}

	@Override
	protected void bindValues(DatabaseStatement statement, WhiteUrlBean entity)
	{
		bindStatement(statement, entity);
	}

	@Override
	public Long getKey(WhiteUrlBean entity)
	{
		return extractKey(entity);
	}

	@Override
	public boolean hasKey(WhiteUrlBean entity)
	{
		return hasId(entity);
	}

	@Override
	public WhiteUrlBean readEntity(Cursor cursor, int offset)
	{
		return loadEntity(cursor, offset);
	}

	@Override
	public void readEntity(Cursor cursor, WhiteUrlBean entity, int offset)
	{
		fillEntity(cursor, entity, offset);
	}

	@Override
	public Long readKey(Cursor cursor, int offset)
	{
		return readId(cursor, offset);
	}

	@Override
	protected Long updateKeyAfterInsert(WhiteUrlBean entity, long rowId)
	{
		return assignId(entity, rowId);
	}

	public static void createTable(Database database, boolean ifNotExists)
	{
		String constraint = ifNotExists?"IF NOT EXISTS ":"";
		// Only deviceId and rid are NOT NULL; _id autoincrements when no id is bound, and the two
		// text columns may be NULL.
		database.execSQL(("CREATE TABLE " + constraint + "\"WHITE_URL_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + "\"DEVICE_ID\" INTEGER NOT NULL ," + "\"RID\" INTEGER NOT NULL ," + "\"WHITE_URL\" TEXT," + "\"WHITE_NAME\" TEXT);"));
		// Unique index on the (DEVICE_ID, RID) pair, so a plain insert of a second row with, for
		// example, deviceId 7 and rid 3 fails with a constraint error even when its _id differs.
		database.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WHITE_URL_BEAN_DEVICE_ID_DESC_RID_DESC ON \"WHITE_URL_BEAN\" (\"DEVICE_ID\" DESC,\"RID\" DESC);");
	}

	public static void dropTable(Database database, boolean ifExists)
	{
		database.execSQL("DROP TABLE " + (ifExists?"IF EXISTS ":"") + "\"WHITE_URL_BEAN\"");
	}

	/**
	 * clearBindings comes first because statements are reused; a null id, url or name is then
	 * simply not bound and is written as NULL, which for _id lets SQLite assign the row id. For
	 * example id null, deviceId 7 and rid 3 binds only position 2 to 7 and position 3 to 3, plus
	 * any non-null strings.
	 */
	protected final void bindStatement(DatabaseStatement statement, WhiteUrlBean entity)
	{
		statement.clearBindings();
		Long id = entity.getId();
		if (id != null)
			statement.bindLong(1, id.longValue());
		statement.bindLong(2, entity.getDeviceId());
		statement.bindLong(3, entity.getRid());
		String whiteUrl = entity.getWhiteUrl();
		if (whiteUrl != null)
			statement.bindString(4, whiteUrl);
		String whiteName = entity.getWhiteName();
		if (whiteName != null)
			statement.bindString(5, whiteName);
	}

	/**
	 * Same binding as the DatabaseStatement version for the plain Android statement type; the two
	 * must be kept identical.
	 */
	protected final void bindStatement(SQLiteStatement statement, WhiteUrlBean entity)
	{
		statement.clearBindings();
		Long id = entity.getId();
		if (id != null)
			statement.bindLong(1, id.longValue());
		statement.bindLong(2, entity.getDeviceId());
		statement.bindLong(3, entity.getRid());
		String whiteUrl = entity.getWhiteUrl();
		if (whiteUrl != null)
			statement.bindString(4, whiteUrl);
		String whiteName = entity.getWhiteName();
		if (whiteName != null)
			statement.bindString(5, whiteName);
	}

	public Long readId(Cursor cursor, int offset)
	{
		int i = offset + 0;
		if (cursor.isNull(i))
			return null;
		return Long.valueOf(cursor.getLong(i));
	}

	/**
	 * The offset is the cursor index of this entity's first column, so offset 0 reads columns 0 to
	 * 4; for deviceId and rid, getLong gives 0 when the column holds NULL.
	 */
	public WhiteUrlBean loadEntity(Cursor cursor, int offset)
	{
		int i = offset + 0;
		int k = offset + 3;
		int m = offset + 4;
		WhiteUrlBean entity = new WhiteUrlBean(
				cursor.isNull(i) ? null : Long.valueOf(cursor.getLong(i)),
				cursor.getLong(offset + 1),
				cursor.getLong(offset + 2),
				cursor.isNull(k) ? null : cursor.getString(k),
				cursor.isNull(m) ? null : cursor.getString(m));
		return entity;
	}

	public void fillEntity(Cursor cursor, WhiteUrlBean entity, int offset)
	{
		int i = offset + 0;
		Long id;
		if (cursor.isNull(i))
			id = null;
		else
			id = Long.valueOf(cursor.getLong(i));
		entity.setId(id);
		entity.setDeviceId(cursor.getLong(offset + 1));
		entity.setRid(cursor.getLong(offset + 2));
		int k = offset + 3;
		String whiteUrl;
		if (cursor.isNull(k))
			whiteUrl = null;
		else
			whiteUrl = cursor.getString(k);
		entity.setWhiteUrl(whiteUrl);
		int m = offset + 4;
		String whiteName;
		if (cursor.isNull(m))
			whiteName = null;
		else
			whiteName = cursor.getString(m);
		entity.setWhiteName(whiteName);
	}

	/**
	 * Called after an insert with SQLite's new row id, for example 12, which is written into the
	 * entity so later updates and deletes find the row.
	 */
	protected final Long assignId(WhiteUrlBean entity, long rowId)
	{
		entity.setId(rowId);
		return Long.valueOf(rowId);
	}

	/**
	 * Returns null for a null entity instead of failing.
	 */
	public Long extractKey(WhiteUrlBean entity)
	{
		if (entity != null)
			return entity.getId();
		return null;
	}

	public boolean hasId(WhiteUrlBean entity)
	{
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable()
	{
		return true;
	}

	/**
	 * greenDAO's DaoConfig reads these static Property fields by reflection to learn the columns
	 * and the primary key, and queries use them to name columns, so each ordinal must equal the
	 * cursor offset and bind position minus one, and id must stay the only primary key.
	 */
	public static class Properties
	{
		public static final Property id;
		public static final Property deviceId;
		public static final Property rid;
		public static final Property whiteUrl;
		public static final Property whiteName;

		static
		{
			int i = 0;
			id = new Property(i, Long.class, "id", true, "_id");
			deviceId = new Property(1, Long.TYPE, "deviceId", false, "DEVICE_ID");
			rid = new Property(2, Long.TYPE, "rid", false, "RID");
			whiteUrl = new Property(3, String.class, "whiteUrl", false, "WHITE_URL");
			whiteName = new Property(4, String.class, "whiteName", false, "WHITE_NAME");
		}
	}
}
