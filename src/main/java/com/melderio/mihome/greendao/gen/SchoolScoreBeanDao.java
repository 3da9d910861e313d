/*
 * Maps exam-score records (SchoolScoreBean) to and from the SCHOOL_SCORE_BEAN SQLite table for
 * greenDAO's AbstractDao, which drives every query, insert and update and calls back into this
 * class. The Properties ordinals, the cursor offsets in readEntity, the 1-based bind indexes in
 * bindValues and the column order in createTable all describe the same 17 columns. Because of
 * that, a column added or moved must change in all four places together. Only rid, stuNo, name,
 * subject and date may hold NULL; every other column is a NOT NULL primitive.
 */
package com.melderio.mihome.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mihome.bean.SchoolScoreBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 *<p>功能: 学习成绩分析</p>
 */
public class SchoolScoreBeanDao extends AbstractDao<SchoolScoreBean, Long> {

	/**
	 * Must match the quoted table name used in createTable and dropTable, because the base class
	 * builds its own SQL from the configured name.
	 */
	public static final String TABLENAME = "SCHOOL_SCORE_BEAN";

	/**
	 * The DaoConfig passed in supplies the statements and column metadata that the base class
	 * uses, and the session ties this DAO to the others opened on the same database.
	 */
	public SchoolScoreBeanDao(DaoConfig config,
			DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Each Property takes its ordinal, Java type, field name, whether it is the primary key, and
	 * its column name. The ordinal is the column's position in a row, so rid is offset 0 and type
	 * is offset 16.
	 */
	public static class Properties {
		/**
		 * The only Long (nullable) key, stored in "_id". That column is INTEGER PRIMARY KEY, so
		 * SQLite uses it as the rowid.
		 */
		public final static Property rid = new Property(0, Long.class, "rid", true, "_id");
		public final static Property stuNo = new Property(1, String.class, "stuNo", false, "STU_NO");
		public final static Property name = new Property(2, String.class, "name", false, "NAME");
		public final static Property score = new Property(3, float.class, "score", false, "SCORE");
		public final static Property aveScore = new Property(4, float.class, "aveScore", false, "AVE_SCORE");
		public final static Property maxScore = new Property(5, float.class, "maxScore", false, "MAX_SCORE");
		public final static Property minScore = new Property(6, float.class, "minScore", false, "MIN_SCORE");
		public final static Property sort = new Property(7, int.class, "sort", false, "SORT");
		public final static Property gradeAveScore = new Property(8, float.class, "gradeAveScore", false, "GRADE_AVE_SCORE");
		public final static Property gradeSort = new Property(9, int.class, "gradeSort", false, "GRADE_SORT");//年级排名
		public final static Property examId = new Property(10, long.class, "examId", false, "EXAM_ID");
		public final static Property claId = new Property(11, long.class, "claId", false, "CLA_ID");
		public final static Property subject = new Property(12, String.class, "subject", false, "SUBJECT");
		public final static Property date = new Property(13, String.class, "date", false, "DATE");
		public final static Property grade = new Property(14, int.class, "grade", false, "GRADE");
		public final static Property examTotal = new Property(15, int.class, "examTotal", false, "EXAM_TOTAL");
		public final static Property type = new Property(16, int.class, "type", false, "TYPE");
	};

	/**
	 * Returning true tells the base class that entities of this type can be changed in place, as
	 * updateKeyAfterInsert and the three-argument readEntity do.
	 */
	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key sits at the first column of the row slice that starts at offset. A NULL there
		// comes back as null, not 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    
	/** @inheritdoc */
	@Override
	public SchoolScoreBean readEntity(Cursor cursor, int offset) {
		// Only the nullable columns are checked with isNull. The primitive columns are read
		// directly because createTable declares them NOT NULL.
		SchoolScoreBean entity = new SchoolScoreBean(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rid
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // stuNo
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
				cursor.getFloat(offset + 3), // score
				cursor.getFloat(offset + 4), // aveScore
				cursor.getFloat(offset + 5), // maxScore
				cursor.getFloat(offset + 6), // minScore
				cursor.getInt(offset + 7), // sort
				cursor.getFloat(offset + 8), // gradeAveScore
				cursor.getInt(offset + 9), // gradeSort
				cursor.getLong(offset + 10), // examId
				cursor.getLong(offset + 11), // claId
				cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // subject
				cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // date
				cursor.getInt(offset + 14), // grade
				cursor.getInt(offset + 15), // examTotal
				cursor.getInt(offset + 16)); // type

		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, SchoolScoreBean entity, int offset) {
		// Overwrites every field of an existing instance, for example when the base class
		// refreshes a cached entity, instead of allocating a new one.
		entity.setRid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setStuNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setScore(cursor.getFloat(offset + 3));
		entity.setAveScore(cursor.getFloat(offset + 4));
		entity.setMaxScore(cursor.getFloat(offset + 5));
		entity.setMinScore(cursor.getFloat(offset + 6));
		entity.setSort(cursor.getInt(offset + 7));
		entity.setGradeAveScore(cursor.getFloat(offset + 8));
		entity.setGradeSort(cursor.getInt(offset + 9));
		entity.setExamId(cursor.getLong(offset + 10));
		entity.setClaId(cursor.getLong(offset + 11));
		entity.setSubject(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setGrade(cursor.getInt(offset + 14));
		entity.setExamTotal(cursor.getInt(offset + 15));
		entity.setType(cursor.getInt(offset + 16));
	}

	/** @inheritdoc */
	@Override
	protected final Long updateKeyAfterInsert(SchoolScoreBean entity, long rowId) {
		// Stores the rowid that SQLite assigned, so an entity inserted with a null rid gets its
		// key here; an insert that returns rowid 7 sets rid to 7.
		entity.setRid(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(SchoolScoreBean entity) {
		// Returns null for a null entity, whereas hasKey requires a non-null entity.
		return entity != null ? entity.getRid() : null;
	}
	/** @inheritdoc */
	@Override
	public boolean hasKey(SchoolScoreBean entity) {
		return entity.getRid() != null ;
	}

	/** @inheritdoc */
	@Override    
	protected final void bindValues(SQLiteStatement stmt, SchoolScoreBean entity) {
		// Clearing first matters because the statement is reused. A null field skips its bind, so
		// without the clear a nullable column would keep the previous entity's value instead of
		// becoming NULL.
		stmt.clearBindings();

		Long rid = entity.getRid();
		if (rid != null) {
			// When rid is null, index 1 stays NULL and SQLite picks the next rowid for the INTEGER
			// PRIMARY KEY column.
			stmt.bindLong(1, rid);
		}
		 
		String stuNo = entity.getStuNo();
		if (stuNo != null) {
			stmt.bindString(2, stuNo);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(3, name);
		}
		// Floats are widened to double for binding, so 89.5f is stored exactly as 89.5, but 0.1f
		// is stored as 0.10000000149011612.
		stmt.bindDouble(4, entity.getScore());
		stmt.bindDouble(5, entity.getAveScore());
		stmt.bindDouble(6, entity.getMaxScore());
		stmt.bindDouble(7, entity.getMinScore());
		stmt.bindLong(8, entity.getSort());
		stmt.bindDouble(9, entity.getGradeAveScore());
		stmt.bindLong(10, entity.getGradeSort());
		stmt.bindLong(11, entity.getExamId());
		stmt.bindLong(12, entity.getClaId());
 
		String subject = entity.getSubject();
		if (subject != null) {
			stmt.bindString(13, subject);
		} 
		String date = entity.getDate();
		if (date != null) {
			stmt.bindString(14, date);
		}
		stmt.bindLong(15, entity.getGrade());
		stmt.bindLong(16, entity.getExamTotal());
		stmt.bindLong(17, entity.getType());
	}

	/** @inheritdoc */
	@Override    
	protected final void bindValues(DatabaseStatement stmt, SchoolScoreBean entity) {
		// Same binding as the SQLiteStatement overload, for greenDAO's database wrapper; the two
		// must stay identical.
		stmt.clearBindings();

		Long rid = entity.getRid();
		if (rid != null) {
			stmt.bindLong(1, rid);
		}
		 
		String stuNo = entity.getStuNo();
		if (stuNo != null) {
			stmt.bindString(2, stuNo);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(3, name);
		}
		stmt.bindDouble(4, entity.getScore());
		stmt.bindDouble(5, entity.getAveScore());
		stmt.bindDouble(6, entity.getMaxScore());
		stmt.bindDouble(7, entity.getMinScore());
		stmt.bindLong(8, entity.getSort());
		stmt.bindDouble(9, entity.getGradeAveScore());
		stmt.bindLong(10, entity.getGradeSort());
		stmt.bindLong(11, entity.getExamId());
		stmt.bindLong(12, entity.getClaId());
 
		String subject = entity.getSubject();
		if (subject != null) {
			stmt.bindString(13, subject);
		} 
		String date = entity.getDate();
		if (date != null) {
			stmt.bindString(14, date);
		}
		stmt.bindLong(15, entity.getGrade());
		stmt.bindLong(16, entity.getExamTotal());
		stmt.bindLong(17, entity.getType());
	}

	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true, an existing table is left untouched; with false, creating a table
		// that already exists fails.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
					db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_SCORE_BEAN\" (" +
					"\"_id\" INTEGER PRIMARY KEY ," +
					"\"STU_NO\" TEXT," +
					"\"NAME\" TEXT," +
					"\"SCORE\" REAL NOT NULL ," +
					"\"AVE_SCORE\" REAL NOT NULL ," +
					"\"MAX_SCORE\" REAL NOT NULL ," +
					"\"MIN_SCORE\" REAL NOT NULL ," +
					"\"SORT\" INTEGER NOT NULL ," +
					"\"GRADE_AVE_SCORE\" REAL NOT NULL ," +
					"\"GRADE_SORT\" INTEGER NOT NULL ," +
					"\"EXAM_ID\" INTEGER NOT NULL ," +
					"\"CLA_ID\" INTEGER NOT NULL ," +
					"\"SUBJECT\" TEXT," +
					"\"DATE\" TEXT," +
					"\"GRADE\" INTEGER NOT NULL ," +
					"\"EXAM_TOTAL\" INTEGER NOT NULL ," +
					"\"TYPE\" INTEGER NOT NULL );");

	}

	public static void dropTable(Database db, boolean ifExists) {
		// With ifExists false, dropping a missing table raises an error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_SCORE_BEAN\"";
		db.execSQL(sql);
	}    
}
