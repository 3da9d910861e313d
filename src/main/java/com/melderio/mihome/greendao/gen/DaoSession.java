/*
 * Wires one greenDAO data-access object to each of 47 entity classes, so callers get all table
 * access from a single session object over one Database. The constructor looks up each DAO's
 * configuration template in a map keyed by DAO class, clones it, and attaches an identity scope of
 * the requested type. It then builds the DAO over that clone and registers it with the base
 * session under its entity class. Because configs are cloned, any entity cache lives only in this
 * session. clearAllIdentityScopes empties every such cache at once, and the getters return the
 * DAOs built at construction, unchanged for the session's lifetime.
 */
package com.melderio.mihome.greendao.gen;

import com.melderio.mihome.bean.BlackUrlBean;
import com.melderio.mihome.bean.BullyBean;
import com.melderio.mihome.bean.BullyPhoneBean;
import com.melderio.mihome.bean.ClassAttendanceBean;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassCurriculumBean;
import com.melderio.mihome.bean.ClassFileBean;
import com.melderio.mihome.bean.ClassHomeworkBean;
import com.melderio.mihome.bean.ClassJoinBean;
import com.melderio.mihome.bean.ClassLeaveBean;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.bean.ClassNoticeBean;
import com.melderio.mihome.bean.ContactsBean;
import com.melderio.mihome.bean.CourseEntityBean;
import com.melderio.mihome.bean.CourseTimeBean;
import com.melderio.mihome.bean.DayRewindBean;
import com.melderio.mihome.bean.DevLocationBean;
import com.melderio.mihome.bean.DevLocationHisBean;
import com.melderio.mihome.bean.DevTimeBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.DeviceBindUserBean;
import com.melderio.mihome.bean.DeviceStateBean;
import com.melderio.mihome.bean.FamilyMobileBean;
import com.melderio.mihome.bean.FeedBackBean;
import com.melderio.mihome.bean.FenceBean;
import com.melderio.mihome.bean.FenceOverStepBean;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.bean.GroupMemBean;
import com.melderio.mihome.bean.GuardBean;
import com.melderio.mihome.bean.HomeworkSubmitBean;
import com.melderio.mihome.bean.LocationHisSetBean;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.bean.RemoteScreenBean;
import com.melderio.mihome.bean.SchoolBehaveBean;
import com.melderio.mihome.bean.SchoolExamBean;
import com.melderio.mihome.bean.SchoolScoreBean;
import com.melderio.mihome.bean.SchoolWorkBean;
import com.melderio.mihome.bean.SoftGroupBean;
import com.melderio.mihome.bean.SoftItemBean;
import com.melderio.mihome.bean.SoftMobileDateBean;
import com.melderio.mihome.bean.UrlStateBean;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.bean.VIPAccountBean;
import com.melderio.mihome.bean.VIPBindDevBean;
import com.melderio.mihome.bean.VIPChargePackBean;
import com.melderio.mihome.bean.VipPayHisBean;
import com.melderio.mihome.bean.WhiteUrlBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session state is fixed at construction: every field is final, so the set of DAOs and their
 * configs cannot change afterwards. Using a different scope type or set of templates means
 * building a new session. Operations that AbstractDaoSession offers by entity class, such as
 * inserting or loading an entity, rely on the registrations made in the constructor to find the
 * matching DAO.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-entity configs owned by this session alone; each is a clone of a template from the
     * constructor's map. Initialising or clearing an identity scope here therefore leaves the
     * template and any other session built from the same map untouched. Each DAO keeps the config
     * it was built with, so clearing through these fields reaches the same scopes the DAOs read
     * from.
     */
    private final DaoConfig blackUrlBeanConfig;
    private final DaoConfig bullyBeanConfig;
    private final DaoConfig bullyPhoneBeanConfig;
    private final DaoConfig classAttendanceBeanConfig;
    private final DaoConfig classBeanConfig;
    private final DaoConfig classCurriculumBeanConfig;
    private final DaoConfig classFileBeanConfig;
    private final DaoConfig classHomeworkBeanConfig;
    private final DaoConfig classJoinBeanConfig;
    private final DaoConfig classLeaveBeanConfig;
    private final DaoConfig classMemberBeanConfig;
    private final DaoConfig classNoticeBeanConfig;
    private final DaoConfig contactsBeanConfig;
    private final DaoConfig courseEntityBeanConfig;
    private final DaoConfig courseTimeBeanConfig;
    private final DaoConfig dayRewindBeanConfig;
    private final DaoConfig deviceBeanConfig;
    private final DaoConfig deviceBindUserBeanConfig;
    private final DaoConfig deviceStateBeanConfig;
    private final DaoConfig devLocationBeanConfig;
    private final DaoConfig devLocationHisBeanConfig;
    private final DaoConfig devTimeBeanConfig;
    private final DaoConfig familyMobileBeanConfig;
    private final DaoConfig feedBackBeanConfig;
    private final DaoConfig fenceBeanConfig;
    private final DaoConfig fenceOverStepBeanConfig;
    private final DaoConfig groupBeanConfig;
    private final DaoConfig groupMemBeanConfig;
    private final DaoConfig guardBeanConfig;
    private final DaoConfig homeworkSubmitBeanConfig;
    private final DaoConfig locationHisSetBeanConfig;
    private final DaoConfig messageBeanConfig;
    private final DaoConfig remoteScreenBeanConfig;
    private final DaoConfig schoolBehaveBeanConfig;
    private final DaoConfig schoolExamBeanConfig;
    private final DaoConfig schoolScoreBeanConfig;
    private final DaoConfig schoolWorkBeanConfig;
    private final DaoConfig softGroupBeanConfig;
    private final DaoConfig softItemBeanConfig;
    private final DaoConfig softMobileDateBeanConfig;
    private final DaoConfig urlStateBeanConfig;
    private final DaoConfig userBeanConfig;
    private final DaoConfig vipAccountBeanConfig;
    private final DaoConfig vipBindDevBeanConfig;
    private final DaoConfig vipChargePackBeanConfig;
    private final DaoConfig vipPayHisBeanConfig;
    private final DaoConfig whiteUrlBeanConfig;

    /**
     * One DAO per entity class, each created once in the constructor from the config field of the
     * matching name and returned unchanged by the getter of the matching name. Field names are the
     * DAO type in lower camel case, so VIPAccountBeanDao is held in vipAccountBeanDao, and
     * VipPayHisBeanDao in vipPayHisBeanDao.
     */
    private final BlackUrlBeanDao blackUrlBeanDao;
    private final BullyBeanDao bullyBeanDao;
    private final BullyPhoneBeanDao bullyPhoneBeanDao;
    private final ClassAttendanceBeanDao classAttendanceBeanDao;
    private final ClassBeanDao classBeanDao;
    private final ClassCurriculumBeanDao classCurriculumBeanDao;
    private final ClassFileBeanDao classFileBeanDao;
    private final ClassHomeworkBeanDao classHomeworkBeanDao;
    private final ClassJoinBeanDao classJoinBeanDao;
    private final ClassLeaveBeanDao classLeaveBeanDao;
    private final ClassMemberBeanDao classMemberBeanDao;
    private final ClassNoticeBeanDao classNoticeBeanDao;
    private final ContactsBeanDao contactsBeanDao;
    private final CourseEntityBeanDao courseEntityBeanDao;
    private final CourseTimeBeanDao courseTimeBeanDao;
    private final DayRewindBeanDao dayRewindBeanDao;
    private final DeviceBeanDao deviceBeanDao;
    private final DeviceBindUserBeanDao deviceBindUserBeanDao;
    private final DeviceStateBeanDao deviceStateBeanDao;
    private final DevLocationBeanDao devLocationBeanDao;
    private final DevLocationHisBeanDao devLocationHisBeanDao;
    private final DevTimeBeanDao devTimeBeanDao;
    private final FamilyMobileBeanDao familyMobileBeanDao;
    private final FeedBackBeanDao feedBackBeanDao;
    private final FenceBeanDao fenceBeanDao;
    private final FenceOverStepBeanDao fenceOverStepBeanDao;
    private final GroupBeanDao groupBeanDao;
    private final GroupMemBeanDao groupMemBeanDao;
    private final GuardBeanDao guardBeanDao;
    private final HomeworkSubmitBeanDao homeworkSubmitBeanDao;
    private final LocationHisSetBeanDao locationHisSetBeanDao;
    private final MessageBeanDao messageBeanDao;
    private final RemoteScreenBeanDao remoteScreenBeanDao;
    private final SchoolBehaveBeanDao schoolBehaveBeanDao;
    private final SchoolExamBeanDao schoolExamBeanDao;
    private final SchoolScoreBeanDao schoolScoreBeanDao;
    private final SchoolWorkBeanDao schoolWorkBeanDao;
    private final SoftGroupBeanDao softGroupBeanDao;
    private final SoftItemBeanDao softItemBeanDao;
    private final SoftMobileDateBeanDao softMobileDateBeanDao;
    private final UrlStateBeanDao urlStateBeanDao;
    private final UserBeanDao userBeanDao;
    private final VIPAccountBeanDao vipAccountBeanDao;
    private final VIPBindDevBeanDao vipBindDevBeanDao;
    private final VIPChargePackBeanDao vipChargePackBeanDao;
    private final VipPayHisBeanDao vipPayHisBeanDao;
    private final WhiteUrlBeanDao whiteUrlBeanDao;

    /**
     * Precondition: daoConfigMap must hold an entry for each of the 47 DAO classes used below. A
     * missing key makes get return null, the following clone call throws NullPointerException, and
     * no session is produced. The map is only read, so one map can seed many sessions. The same
     * type argument is applied to every entity, so one session cannot mix cached and uncached
     * entities.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        // Hands db to the base session, which uses it for session-level work such as running
        // transactions. The DAOs take their database from the cloned configs instead, so both
        // paths reach the same database only when the map's configs were built over this db.
        super(db);

        // Clone before use: the copy keeps the template's table metadata but has its own
        // identity-scope slot, so the initIdentityScope call that follows changes only this
        // session's copy. For example, two sessions built from one map with
        // IdentityScopeType.Session each end up with a separate cache for BlackUrlBean rows.
        blackUrlBeanConfig = daoConfigMap.get(BlackUrlBeanDao.class).clone();
        // With IdentityScopeType.None no scope is created, and each load builds a fresh entity
        // object. With IdentityScopeType.Session a scope is created whose kind depends on the
        // entity's key type. Loading the same key twice then returns the same instance until the
        // scope is cleared. This step must come before the DAO is created, because the DAO picks
        // up the scope from its config when it is constructed.
        blackUrlBeanConfig.initIdentityScope(type);

        bullyBeanConfig = daoConfigMap.get(BullyBeanDao.class).clone();
        bullyBeanConfig.initIdentityScope(type);

        bullyPhoneBeanConfig = daoConfigMap.get(BullyPhoneBeanDao.class).clone();
        bullyPhoneBeanConfig.initIdentityScope(type);

        classAttendanceBeanConfig = daoConfigMap.get(ClassAttendanceBeanDao.class).clone();
        classAttendanceBeanConfig.initIdentityScope(type);

        classBeanConfig = daoConfigMap.get(ClassBeanDao.class).clone();
        classBeanConfig.initIdentityScope(type);

        classCurriculumBeanConfig = daoConfigMap.get(ClassCurriculumBeanDao.class).clone();
        classCurriculumBeanConfig.initIdentityScope(type);

        classFileBeanConfig = daoConfigMap.get(ClassFileBeanDao.class).clone();
        classFileBeanConfig.initIdentityScope(type);

        classHomeworkBeanConfig = daoConfigMap.get(ClassHomeworkBeanDao.class).clone();
        classHomeworkBeanConfig.initIdentityScope(type);

        classJoinBeanConfig = daoConfigMap.get(ClassJoinBeanDao.class).clone();
        classJoinBeanConfig.initIdentityScope(type);

        classLeaveBeanConfig = daoConfigMap.get(ClassLeaveBeanDao.class).clone();
        classLeaveBeanConfig.initIdentityScope(type);

        classMemberBeanConfig = daoConfigMap.get(ClassMemberBeanDao.class).clone();
        classMemberBeanConfig.initIdentityScope(type);

        classNoticeBeanConfig = daoConfigMap.get(ClassNoticeBeanDao.class).clone();
        classNoticeBeanConfig.initIdentityScope(type);

        contactsBeanConfig = daoConfigMap.get(ContactsBeanDao.class).clone();
        contactsBeanConfig.initIdentityScope(type);

        courseEntityBeanConfig = daoConfigMap.get(CourseEntityBeanDao.class).clone();
        courseEntityBeanConfig.initIdentityScope(type);

        courseTimeBeanConfig = daoConfigMap.get(CourseTimeBeanDao.class).clone();
        courseTimeBeanConfig.initIdentityScope(type);

        dayRewindBeanConfig = daoConfigMap.get(DayRewindBeanDao.class).clone();
        dayRewindBeanConfig.initIdentityScope(type);

        deviceBeanConfig = daoConfigMap.get(DeviceBeanDao.class).clone();
        deviceBeanConfig.initIdentityScope(type);

        deviceBindUserBeanConfig = daoConfigMap.get(DeviceBindUserBeanDao.class).clone();
        deviceBindUserBeanConfig.initIdentityScope(type);

        deviceStateBeanConfig = daoConfigMap.get(DeviceStateBeanDao.class).clone();
        deviceStateBeanConfig.initIdentityScope(type);

        // Config steps follow the field order, which puts DeviceBean, DeviceBindUserBean and
        // DeviceStateBean before the DevLocation group. The order among these steps has no effect,
        // since each entity's clone and scope are independent of every other entity's.
        devLocationBeanConfig = daoConfigMap.get(DevLocationBeanDao.class).clone();
        devLocationBeanConfig.initIdentityScope(type);

        devLocationHisBeanConfig = daoConfigMap.get(DevLocationHisBeanDao.class).clone();
        devLocationHisBeanConfig.initIdentityScope(type);

        devTimeBeanConfig = daoConfigMap.get(DevTimeBeanDao.class).clone();
        devTimeBeanConfig.initIdentityScope(type);

        familyMobileBeanConfig = daoConfigMap.get(FamilyMobileBeanDao.class).clone();
        familyMobileBeanConfig.initIdentityScope(type);

        feedBackBeanConfig = daoConfigMap.get(FeedBackBeanDao.class).clone();
        feedBackBeanConfig.initIdentityScope(type);

        fenceBeanConfig = daoConfigMap.get(FenceBeanDao.class).clone();
        fenceBeanConfig.initIdentityScope(type);

        fenceOverStepBeanConfig = daoConfigMap.get(FenceOverStepBeanDao.class).clone();
        fenceOverStepBeanConfig.initIdentityScope(type);

        groupBeanConfig = daoConfigMap.get(GroupBeanDao.class).clone();
        groupBeanConfig.initIdentityScope(type);

        groupMemBeanConfig = daoConfigMap.get(GroupMemBeanDao.class).clone();
        groupMemBeanConfig.initIdentityScope(type);

        guardBeanConfig = daoConfigMap.get(GuardBeanDao.class).clone();
        guardBeanConfig.initIdentityScope(type);

        homeworkSubmitBeanConfig = daoConfigMap.get(HomeworkSubmitBeanDao.class).clone();
        homeworkSubmitBeanConfig.initIdentityScope(type);

        locationHisSetBeanConfig = daoConfigMap.get(LocationHisSetBeanDao.class).clone();
        locationHisSetBeanConfig.initIdentityScope(type);

        messageBeanConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanConfig.initIdentityScope(type);

        remoteScreenBeanConfig = daoConfigMap.get(RemoteScreenBeanDao.class).clone();
        remoteScreenBeanConfig.initIdentityScope(type);

        schoolBehaveBeanConfig = daoConfigMap.get(SchoolBehaveBeanDao.class).clone();
        schoolBehaveBeanConfig.initIdentityScope(type);

        schoolExamBeanConfig = daoConfigMap.get(SchoolExamBeanDao.class).clone();
        schoolExamBeanConfig.initIdentityScope(type);

        schoolScoreBeanConfig = daoConfigMap.get(SchoolScoreBeanDao.class).clone();
        schoolScoreBeanConfig.initIdentityScope(type);

        schoolWorkBeanConfig = daoConfigMap.get(SchoolWorkBeanDao.class).clone();
        schoolWorkBeanConfig.initIdentityScope(type);

        softGroupBeanConfig = daoConfigMap.get(SoftGroupBeanDao.class).clone();
        softGroupBeanConfig.initIdentityScope(type);

        softItemBeanConfig = daoConfigMap.get(SoftItemBeanDao.class).clone();
        softItemBeanConfig.initIdentityScope(type);

        softMobileDateBeanConfig = daoConfigMap.get(SoftMobileDateBeanDao.class).clone();
        softMobileDateBeanConfig.initIdentityScope(type);

        urlStateBeanConfig = daoConfigMap.get(UrlStateBeanDao.class).clone();
        urlStateBeanConfig.initIdentityScope(type);

        userBeanConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanConfig.initIdentityScope(type);

        // The VIP-prefixed DAO classes are looked up by their own class literals. The map keys
        // must be these exact classes, since a lookup under a differently named class would return
        // null and fail on clone.
        vipAccountBeanConfig = daoConfigMap.get(VIPAccountBeanDao.class).clone();
        vipAccountBeanConfig.initIdentityScope(type);

        vipBindDevBeanConfig = daoConfigMap.get(VIPBindDevBeanDao.class).clone();
        vipBindDevBeanConfig.initIdentityScope(type);

        vipChargePackBeanConfig = daoConfigMap.get(VIPChargePackBeanDao.class).clone();
        vipChargePackBeanConfig.initIdentityScope(type);

        vipPayHisBeanConfig = daoConfigMap.get(VipPayHisBeanDao.class).clone();
        vipPayHisBeanConfig.initIdentityScope(type);

        // Final config step: after it, all 47 configs are clones with their scope set, and the
        // DAOs below can be built over them.
        whiteUrlBeanConfig = daoConfigMap.get(WhiteUrlBeanDao.class).clone();
        whiteUrlBeanConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope. Each is built over its own
        // entity's cloned config and receives this session as its owner. Pairing a DAO with
        // another entity's config would point it at that entity's table and cache.
        blackUrlBeanDao = new BlackUrlBeanDao(blackUrlBeanConfig, this);
        bullyBeanDao = new BullyBeanDao(bullyBeanConfig, this);
        bullyPhoneBeanDao = new BullyPhoneBeanDao(bullyPhoneBeanConfig, this);
        classAttendanceBeanDao = new ClassAttendanceBeanDao(classAttendanceBeanConfig, this);
        classBeanDao = new ClassBeanDao(classBeanConfig, this);
        classCurriculumBeanDao = new ClassCurriculumBeanDao(classCurriculumBeanConfig, this);
        classFileBeanDao = new ClassFileBeanDao(classFileBeanConfig, this);
        classHomeworkBeanDao = new ClassHomeworkBeanDao(classHomeworkBeanConfig, this);
        classJoinBeanDao = new ClassJoinBeanDao(classJoinBeanConfig, this);
        classLeaveBeanDao = new ClassLeaveBeanDao(classLeaveBeanConfig, this);
        classMemberBeanDao = new ClassMemberBeanDao(classMemberBeanConfig, this);
        classNoticeBeanDao = new ClassNoticeBeanDao(classNoticeBeanConfig, this);
        contactsBeanDao = new ContactsBeanDao(contactsBeanConfig, this);
        courseEntityBeanDao = new CourseEntityBeanDao(courseEntityBeanConfig, this);
        courseTimeBeanDao = new CourseTimeBeanDao(courseTimeBeanConfig, this);
        dayRewindBeanDao = new DayRewindBeanDao(dayRewindBeanConfig, this);
        deviceBeanDao = new DeviceBeanDao(deviceBeanConfig, this);
        deviceBindUserBeanDao = new DeviceBindUserBeanDao(deviceBindUserBeanConfig, this);
        deviceStateBeanDao = new DeviceStateBeanDao(deviceStateBeanConfig, this);
        devLocationBeanDao = new DevLocationBeanDao(devLocationBeanConfig, this);
        devLocationHisBeanDao = new DevLocationHisBeanDao(devLocationHisBeanConfig, this);
        devTimeBeanDao = new DevTimeBeanDao(devTimeBeanConfig, this);
        familyMobileBeanDao = new FamilyMobileBeanDao(familyMobileBeanConfig, this);
        feedBackBeanDao = new FeedBackBeanDao(feedBackBeanConfig, this);
        fenceBeanDao = new FenceBeanDao(fenceBeanConfig, this);
        fenceOverStepBeanDao = new FenceOverStepBeanDao(fenceOverStepBeanConfig, this);
        groupBeanDao = new GroupBeanDao(groupBeanConfig, this);
        groupMemBeanDao = new GroupMemBeanDao(groupMemBeanConfig, this);
        guardBeanDao = new GuardBeanDao(guardBeanConfig, this);
        homeworkSubmitBeanDao = new HomeworkSubmitBeanDao(homeworkSubmitBeanConfig, this);
        locationHisSetBeanDao = new LocationHisSetBeanDao(locationHisSetBeanConfig, this);
        messageBeanDao = new MessageBeanDao(messageBeanConfig, this);
        remoteScreenBeanDao = new RemoteScreenBeanDao(remoteScreenBeanConfig, this);
        schoolBehaveBeanDao = new SchoolBehaveBeanDao(schoolBehaveBeanConfig, this);
        schoolExamBeanDao = new SchoolExamBeanDao(schoolExamBeanConfig, this);
        schoolScoreBeanDao = new SchoolScoreBeanDao(schoolScoreBeanConfig, this);
        schoolWorkBeanDao = new SchoolWorkBeanDao(schoolWorkBeanConfig, this);
        softGroupBeanDao = new SoftGroupBeanDao(softGroupBeanConfig, this);
        softItemBeanDao = new SoftItemBeanDao(softItemBeanConfig, this);
        softMobileDateBeanDao = new SoftMobileDateBeanDao(softMobileDateBeanConfig, this);
        urlStateBeanDao = new UrlStateBeanDao(urlStateBeanConfig, this);
        userBeanDao = new UserBeanDao(userBeanConfig, this);
        vipAccountBeanDao = new VIPAccountBeanDao(vipAccountBeanConfig, this);
        vipBindDevBeanDao = new VIPBindDevBeanDao(vipBindDevBeanConfig, this);
        vipChargePackBeanDao = new VIPChargePackBeanDao(vipChargePackBeanConfig, this);
        vipPayHisBeanDao = new VipPayHisBeanDao(vipPayHisBeanConfig, this);
        whiteUrlBeanDao = new WhiteUrlBeanDao(whiteUrlBeanConfig, this);

        // Registration maps each entity class to its DAO in the base session. This lets generic
        // calls such as insert(entity) or load(UserBean.class, key) pick the DAO from the entity's
        // class; for example, inserting a MessageBean through the session resolves
        // MessageBean.class to messageBeanDao. An entity class left out here could still be used
        // through its getter, but session-level calls for it would find no registered DAO and
        // fail.
        registerDao(BlackUrlBean.class, blackUrlBeanDao);
        registerDao(BullyBean.class, bullyBeanDao);
        registerDao(BullyPhoneBean.class, bullyPhoneBeanDao);
        registerDao(ClassAttendanceBean.class, classAttendanceBeanDao);
        registerDao(ClassBean.class, classBeanDao);
        registerDao(ClassCurriculumBean.class, classCurriculumBeanDao);
        registerDao(ClassFileBean.class, classFileBeanDao);
        registerDao(ClassHomeworkBean.class, classHomeworkBeanDao);
        registerDao(ClassJoinBean.class, classJoinBeanDao);
        registerDao(ClassLeaveBean.class, classLeaveBeanDao);
        registerDao(ClassMemberBean.class, classMemberBeanDao);
        registerDao(ClassNoticeBean.class, classNoticeBeanDao);
        registerDao(ContactsBean.class, contactsBeanDao);
        registerDao(CourseEntityBean.class, courseEntityBeanDao);
        registerDao(CourseTimeBean.class, courseTimeBeanDao);
        registerDao(DayRewindBean.class, dayRewindBeanDao);
        registerDao(DeviceBean.class, deviceBeanDao);
        registerDao(DeviceBindUserBean.class, deviceBindUserBeanDao);
        registerDao(DeviceStateBean.class, deviceStateBeanDao);
        registerDao(DevLocationBean.class, devLocationBeanDao);
        registerDao(DevLocationHisBean.class, devLocationHisBeanDao);
        registerDao(DevTimeBean.class, devTimeBeanDao);
        registerDao(FamilyMobileBean.class, familyMobileBeanDao);
        registerDao(FeedBackBean.class, feedBackBeanDao);
        registerDao(FenceBean.class, fenceBeanDao);
        registerDao(FenceOverStepBean.class, fenceOverStepBeanDao);
        registerDao(GroupBean.class, groupBeanDao);
        registerDao(GroupMemBean.class, groupMemBeanDao);
        registerDao(GuardBean.class, guardBeanDao);
        registerDao(HomeworkSubmitBean.class, homeworkSubmitBeanDao);
        registerDao(LocationHisSetBean.class, locationHisSetBeanDao);
        registerDao(MessageBean.class, messageBeanDao);
        registerDao(RemoteScreenBean.class, remoteScreenBeanDao);
        registerDao(SchoolBehaveBean.class, schoolBehaveBeanDao);
        registerDao(SchoolExamBean.class, schoolExamBeanDao);
        registerDao(SchoolScoreBean.class, schoolScoreBeanDao);
        registerDao(SchoolWorkBean.class, schoolWorkBeanDao);
        registerDao(SoftGroupBean.class, softGroupBeanDao);
        registerDao(SoftItemBean.class, softItemBeanDao);
        registerDao(SoftMobileDateBean.class, softMobileDateBeanDao);
        registerDao(UrlStateBean.class, urlStateBeanDao);
        registerDao(UserBean.class, userBeanDao);
        registerDao(VIPAccountBean.class, vipAccountBeanDao);
        registerDao(VIPBindDevBean.class, vipBindDevBeanDao);
        registerDao(VIPChargePackBean.class, vipChargePackBeanDao);
        registerDao(VipPayHisBean.class, vipPayHisBeanDao);
        // After this last registration the session is complete, with 47 configs, 47 DAOs and 47
        // class-to-DAO entries, one of each per entity.
        registerDao(WhiteUrlBean.class, whiteUrlBeanDao);
    }
    
    /**
     * Empties every entity cache of this session at once, so later loads read rows from the
     * database again instead of returning cached objects. This matters after rows change by a path
     * that bypasses these DAOs, such as raw SQL on the same database; without clearing, a load by
     * key could return the old in-memory entity. Configs built with IdentityScopeType.None have no
     * scope, and clearing them does nothing. Only this session's clones are affected, so other
     * sessions built from the same map keep their caches.
     */
    public void clearAllIdentityScopes() {
        // Each call clears only that entity's scope. Entity objects already held by callers are
        // not changed; they just stop being returned for their keys.
        blackUrlBeanConfig.clearIdentityScope();
        bullyBeanConfig.clearIdentityScope();
        bullyPhoneBeanConfig.clearIdentityScope();
        classAttendanceBeanConfig.clearIdentityScope();
        classBeanConfig.clearIdentityScope();
        classCurriculumBeanConfig.clearIdentityScope();
        classFileBeanConfig.clearIdentityScope();
        classHomeworkBeanConfig.clearIdentityScope();
        classJoinBeanConfig.clearIdentityScope();
        classLeaveBeanConfig.clearIdentityScope();
        classMemberBeanConfig.clearIdentityScope();
        classNoticeBeanConfig.clearIdentityScope();
        contactsBeanConfig.clearIdentityScope();
        courseEntityBeanConfig.clearIdentityScope();
        courseTimeBeanConfig.clearIdentityScope();
        dayRewindBeanConfig.clearIdentityScope();
        deviceBeanConfig.clearIdentityScope();
        deviceBindUserBeanConfig.clearIdentityScope();
        deviceStateBeanConfig.clearIdentityScope();
        devLocationBeanConfig.clearIdentityScope();
        devLocationHisBeanConfig.clearIdentityScope();
        devTimeBeanConfig.clearIdentityScope();
        familyMobileBeanConfig.clearIdentityScope();
        feedBackBeanConfig.clearIdentityScope();
        fenceBeanConfig.clearIdentityScope();
        fenceOverStepBeanConfig.clearIdentityScope();
        groupBeanConfig.clearIdentityScope();
        groupMemBeanConfig.clearIdentityScope();
        guardBeanConfig.clearIdentityScope();
        homeworkSubmitBeanConfig.clearIdentityScope();
        locationHisSetBeanConfig.clearIdentityScope();
        messageBeanConfig.clearIdentityScope();
        remoteScreenBeanConfig.clearIdentityScope();
        schoolBehaveBeanConfig.clearIdentityScope();
        schoolExamBeanConfig.clearIdentityScope();
        schoolScoreBeanConfig.clearIdentityScope();
        schoolWorkBeanConfig.clearIdentityScope();
        softGroupBeanConfig.clearIdentityScope();
        softItemBeanConfig.clearIdentityScope();
        softMobileDateBeanConfig.clearIdentityScope();
        urlStateBeanConfig.clearIdentityScope();
        userBeanConfig.clearIdentityScope();
        vipAccountBeanConfig.clearIdentityScope();
        vipBindDevBeanConfig.clearIdentityScope();
        vipChargePackBeanConfig.clearIdentityScope();
        vipPayHisBeanConfig.clearIdentityScope();
        // Last of the 47 clears. An entity config not listed in this method would keep its cache
        // across calls.
        whiteUrlBeanConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor. Every call yields the same object, so callers
     * share its identity scope and database with all other users of this session.
     */
    public BlackUrlBeanDao getBlackUrlBeanDao() {
        return blackUrlBeanDao;
    }

    public BullyBeanDao getBullyBeanDao() {
        return bullyBeanDao;
    }

    public BullyPhoneBeanDao getBullyPhoneBeanDao() {
        return bullyPhoneBeanDao;
    }

    public ClassAttendanceBeanDao getClassAttendanceBeanDao() {
        return classAttendanceBeanDao;
    }

    public ClassBeanDao getClassBeanDao() {
        return classBeanDao;
    }

    public ClassCurriculumBeanDao getClassCurriculumBeanDao() {
        return classCurriculumBeanDao;
    }

    public ClassFileBeanDao getClassFileBeanDao() {
        return classFileBeanDao;
    }

    public ClassHomeworkBeanDao getClassHomeworkBeanDao() {
        return classHomeworkBeanDao;
    }

    public ClassJoinBeanDao getClassJoinBeanDao() {
        return classJoinBeanDao;
    }

    public ClassLeaveBeanDao getClassLeaveBeanDao() {
        return classLeaveBeanDao;
    }

    public ClassMemberBeanDao getClassMemberBeanDao() {
        return classMemberBeanDao;
    }

    public ClassNoticeBeanDao getClassNoticeBeanDao() {
        return classNoticeBeanDao;
    }

    public ContactsBeanDao getContactsBeanDao() {
        return contactsBeanDao;
    }

    public CourseEntityBeanDao getCourseEntityBeanDao() {
        return courseEntityBeanDao;
    }

    public CourseTimeBeanDao getCourseTimeBeanDao() {
        return courseTimeBeanDao;
    }

    public DayRewindBeanDao getDayRewindBeanDao() {
        return dayRewindBeanDao;
    }

    /**
     * DeviceBean, DeviceBindUserBean, DeviceStateBean, DevLocationBean, DevLocationHisBean and
     * DevTimeBean each have their own DAO, config and cache. Loading or clearing through one of
     * them leaves the others untouched.
     */
    public DeviceBeanDao getDeviceBeanDao() {
        return deviceBeanDao;
    }

    public DeviceBindUserBeanDao getDeviceBindUserBeanDao() {
        return deviceBindUserBeanDao;
    }

    public DeviceStateBeanDao getDeviceStateBeanDao() {
        return deviceStateBeanDao;
    }

    public DevLocationBeanDao getDevLocationBeanDao() {
        return devLocationBeanDao;
    }

    public DevLocationHisBeanDao getDevLocationHisBeanDao() {
        return devLocationHisBeanDao;
    }

    public DevTimeBeanDao getDevTimeBeanDao() {
        return devTimeBeanDao;
    }

    public FamilyMobileBeanDao getFamilyMobileBeanDao() {
        return familyMobileBeanDao;
    }

    public FeedBackBeanDao getFeedBackBeanDao() {
        return feedBackBeanDao;
    }

    public FenceBeanDao getFenceBeanDao() {
        return fenceBeanDao;
    }

    public FenceOverStepBeanDao getFenceOverStepBeanDao() {
        return fenceOverStepBeanDao;
    }

    public GroupBeanDao getGroupBeanDao() {
        return groupBeanDao;
    }

    public GroupMemBeanDao getGroupMemBeanDao() {
        return groupMemBeanDao;
    }

    public GuardBeanDao getGuardBeanDao() {
        return guardBeanDao;
    }

    public HomeworkSubmitBeanDao getHomeworkSubmitBeanDao() {
        return homeworkSubmitBeanDao;
    }

    public LocationHisSetBeanDao getLocationHisSetBeanDao() {
        return locationHisSetBeanDao;
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

    public RemoteScreenBeanDao getRemoteScreenBeanDao() {
        return remoteScreenBeanDao;
    }

    public SchoolBehaveBeanDao getSchoolBehaveBeanDao() {
        return schoolBehaveBeanDao;
    }

    public SchoolExamBeanDao getSchoolExamBeanDao() {
        return schoolExamBeanDao;
    }

    public SchoolScoreBeanDao getSchoolScoreBeanDao() {
        return schoolScoreBeanDao;
    }

    public SchoolWorkBeanDao getSchoolWorkBeanDao() {
        return schoolWorkBeanDao;
    }

    public SoftGroupBeanDao getSoftGroupBeanDao() {
        return softGroupBeanDao;
    }

    public SoftItemBeanDao getSoftItemBeanDao() {
        return softItemBeanDao;
    }

    public SoftMobileDateBeanDao getSoftMobileDateBeanDao() {
        return softMobileDateBeanDao;
    }

    public UrlStateBeanDao getUrlStateBeanDao() {
        return urlStateBeanDao;
    }

    /**
     * Under IdentityScopeType.Session, loading a UserBean by the same key twice through this DAO
     * returns one shared instance. Edits made to that object are then visible to every holder
     * before it is saved.
     */
    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    /**
     * Getter names keep the DAO class capitalisation, so this method is getVIPAccountBeanDao while
     * the field it returns is vipAccountBeanDao.
     */
    public VIPAccountBeanDao getVIPAccountBeanDao() {
        return vipAccountBeanDao;
    }

    public VIPBindDevBeanDao getVIPBindDevBeanDao() {
        return vipBindDevBeanDao;
    }

    public VIPChargePackBeanDao getVIPChargePackBeanDao() {
        return vipChargePackBeanDao;
    }

    /**
     * Unlike the three VIP getters above, this one is spelled getVipPayHisBeanDao, matching its
     * class VipPayHisBeanDao; callers must use that exact spelling.
     */
    public VipPayHisBeanDao getVipPayHisBeanDao() {
        return vipPayHisBeanDao;
    }

    /**
     * Last getter; like the others it does no lazy creation. It never returns null once the
     * constructor has completed, since the constructor either assigns every DAO field or throws.
     */
    public WhiteUrlBeanDao getWhiteUrlBeanDao() {
        return whiteUrlBeanDao;
    }

}
