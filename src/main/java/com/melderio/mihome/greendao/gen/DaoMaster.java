/*
 * Builds the greenDAO schema for the app's local SQLite database: each constructor wraps a
 * database, registers one DAO class per stored entity type and hands out DaoSession objects that
 * share the resulting DAO configurations. createAllTables issues the CREATE statements for the
 * same list of DAOs, and SchemaOpenHelper runs it when the database file is first created. A
 * DaoMaster instance is created once over an open database, and sessions are then taken from it
 * with newSession.
 */
package com.melderio.mihome.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to the base class and to SchemaOpenHelper, so the on-disk database version and
     * the code's schema always match; raising it makes Android's open helper treat existing
     * databases as needing an upgrade instead of running onCreate again.
     */
    public static final int SCHEMA_VERSION = 35;

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's Database abstraction so both kinds of
     * handle go through the same registration code.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class stores db and the version before any registerDaoClass call, because each
        // registration builds a DaoConfig for that database and puts it in daoConfigMap, which the
        // sessions read later; a DAO left out here is not available to sessions.
        super(db, SCHEMA_VERSION);
        //注册dao
        registerDaoClass(BlackUrlBeanDao.class);
        registerDaoClass(BullyBeanDao.class);
        registerDaoClass(BullyPhoneBeanDao.class);
        registerDaoClass(ClassAttendanceBeanDao.class);
        registerDaoClass(ClassBeanDao.class);
        registerDaoClass(ClassCurriculumBeanDao.class);
        registerDaoClass(ClassFileBeanDao.class);
        registerDaoClass(ClassHomeworkBeanDao.class);
        registerDaoClass(ClassJoinBeanDao.class);
        registerDaoClass(ClassLeaveBeanDao.class);
        registerDaoClass(ClassMemberBeanDao.class);
        registerDaoClass(ClassNoticeBeanDao.class);
        registerDaoClass(ContactsBeanDao.class);
        registerDaoClass(CourseEntityBeanDao.class);
        registerDaoClass(CourseTimeBeanDao.class);
        registerDaoClass(DayRewindBeanDao.class);
        registerDaoClass(DeviceBeanDao.class);
        registerDaoClass(DeviceBindUserBeanDao.class);
        registerDaoClass(DeviceStateBeanDao.class);
        registerDaoClass(DevLocationBeanDao.class);
        registerDaoClass(DevLocationHisBeanDao.class);
        registerDaoClass(DevTimeBeanDao.class);
        registerDaoClass(FamilyMobileBeanDao.class);
        registerDaoClass(FeedBackBeanDao.class);
        registerDaoClass(FenceBeanDao.class);
        registerDaoClass(FenceOverStepBeanDao.class);
        registerDaoClass(GroupBeanDao.class);
        registerDaoClass(GroupMemBeanDao.class);
        registerDaoClass(GuardBeanDao.class);
        registerDaoClass(HomeworkSubmitBeanDao.class);
        registerDaoClass(LocationHisSetBeanDao.class);
        registerDaoClass(MessageBeanDao.class);
        registerDaoClass(RemoteScreenBeanDao.class);
        registerDaoClass(SchoolBehaveBeanDao.class);
        registerDaoClass(SchoolExamBeanDao.class);
        registerDaoClass(SchoolScoreBeanDao.class);
        registerDaoClass(SchoolWorkBeanDao.class);
        registerDaoClass(SoftGroupBeanDao.class);
        registerDaoClass(SoftItemBeanDao.class);
        registerDaoClass(SoftMobileDateBeanDao.class);
        registerDaoClass(UrlStateBeanDao.class);
        registerDaoClass(UserBeanDao.class);
        registerDaoClass(VIPAccountBeanDao.class);
        registerDaoClass(VIPBindDevBeanDao.class);
        registerDaoClass(VIPChargePackBeanDao.class);
        registerDaoClass(VipPayHisBeanDao.class);
        registerDaoClass(WhiteUrlBeanDao.class);
    }

    /**
     * Session-scoped identity means an entity loaded twice by the same key within one session
     * comes back as the same cached object; every session gets the shared daoConfigMap built in
     * the constructor.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the identity scope, for example None to skip per-session entity
     * caching.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Delegates to each DAO's own createTable, in the same order as the registrations above; with
     * ifNotExists false a table that already exists makes execSQL throw, so false is only suitable
     * on a fresh database.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BlackUrlBeanDao.createTable(db, ifNotExists);
        BullyBeanDao.createTable(db, ifNotExists);
        BullyPhoneBeanDao.createTable(db, ifNotExists);
        ClassAttendanceBeanDao.createTable(db, ifNotExists);
        ClassBeanDao.createTable(db, ifNotExists);
        ClassCurriculumBeanDao.createTable(db, ifNotExists);
        ClassFileBeanDao.createTable(db, ifNotExists);
        ClassHomeworkBeanDao.createTable(db, ifNotExists);
        ClassJoinBeanDao.createTable(db, ifNotExists);
        ClassLeaveBeanDao.createTable(db, ifNotExists);
        ClassMemberBeanDao.createTable(db, ifNotExists);
        ClassNoticeBeanDao.createTable(db, ifNotExists);
        ContactsBeanDao.createTable(db, ifNotExists);
        CourseEntityBeanDao.createTable(db, ifNotExists);
        CourseTimeBeanDao.createTable(db, ifNotExists);
        DayRewindBeanDao.createTable(db, ifNotExists);
        DeviceBeanDao.createTable(db, ifNotExists);
        DeviceBindUserBeanDao.createTable(db, ifNotExists);
        DeviceStateBeanDao.createTable(db, ifNotExists);
        DevLocationBeanDao.createTable(db, ifNotExists);
        DevLocationHisBeanDao.createTable(db, ifNotExists);
        DevTimeBeanDao.createTable(db, ifNotExists);
        FamilyMobileBeanDao.createTable(db, ifNotExists);
        FeedBackBeanDao.createTable(db, ifNotExists);
        FenceBeanDao.createTable(db, ifNotExists);
        FenceOverStepBeanDao.createTable(db, ifNotExists);
        GroupBeanDao.createTable(db, ifNotExists);
        GroupMemBeanDao.createTable(db, ifNotExists);
        GuardBeanDao.createTable(db, ifNotExists);
        HomeworkSubmitBeanDao.createTable(db, ifNotExists);
        LocationHisSetBeanDao.createTable(db, ifNotExists);
        MessageBeanDao.createTable(db, ifNotExists);
        RemoteScreenBeanDao.createTable(db, ifNotExists);
        SchoolBehaveBeanDao.createTable(db, ifNotExists);
        SchoolExamBeanDao.createTable(db, ifNotExists);
        SchoolScoreBeanDao.createTable(db, ifNotExists);
        SchoolWorkBeanDao.createTable(db, ifNotExists);
        SoftGroupBeanDao.createTable(db, ifNotExists);
        SoftItemBeanDao.createTable(db, ifNotExists);
        SoftMobileDateBeanDao.createTable(db, ifNotExists);
        UrlStateBeanDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
        VIPAccountBeanDao.createTable(db, ifNotExists);
        VIPBindDevBeanDao.createTable(db, ifNotExists);
        VIPChargePackBeanDao.createTable(db, ifNotExists);
        VipPayHisBeanDao.createTable(db, ifNotExists);
        WhiteUrlBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Abstract so that a subclass supplies everything beyond first-time creation; here only
     * onCreate is defined, and it uses the current SCHEMA_VERSION.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {

        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a database that has no tables yet.
            createAllTables(db, false);
        }
    }

}
