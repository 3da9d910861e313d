/*
 * Maps homework-behaviour records (SchoolWorkBean) to and from the SCHOOL_WORK_BEAN table for
 * greenDAO's AbstractDao, which issues the SQL and calls these hooks. Row data moves through
 * readEntity when loading and bindValues when saving. The Properties ordinals, cursor offsets,
 * 1-based bind indexes and createTable column order all describe the same ten columns and must
 * change together. workId, subject, stuNo, name, date, mark and suggest may be NULL, while
 * classId, behave and isRead are NOT NULL integers.
 */
package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.SchoolWorkBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * <p>功能:  SchoolWorkBean</p>
 */
public class SchoolWorkBeanDao extends AbstractDao<SchoolWorkBean, Long> {

	/**
	 * Must equal the quoted name in createTable and dropTable.
	 */
	public static final String TABLENAME = "SCHOOL_WORK_BEAN";

	public SchoolWorkBeanDao(DaoConfig config,
							 DaoSession daoSession) {
		super(config, daoSession);
	}

	public static class Properties {
		/**
		 * The primary key is stored in "_id", which SQLite treats as the rowid because it is
		 * INTEGER PRIMARY KEY.
		 */
		public final static Property workId = new Property(0, Long.class, "workId", true, "_id");
		public final static Property classId = new Property(1, long.class, "classId", false, "CLASS_ID");
		public final static Property subject = new Property(2, String.class, "subject", false, "SUBJECT");
		public final static Property stuNo = new Property(3, String.class, "stuNo", false, "STU_NO");
		public final static Property name = new Property(4, String.class, "name", false, "NAME");
		public final static Property date = new Property(5, String.class, "date", false, "DATE");
		public final static Property behave = new Property(6, int.class, "behave", false, "BEHAVE");
		public final static Property mark = new Property(7, String.class, "mark", false, "MARK");
		public final static Property suggest = new Property(8, String.class, "suggest", false, "SUGGEST");
		public final static Property isRead = new Property(9, int.class, "isRead", false, "IS_READ");
	};


	/**
	 * Lets the base class modify entities in place, as updateKeyAfterInsert and the three-argument
	 * readEntity do.
	 */
	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// A NULL "_id" yields a null key rather than 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}



	/** @inheritdoc */
	@Override
	public SchoolWorkBean readEntity(Cursor cursor, int offset) {
		// The offsets follow the Properties ordinals: classId is offset + 1 and isRead is offset +
		// 9. Only the nullable columns go through isNull.
		SchoolWorkBean entity = new SchoolWorkBean(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // workId
				cursor.getLong(offset + 1), // classId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stuNo
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
				cursor.getInt(offset + 6), // behave
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mark
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // suggest
				cursor.getInt(offset + 9)); // isRead

		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, SchoolWorkBean entity, int offset) {
		// Used to refresh an existing instance. It sets all ten fields, so no field keeps a stale
		// value.
		entity.setWorkId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setClassId(cursor.getLong(offset + 1));
		entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setStuNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setBehave(cursor.getInt(offset + 6));
		entity.setMark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setSuggest(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setIsRead(cursor.getInt(offset + 9));
	}

	/** @inheritdoc */
	@Override
	protected final Long updateKeyAfterInsert(SchoolWorkBean entity, long rowId) {
		// Copies the rowid SQLite generated into workId, so a newly inserted entity with a null
		// key gets one.
		entity.setWorkId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(SchoolWorkBean entity) {
		// Returns null for a null entity; hasKey, in contrast, requires a non-null entity.
		return entity != null ? entity.getWorkId() : null;
	}
	/** @inheritdoc */
	@Override
	public boolean hasKey(SchoolWorkBean entity) {
		return entity.getWorkId() != null ;
	}

	/** @inheritdoc */
	@Override
	protected final void bindValues(SQLiteStatement stmt, SchoolWorkBean entity) {
		// The statement is reused across entities. Clearing makes any skipped nullable bind store
		// NULL instead of the previous entity's value.
		stmt.clearBindings();

		Long workId = entity.getWorkId();
		// A null workId leaves index 1 unbound (NULL), and SQLite then assigns the next rowid.
		if (workId != null) {
			stmt.bindLong(1, workId);
		}
		// classId, behave and isRead are primitives and are always bound, which satisfies their
		// NOT NULL columns.
		stmt.bindLong(2, entity.getClassId());

		String subject = entity.getSubject();
		if (subject != null) {
			stmt.bindString(3, subject);
		}

		String stuNo = entity.getStuNo();
		if (stuNo != null) {
			stmt.bindString(4, stuNo);
		}

		String name = entity.getName();
		if (name != null) {
			stmt.bindString(5, name);
		}

		String date = entity.getDate();
		if (date != null) {
			stmt.bindString(6, date);
		}
		stmt.bindLong(7, entity.getBehave());

		String mark = entity.getMark();
		if (mark != null) {
			stmt.bindString(8, mark);
		}

		String suggest = entity.getSuggest();
		if (suggest != null) {
			stmt.bindString(9, suggest);
		}
		stmt.bindLong(10, entity.getIsRead());
	}

	/** @inheritdoc */
	@Override
	protected final void bindValues(DatabaseStatement stmt, SchoolWorkBean entity) {
		// Mirrors the SQLiteStatement overload for greenDAO's DatabaseStatement wrapper, so both
		// must bind the same indexes.
		stmt.clearBindings();

		Long workId = entity.getWorkId();
		if (workId != null) {
			stmt.bindLong(1, workId);
		}
		stmt.bindLong(2, entity.getClassId());

		String subject = entity.getSubject();
		if (subject != null) {
			stmt.bindString(3, subject);
		}

		String stuNo = entity.getStuNo();
		if (stuNo != null) {
			stmt.bindString(4, stuNo);
		}

		String name = entity.getName();
		if (name != null) {
			stmt.bindString(5, name);
		}

		String date = entity.getDate();
		if (date != null) {
			stmt.bindString(6, date);
		}
		stmt.bindLong(7, entity.getBehave());

		String mark = entity.getMark();
		if (mark != null) {
			stmt.bindString(8, mark);
		}

		String suggest = entity.getSuggest();
		if (suggest != null) {
			stmt.bindString(9, suggest);
		}
		stmt.bindLong(10, entity.getIsRead());
	}

	public static void createTable(Database db, boolean ifNotExists) {
		// An empty constraint makes CREATE fail if the table already exists; "IF NOT EXISTS "
		// makes it a no-op.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_WORK_BEAN\" (" +
				"\"_id\" INTEGER PRIMARY KEY ," + // 0: workId
				"\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
				"\"SUBJECT\" TEXT," +
				"\"STU_NO\" TEXT," +
				"\"NAME\" TEXT," +
				"\"DATE\" TEXT," +
				"\"BEHAVE\" INTEGER NOT NULL ," + // 6: behave
				"\"MARK\" TEXT," +
				"\"SUGGEST\" TEXT," +
				"\"IS_READ\" INTEGER NOT NULL );");
	}

	public static void dropTable(Database db, boolean ifExists) {
		// Without IF EXISTS, dropping an absent table raises an error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_WORK_BEAN\"";
		db.execSQL(sql);
	}
}
