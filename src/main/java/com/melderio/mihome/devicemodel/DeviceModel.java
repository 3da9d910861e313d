/*
 * Keeps the local greenDAO tables of devices, bind users, contacts and device time rules in step
 * with a server reached through the shared NioManager connection. Request methods encode a request
 * object and send its bytes. Several keep the last request in a field, so the matching reply
 * handler can check its sequence number and reuse its payload. Reply and notify handlers check the
 * error code and update the device, contact, bind-user and time tables; for server-pushed messages
 * they also send an acknowledgement back. Paged lists of bind users and time rules are gathered in
 * memory by sequence number and written only when a page with status or sub-code 0 arrives, while
 * the logged-in user id and selected device id are read from and written to DaemonApplication.
 */
package com.melderio.mihome.devicemodel;

import android.text.TextUtils;
import android.util.Log;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ContactsBean;
import com.melderio.mihome.bean.DevTimeBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.DeviceBindUserBean;
import com.melderio.mihome.bean.DeviceStateBean;
import com.melderio.mihome.bean.SoftItemBean;
import com.melderio.mihome.devicebind.DeviceBindBean;
import com.melderio.mihome.event.AppSettingReq;
import com.melderio.mihome.event.DevAckRsp;
import com.melderio.mihome.event.DevAppListRsp;
import com.melderio.mihome.event.DevEmptyReq;
import com.melderio.mihome.event.DevIdReq;
import com.melderio.mihome.event.DevInfoNotifyReq;
import com.melderio.mihome.event.EmptyAckRsp;
import com.melderio.mihome.event.DevModeReq;
import com.melderio.mihome.event.DevNotifyBindReq;
import com.melderio.mihome.event.DevOnlineReq;
import com.melderio.mihome.event.DevPowerStatusRsp;
import com.melderio.mihome.event.DevRemoveReq;
import com.melderio.mihome.event.DevStateRsp;
import com.melderio.mihome.event.DevTimeListRsp;
import com.melderio.mihome.event.DevTimeSetReq;
import com.melderio.mihome.event.DevUnbindReq;
import com.melderio.mihome.event.DeviceAckRsp;
import com.melderio.mihome.event.DeviceBindUserListRsp;
import com.melderio.mihome.event.DeviceIdRsp;
import com.melderio.mihome.event.DeviceInfoRsp;
import com.melderio.mihome.event.DeviceInfoSetReq;
import com.melderio.mihome.event.DeviceStateRsp;
import com.melderio.mihome.event.DeviceTimeReq;
import com.melderio.mihome.event.DevNameEditReq;
import com.melderio.mihome.event.CodeMessageRsp;
import com.melderio.mihome.event.GenericAckRsp;
import com.melderio.mihome.event.IdPairReq;
import com.melderio.mihome.event.LevelReq;
import com.melderio.mihome.event.LongIdReq;
import com.melderio.mihome.event.ResultAckRsp;
import com.melderio.mihome.event.ServerResponse;
import com.melderio.mihome.event.SimpleAckRsp;
import com.melderio.mihome.event.SubcodeDevIdRsp;
import com.melderio.mihome.greendao.gen.ContactsBeanDao;
import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.greendao.gen.DevTimeBeanDao;
import com.melderio.mihome.greendao.gen.DeviceBeanDao;
import com.melderio.mihome.greendao.gen.DeviceBindUserBeanDao;
import com.melderio.mihome.greendao.gen.DeviceStateBeanDao;
import com.melderio.mihome.greendao.gen.FamilyMobileBeanDao;
import com.melderio.mihome.greendao.gen.FenceBeanDao;
import com.melderio.mihome.greendao.gen.MessageBeanDao;
import com.melderio.mihome.greendao.gen.SoftGroupBeanDao;
import com.melderio.mihome.greendao.gen.SoftItemBeanDao;
import com.melderio.mihome.greendao.gen.SoftMobileDateBeanDao;
import com.melderio.mihome.greendao.gen.VIPBindDevBeanDao;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.phone.SortLetterUtil;
import com.melderio.mihome.util.HexUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reached through getInstance; the buffers, sequence counters and stored requests below live in
 * that one object and are shared by all callers of it.
 */
public class DeviceModel {
    /**
     * Created lazily on the first getInstance call; later calls return the same object.
     */
    private static DeviceModel instance = null;
    /**
     * Taken from NioManager.getInstance in the constructor; every request and acknowledgement in
     * this class goes out through its send method.
     */
    private NioManager connection;

    /**
     * Buffer for bind-user pages; onBindUsersSynced appends each page and clears it only when a
     * page with a different sequence number arrives.
     */
    private List<DeviceBindUserBean> bindUsers = new ArrayList<>();
    /**
     * Sequence number of the bind-user batch now held in bindUsers; it starts at 0, so a first
     * batch with sequence 0 appends to the empty buffer without a reset.
     */
    private int lastSeq = 0;

    /**
     * Buffer of time-rule pages built by onDevTimesSynced, matched by lastTimeSeq and emptied
     * after each committed batch.
     */
    List<DevTimeBean> devTimes = new ArrayList<>();
    private int lastTimeSeq = 0;

    List<SoftItemBean> softItems = new ArrayList<>();

    public static DeviceModel getInstance() {
        if (instance == null) {
            instance = new DeviceModel();
        }

        return instance;
    }

    public DeviceModel() {
        this.connection = NioManager.getInstance();
    }

    /**
     * Returns the boolean result of send, not the server's answer; any reply arrives later through
     * one of the handlers below.
     */
    public boolean requestDeviceList() {
        DevEmptyReq req = new DevEmptyReq();
        byte[] data = req.encode();

        return this.connection.send(data, true);
    }

    /**
     * Called from onDeviceAdded, onDeviceListSynced, onBindRequest and onDeviceRemoved once a
     * device appears locally; none of those callers check the returned value.
     */
    public boolean requestDeviceInfo(long deviceId) {
        DevUnbindReq req = new DevUnbindReq(deviceId);
        byte[] data = req.encode();

        return this.connection.send(data, true);
    }

    public boolean requestDeviceStatus(long deviceId) {
        DevIdReq req = new DevIdReq(deviceId);
        byte[] data = req.encode();

        return this.connection.send(data, true);
    }

    public boolean requestDeviceSettings(long deviceId) {
        DevOnlineReq req = new DevOnlineReq(deviceId);
        byte[] data = req.encode();

        return this.connection.send(data, true);
    }

    /**
     * Unlike the other requests here, this one uses the one-argument send overload.
     */
    public boolean requestDeviceUnbind(long deviceId) {
        LongIdReq req = new LongIdReq(deviceId);
        byte[] data = req.encode();

        return this.connection.send(data);
    }

    IdPairReq cloudConnection;

    /**
     * The request is kept in cloudConnection because onUnbindResult matches the reply by its
     * sequence number and reads the app id and device id back from it. The encoded bytes are
     * logged as hex before sending.
     */
    public boolean requestShareDevice(long appId, long devId) {
        cloudConnection = new IdPairReq(appId, devId);
        byte[] data = cloudConnection.encode();

        com.orhanobut.logger.Logger.d(HexUtil.toHexString(data));

        return this.connection.send(data, true);
    }

    LevelReq lockRequest;

    /**
     * Keeps the request in lockRequest; onLockResult takes the device id from its session id and
     * the new mobile status from its level, so this must run before a lock reply is handled.
     */
    public boolean requestLockDevice(long userId, int status) {
        lockRequest = new LevelReq(userId, status);
        byte[] data = lockRequest.encode();

        return this.connection.send(data, true);
    }

    /**
     * Returns nothing, so a failed send is not reported to callers such as onDeviceListSynced.
     */
    public void requestDeviceRemove(long deviceId) {
        DevRemoveReq req = new DevRemoveReq(deviceId);
        byte[] data = req.encode();

        this.connection.send(data, true);
    }

    DevTimeSetReq shareRequest;

    /**
     * Keeps the request in shareRequest so onDevTimeChanged can match the reply sequence and apply
     * the add, delete or update chosen by its index to the time bean carried inside it.
     */
    public boolean requestDevTime(int status, DevTimeBean time) {
        shareRequest = new DevTimeSetReq(status, time);
        byte[] data = shareRequest.encode();

        return this.connection.send(data, true);
    }

    DevNameEditReq relationRequest;

    /**
     * The request is kept in relationRequest; onDeviceAdded reads its alias as the relation of the
     * new device row, so this call must come before the matching add reply.
     */
    public boolean requestAddRelation(long deviceId, String descript, String relation) {
        relationRequest = new DevNameEditReq();
        relationRequest.setDevId(deviceId);
        relationRequest.setName(descript);
        relationRequest.setAlias(relation);

        byte[] data = relationRequest.encode();

        return this.connection.send(data, true);
    }

    //id
    public void onDeviceAdded(SubcodeDevIdRsp rsp) {
        // Both error code and sub-code must be 0; any other reply leaves the database and the
        // selected device as they are.
        if (rsp.getErrorCode() == 0 && rsp.getSubCode() == 0) {
            DeviceBeanDao deviceBeanDao =
                    DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao();
            DeviceBean devBean = new DeviceBean();
            devBean.setDeviceId(rsp.getDevId());
            devBean.setRelation(relationRequest.getAlias());

            // Status 0 makes the logged-in user the owner; otherwise the owner is left unset and
            // full device info is requested from the server.
            if (rsp.getStatus() == 0) {
                devBean.setUserId(DaemonApplication.getInstance().getLoginUserId());
            } else {
                requestDeviceInfo(devBean.getDeviceId());
            }

            // The row is written in both cases and replaces any stored row with the same id, so
            // fields not set on this new bean are not carried over.
            deviceBeanDao.insertOrReplace(devBean);

            // 设置默认选中为这台设备
            DaemonApplication.getInstance().setDevId(rsp.getDevId());
        }

    }

    public boolean sendRequest(DevNotifyBindReq req) {
        byte[] data = req.encode();

        return this.connection.send(data, false);
    }

    DeviceBean currentDevice;

    /**
     * Keeps the bean in currentDevice; onDeviceInfoUpdated writes that same object once the server
     * reports error code 0, so the stored row changes only after the server accepts the edit.
     */
    public boolean updateDeviceInfo(DeviceBean bean) {
        currentDevice = bean;
        DeviceInfoSetReq req = new DeviceInfoSetReq(currentDevice);
        byte[] data = req.encode();

        return this.connection.send(data, true);
    }

    public void onDeviceInfoUpdated(SimpleAckRsp rsp) {
        if (rsp.getErrorCode() != 0) {
            return;
        }
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        DeviceBeanDao deviceBeanDao = session.getDeviceBeanDao();
        deviceBeanDao.insertOrReplace(currentDevice);
    }

    AppSettingReq mobileRequest;

    public boolean sendMobileRequest(AppSettingReq appSettingReq) {
        mobileRequest = appSettingReq;
        byte[] data = mobileRequest.encode();

        return this.connection.send(data, true);
    }

    /**
     * Removes every local trace of one device: its contact, device and VIP rows by key, its
     * bind-user rows, contacts of users left with no binding, and its time, family mobile, fence
     * and soft rows.
     */
    public void clearDeviceData(long deviceId) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        DeviceBindUserBeanDao deviceBindUserBeanDao = session.getDeviceBindUserBeanDao();
        ContactsBeanDao contactsBeanDao = session.getContactsBeanDao();
        DeviceBeanDao deviceBeanDao = session.getDeviceBeanDao();
        VIPBindDevBeanDao vipBindDevBeanDao = session.getVIPBindDevBeanDao();

        contactsBeanDao.deleteByKey(deviceId);
        deviceBeanDao.deleteByKey(deviceId);
        vipBindDevBeanDao.deleteByKey(deviceId);

        List<DeviceBindUserBean> bindUserBeen = deviceBindUserBeanDao.queryBuilder()
                .where(DeviceBindUserBeanDao.Properties.deviceId.eq(deviceId))
                .list();
        // The bind rows go first so the count below sees only bindings to other devices. For
        // example, an app bound to devices 1 and 2 keeps its contact when device 1 is cleared,
        // since one row remains, but loses it if it was bound to device 1 only.
        deviceBindUserBeanDao.deleteInTx(bindUserBeen);
        for (DeviceBindUserBean bean : bindUserBeen) {
            //删除绑定关系
            int count = deviceBindUserBeanDao.queryBuilder().where(DeviceBindUserBeanDao.Properties.appId.eq(bean.getAppId()))
                    .list().size();

            if (count == 0) {
                contactsBeanDao.deleteByKey(bean.getAppId());
            }
        }

        //do clean up
        DevTimeBeanDao devTimeBeanDao = session.getDevTimeBeanDao();
        // These bulk deletes run as SQL without detaching cached entities, so objects already
        // loaded in the session can still be held in memory after their rows are gone.
        devTimeBeanDao.queryBuilder().where(DevTimeBeanDao.Properties.devIdProperty.eq(deviceId))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        FamilyMobileBeanDao familyMobileBeanDao = session.getFamilyMobileBeanDao();
        familyMobileBeanDao.queryBuilder().where(FamilyMobileBeanDao.Properties.deviceId.eq(deviceId))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        FenceBeanDao fenceBeanDao = session.getFenceBeanDao();
        fenceBeanDao.queryBuilder().where(FenceBeanDao.Properties.deviceId.eq(deviceId))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        SoftGroupBeanDao softGroupBeanDao = session.getSoftGroupBeanDao();
        softGroupBeanDao.queryBuilder().where(SoftGroupBeanDao.Properties.DeviceId.eq(deviceId))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        SoftItemBeanDao softItemBeanDao = session.getSoftItemBeanDao();
        softItemBeanDao.queryBuilder().where(SoftItemBeanDao.Properties.DeviceId.eq(deviceId))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        SoftMobileDateBeanDao softMobileDateBeanDao = session.getSoftMobileDateBeanDao();
        softMobileDateBeanDao.queryBuilder().where(SoftMobileDateBeanDao.Properties.DeviceId.eq(deviceId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Reconciles local devices with the server's list. Example: local devices 1 and 2 against
     * server list 2 and 3 clears device 1, refreshes device 2, inserts device 3, then writes
     * contacts for 2 and 3.
     */
    public void onDeviceListSynced(DevAppListRsp rsp) {
        if (rsp.getErrorCode() != 0) {
            return;
        }

        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        ContactsBeanDao contactsBeanDao = session.getContactsBeanDao();

        DeviceBeanDao deviceBeanDao = session.getDeviceBeanDao();
        List<DeviceBean> localDevList = deviceBeanDao.loadAll();
        // A copy of the server list, so matched entries can be removed without changing the
        // response's own list, which the last loop reads again in full.
        List<DeviceBindBean> devBindList = new ArrayList<>();
        devBindList.addAll(rsp.getAppList());
        boolean isExist = false;
        for (DeviceBean bean : localDevList) {
            isExist = false;
            Iterator<DeviceBindBean> iterator = devBindList.iterator();
            while (iterator.hasNext()) {
                DeviceBindBean deviceBindBean = iterator.next();
                if (bean.getDeviceId() == deviceBindBean.getDid()) {
                    isExist = true;

                    //更新配置
                    requestDeviceInfo(deviceBindBean.getDid());
                    requestDeviceRemove(deviceBindBean.getDid());

                    // Removing from the list is followed at once by break, so the iterator is
                    // never advanced after the change. What remains in devBindList afterwards are
                    // server devices with no local row.
                    devBindList.remove(deviceBindBean);
                    break;
                }
            }

            if (!isExist) {
                // A local device missing from the server list has all of its data cleared.
                clearDeviceData(bean.getDeviceId());
            }
        }

        for (DeviceBindBean bean : devBindList) {
            //本地数据库没有改设备
            requestDeviceInfo(bean.getDid());
            requestDeviceRemove(bean.getDid());

            DeviceBean dev = new DeviceBean();
            dev.setDeviceId(bean.getDid());
            dev.setRelation(bean.getRelation());
            // Plain insert is used because these ids had no local row when the loop started.
            deviceBeanDao.insert(dev);
        }

        // Walks the full response list, not the reduced copy, so every server device gets a type 2
        // contact carrying its relation; an existing contact keeps its other fields.
        for (DeviceBindBean bean : rsp.getAppList()) {
            ContactsBean contactsBean = contactsBeanDao.load(bean.getDid());
            if (contactsBean == null) {
                contactsBean = new ContactsBean();
            }
            contactsBean.setContactsId(bean.getDid());
            contactsBean.setRelation(bean.getRelation());
            contactsBean.setContactsType(2);
            contactsBeanDao.insertOrReplace(contactsBean);
        }
    }

    /**
     * A reply with an error, or for a device with no local row, is dropped without any write.
     */
    public void onDeviceUpdated(DeviceInfoRsp rsp) {
        if (rsp.getErrorCode() != 0) {
            return;
        }
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        DeviceBeanDao deviceBeanDao = session.getDeviceBeanDao();
        DeviceBean bean = rsp.getDevice();

        //check for invalid
        DeviceBean oldDev = deviceBeanDao.load(bean.getDeviceId());
        if (oldDev == null) {
            return;
        }

        // The server copy replaces the stored row, but these six fields come from the old row, so
        // a device info reply never changes relation, mobile status, power, lock reason, online
        // status or lock date.
        bean.setRelation(oldDev.getRelation());
        bean.setMobileStatus(oldDev.getMobileStatus());
        bean.setMobilePower(oldDev.getMobilePower());
        bean.setLockReason(oldDev.getLockReason());
        bean.setOnlineStatus(oldDev.getOnlineStatus());
        bean.setLockDate(oldDev.getLockDate());
        deviceBeanDao.insertOrReplace(bean);

        //同步到联系人数据库
        ContactsBeanDao contactsBeanDao =
                DatabaseManager.getInstance().getDaoSession().getContactsBeanDao();
        // The contact keyed by device id is created if missing and refreshed from the device's
        // alias, head image and number, with sort letters computed from the alias.
        ContactsBean existed = contactsBeanDao.load(bean.getDeviceId());
        if (existed == null) {
            existed = new ContactsBean();
        }
        existed.setContactsId(bean.getDeviceId());
        existed.setContactsType(2);
        existed.setContactsName(bean.getMobileAlias());
        existed.setContactsPic(bean.getMobileHeadImage());
        existed.setContactsPhone(bean.getMobileNum());
        existed.setSortLetters(SortLetterUtil.getSortLetters(bean.getMobileAlias()));
        contactsBeanDao.insertOrReplace(existed);
    }

    public void onBindUsersSynced(DeviceBindUserListRsp rsp) {
        if (rsp.getErrorCode() != 0) {
            return;
        }
        // A new sequence number starts a new batch; pages with the same number keep appending to
        // bindUsers.
        if (lastSeq != rsp.getSeq()) {
            lastSeq = rsp.getSeq();
            bindUsers.clear();
        }

        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        ContactsBeanDao contactsBeanDao = session.getContactsBeanDao();
        DeviceBindUserBeanDao deviceBindUserBeanDao = session.getDeviceBindUserBeanDao();
        DeviceBeanDao deviceBeanDao = session.getDeviceBeanDao();
        bindUsers.addAll(rsp.getUserList());
        // Only a page with sub-code 0 writes the gathered batch; other pages are just buffered.
        if (rsp.getSubCode() == 0) {
            //update
            for (DeviceBindUserBean userBean : bindUsers) {
                //update contacts
                ContactsBean contactsBean = contactsBeanDao.load(userBean.getAppId());
                if (contactsBean == null) {
                    contactsBean = new ContactsBean();
                }
                contactsBean.setContactsId(userBean.getAppId());
                contactsBean.setContactsPhone(userBean.getAppNum());
                contactsBean.setContactsType(1);
                contactsBean.setContactsPic(userBean.getAppImg());
                contactsBean.setContactsName(userBean.getAppName());
                contactsBean.setSortLetters(SortLetterUtil.getSortLetters(userBean.getAppName()));
                contactsBeanDao.insertOrReplace(contactsBean);


                //update device owner
                if (userBean.getAppType() == 0) {
                    DeviceBean deviceBean = deviceBeanDao.load(userBean.getDeviceId());
                    if (deviceBean != null) {
                        if (deviceBean.getUserId() != userBean.getAppId()) {
                            deviceBean.setUserId(userBean.getAppId());
                            deviceBeanDao.insertOrReplace(deviceBean);
                        }
                    }
                }
            }
            // All buffered rows are saved in one transaction after the contact and owner updates.
            deviceBindUserBeanDao.insertOrReplaceInTx(bindUsers);

            //delete paired
            List<DeviceBindUserBean> temp = deviceBindUserBeanDao.queryBuilder()
                    .where(DeviceBindUserBeanDao.Properties.deviceId.eq(rsp.getDevId()))
                    .list();
            // Stored rows for the response's device that are not in the batch are deleted, so
            // local bindings end up matching the server's list; removeAll compares entries with
            // equals on DeviceBindUserBean.
            temp.removeAll(bindUsers);
            deviceBindUserBeanDao.deleteInTx(temp);
        }
    }

    /**
     * The response's user id field is used as the device id in the lookup, and its power value
     * becomes the online status; update needs an existing row, hence the null check.
     */
    public void onDeviceOnlineStatus(DevPowerStatusRsp rsp) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        DeviceBeanDao deviceBeanDao = session.getDeviceBeanDao();
        DeviceBean deviceBean = deviceBeanDao.queryBuilder().where(DeviceBeanDao.Properties.deviceIdProperty
                .eq(rsp.getUserId())).unique();
        if (deviceBean == null) {
            Log.e("DeviceModelImpl", "error: no device id = " + rsp.getUserId());
            return;
        }
        deviceBean.setOnlineStatus(rsp.getPower());
        deviceBeanDao.update(deviceBean);
    }

    //同步设备防拆服时间
    public void onDevTimesSynced(DevTimeListRsp rsp) {
        // Time list pages track their own sequence number, kept apart from the bind-user pages so
        // the two batches do not reset each other.
        if (lastTimeSeq != rsp.getSeq()) {
            devTimes.clear();
            lastTimeSeq = rsp.getSeq();
        }
        devTimes.addAll(rsp.getTimeList());
        // Status 0 commits the gathered batch; other statuses only buffer the page.
        if (rsp.getStatus() == 0) {
            DaoSession session =
                    DatabaseManager.getInstance().getDaoSession();
            DevTimeBeanDao devTimeBeanDao = session.getDevTimeBeanDao();
            // Rows are matched against the currently selected device from DaemonApplication, not
            // an id from the response, and new rows are stored under that same id.
            long devId = DaemonApplication.getInstance().getDevId();
            List<DevTimeBean> list = devTimeBeanDao.queryBuilder()
                    .where(DevTimeBeanDao.Properties.devIdProperty.eq(devId))
                    .list();
            // Example: stored rids 10 and 11 against a batch holding 11 and 12 deletes 10, copies
            // the new values onto 11 and saves 12 as a new row.
            for (DevTimeBean time : list) {
                boolean isExist = false;
                Iterator<DevTimeBean> iterator = devTimes.iterator();
                while (iterator.hasNext()) {
                    DevTimeBean devTimeBean = iterator.next();
                    if (time.getRid() == devTimeBean.getRid()) {
                        isExist = true;
                        // Removal is followed by break, so the iterator is not used again after
                        // the list changes; entries left in devTimes afterwards are rules with no
                        // stored row.
                        devTimes.remove(devTimeBean);

                        //update
                        time.setStartTime(devTimeBean.getStartTime());
                        time.setEndTime(devTimeBean.getEndTime());
                        time.setFre(devTimeBean.getFre());
                        time.setLockName(devTimeBean.getLockName());
                        time.setStatus(devTimeBean.getStatus());
                        devTimeBeanDao.insertOrReplace(time);
                        break;
                    }
                }

                if (!isExist) {
                    devTimeBeanDao.delete(time);
                }
            }

            for (DevTimeBean b : devTimes) {
                b.setDevId(devId);
                // save inserts or updates depending on whether the entity already carries a key.
                devTimeBeanDao.save(b);
            }
            // Cleared so the next batch starts empty even if it reuses the same sequence number.
            devTimes.clear();
        }
    }

    /**
     * Applies the outcome of the last requestDevTime call, but only for a successful reply whose
     * sequence matches shareRequest.
     */
    public void onDevTimeChanged(DeviceIdRsp rsp) {
        if (rsp.getErrorCode() != 0) {
            return;
        }
        if (rsp.getSeq() != shareRequest.getSeq()) {
            return;
        }

        DevTimeBean devTimeBean = shareRequest.getTimeBean();
        DevTimeBeanDao devTimeBeanDao =
                DatabaseManager.getInstance().getDaoSession().getDevTimeBeanDao();
        if (rsp.getErrorCode() == 0) {
            // Index 0 stores a new rule using the id returned in the reply as its rid, 1 deletes
            // the rule, 2 updates it in place; any other index changes nothing.
            switch (shareRequest.getIndex()) {
                case 0:
                    devTimeBean.setRid(rsp.getDevId());
                    devTimeBeanDao.insertOrReplace(devTimeBean);
                    break;
                case 1:
                    devTimeBeanDao.delete(devTimeBean);
                    break;
                case 2:
                    devTimeBeanDao.update(devTimeBean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The acknowledgement is sent first and regardless of the lookup, echoing the message's
     * sequence with result 0. The user id field is the device id; code, sub-code and message
     * become mobile status, lock reason and lock date.
     */
    public void onMobileStatus(CodeMessageRsp rsp) {
        DeviceAckRsp ack = new DeviceAckRsp(rsp.getSeq(), 0);
        byte[] data = ack.encode();
        this.connection.send(data, false);

        DaoSession session =
                DatabaseManager.getInstance().getDaoSession();
        DeviceBeanDao deviceBeanDao = session.getDeviceBeanDao();
        DeviceBean deviceBean = deviceBeanDao.queryBuilder().where(DeviceBeanDao.Properties.deviceIdProperty
                .eq(rsp.getUserId())).unique();
        if (deviceBean != null) {
            deviceBean.setMobileStatus(rsp.getCode());
            deviceBean.setLockReason(rsp.getSubCode());
            deviceBean.setLockDate(rsp.getMessage());
            deviceBeanDao.insertOrReplace(deviceBean);
        }
    }

    public void onMobileUpdated(ServerResponse rsp) {
        // A zero id names no device, so nothing is updated.
        if (rsp.getUserId() == 0) {
            return;
        }
        DaoSession session =
                DatabaseManager.getInstance().getDaoSession();
        DeviceBeanDao deviceBeanDao = session.getDeviceBeanDao();
        DeviceBean deviceBean = deviceBeanDao.load(rsp.getUserId());
        if (deviceBean == null) {
            return;
        }

        // A failed reply sets mobile status 2, the same value onLockResult writes on failure.
        if (rsp.getErrorCode() != 0) {
            deviceBean.setMobileStatus(2);
        } else {
            deviceBean.setMobileStatus(rsp.getResultCode());
            // A zero power or an empty second message keeps the stored value, so only non-empty
            // values overwrite the row.
            if (rsp.getVersion2() != 0) {
                deviceBean.setMobilePower(rsp.getVersion2());
            }
            if (!TextUtils.isEmpty(rsp.getMessage2())) {
                deviceBean.setLockDate(rsp.getMessage2());
            }
        }

        deviceBeanDao.insertOrReplace(deviceBean);
    }

    /**
     * An unknown device is logged and returns before any reply is sent. Otherwise the state
     * becomes the online status and a DevModeReq echoing the sequence and time goes back.
     */
    public void onDeviceOnlineNotify(DevStateRsp rsp) {
        DaoSession session =
                DatabaseManager.getInstance().getDaoSession();
        DeviceBeanDao deviceBeanDao = session.getDeviceBeanDao();
        DeviceBean existed = deviceBeanDao.load(rsp.getDevId());
        if (existed == null) {
            Log.d("DeviceModelImpl", "DevOnlineNotifyReq error");
            return;
        }

        existed.setOnlineStatus(rsp.getState());

        deviceBeanDao.insertOrReplace(existed);

        DevModeReq rsp1 = new DevModeReq(rsp.getSeq());
        rsp1.setTime(rsp.getTime());

        byte[] data = rsp1.encode();
        this.connection.send(data, false);
    }

    /**
     * Removes one user's binding to a device; when that user is the logged-in user, the whole
     * device is cleared instead.
     */
    void removeBindUser(long userId, long devId) {
        ContactsBeanDao contactsBeanDao =
                DatabaseManager.getInstance().getDaoSession().getContactsBeanDao();
        DeviceBindUserBeanDao deviceBindUserBeanDao =
                DatabaseManager.getInstance().getDaoSession().getDeviceBindUserBeanDao();
        VIPBindDevBeanDao vipBindDevBeanDao =
                DatabaseManager.getInstance().getDaoSession().getVIPBindDevBeanDao();

        if (DaemonApplication.getInstance().getLoginUserId() == userId) {
            //本机用户
            clearDeviceData(devId);

            // If the removed device was the selected one, the selection is reset to 0.
            if (DaemonApplication.getInstance().getDevId() == devId) {
                DaemonApplication.getInstance().setDevId(0);
            }
        } else {
            // Deletes the single row pairing this device and user; the contact is removed only
            // when the count shows the user has no binding left to any other device.
            deviceBindUserBeanDao.queryBuilder()
                    .where(DeviceBindUserBeanDao.Properties.deviceId.eq(devId)
                            , DeviceBindUserBeanDao.Properties.appId.eq(userId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();

            //删除联系人
            long count = deviceBindUserBeanDao.queryBuilder()
                    .where(DeviceBindUserBeanDao.Properties.appId.eq(userId)).count();

            if (count == 0) {
                contactsBeanDao.deleteByKey(userId);
            }
        }
    }

    /**
     * Handles the reply to requestShareDevice: it must succeed and match the sequence stored in
     * cloudConnection, and then the app and device ids from that stored request are unbound
     * locally.
     */
    public void onUnbindResult(DevAckRsp rsp) {
        if (rsp.getErrorCode() != 0) {
            return;
        }
        if (rsp.getSeq() != cloudConnection.getSeq()) {
            return;
        }

        removeBindUser(cloudConnection.getAppId(), cloudConnection.getDevId());
    }

    /**
     * Server-initiated removal: local rows go first, then an acknowledgement with the same
     * sequence and result 0 is sent.
     */
    public void onUnbindRequest(IdPairReq req) {
        removeBindUser(req.getAppId(), req.getDevId());

        DevAckRsp rsp = new DevAckRsp(req.getSeq(), 0);
        byte[] data = rsp.encode();
        this.connection.send(data, false);
    }

    void switchDeviceOwner(long devId, long oldOwnerId, long newOwnerId) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        DeviceBeanDao deviceBeanDao = session.getDeviceBeanDao();
        DeviceBindUserBeanDao deviceBindUserBeanDao = session.getDeviceBindUserBeanDao();
        // Each lookup returns null when no row matches the pair, which skips the whole switch;
        // unique throws if more than one row matches.
        DeviceBindUserBean ownerBean = deviceBindUserBeanDao.queryBuilder()
                .where(DeviceBindUserBeanDao.Properties.appId.eq(oldOwnerId)
                        , DeviceBindUserBeanDao.Properties.deviceId.eq(devId))
                .unique();
        DeviceBindUserBean newOwnerBean = deviceBindUserBeanDao.queryBuilder()
                .where(DeviceBindUserBeanDao.Properties.appId.eq(newOwnerId)
                        , DeviceBindUserBeanDao.Properties.deviceId.eq(devId))
                .unique();
        // Both bind rows must exist. The old owner becomes type 1 and the new owner type 0, and
        // the device's userId follows when the device row exists.
        if (ownerBean != null && newOwnerBean != null) {
            ownerBean.setAppType(1);
            newOwnerBean.setAppType(0);

            deviceBindUserBeanDao.insertOrReplace(ownerBean);
            deviceBindUserBeanDao.insertOrReplace(newOwnerBean);

            //update device
            DeviceBean deviceBean = deviceBeanDao.load(devId);
            if (deviceBean != null) {
                deviceBean.setUserId(newOwnerId);
                deviceBeanDao.insertOrReplace(deviceBean);
            }
        }
    }

    //群主变更
    public void onMobileShareResult(AppSettingReq appTime) {
        //update in local
        switchDeviceOwner(appTime.getGroupId(), appTime.getAppId(), appTime.getSettingId());

        // The call above passes group id as the device, app id as the old owner and setting id as
        // the new owner; this acknowledgement echoing sequence and time is sent whether or not
        // both rows were found.
        GenericAckRsp resp = new GenericAckRsp(appTime.getSeq(), appTime.getTime(), 0, null);
        this.connection.send(resp.encode(), false);
    }

    //编辑设备信息
    public void onMobileInfoUpdated(DeviceInfoSetReq req) {
        // The request's class name field is stored as the head image and its school name as the
        // birthday.
        DeviceBeanDao deviceBeanDao = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao();
        DeviceBean bean = deviceBeanDao.load(req.getDevId());
        if (bean != null) {
            bean.setMobileHeadImage(req.getClassName());
            bean.setMobileAlias(req.getMobileAlias());
            bean.setMobileNum(req.getMobileNum());
            bean.setMobileBirthday(req.getSchoolName());
            bean.setMobileSex(req.getMobileSex());
            deviceBeanDao.insertOrReplace(bean);
        }

        // Acknowledged whether or not the device row exists, echoing the request's sequence and
        // time.
        SimpleAckRsp rsp = new SimpleAckRsp(req.getSeq(), 0, "");
        rsp.setTime(req.getTime());
        byte[] data = rsp.encode();
        this.connection.send(data, false);
    }

    // 设备锁机操作
    public void onLockResult(EmptyAckRsp req) {
        // Only the reply to the last lock request is handled. The session id of the request is
        // used as the device id, and a reply for a device with no local row is ignored.
        if (req.getSeq() != lockRequest.getSeq()) {
            return;
        }
        DaoSession session =
                DatabaseManager.getInstance().getDaoSession();
        DeviceBeanDao deviceBeanDao = session.getDeviceBeanDao();
        // Success writes the requested level as mobile status; failure writes 2, the same value
        // onMobileUpdated uses on error.
        if (req.getErrorCode() == 0) {
            DeviceBean deviceBean = deviceBeanDao.load(lockRequest.getSessionId());
            com.orhanobut.logger.Logger.d("DevLockRsp: " + req);
            if (deviceBean == null) {
                return;
            }
            deviceBean.setMobileStatus(lockRequest.getLevel());
            deviceBeanDao.insertOrReplace(deviceBean);
            Log.d("DeviceModelImpl", deviceBeanDao.loadAll().size() + "");
        } else {
            DeviceBean deviceBean = deviceBeanDao.load(lockRequest.getSessionId());
            if (deviceBean == null) {
                return;
            }
            deviceBean.setMobileStatus(2);
            deviceBeanDao.insertOrReplace(deviceBean);
        }
    }

    // 绑定请求
    public void onBindRequest(DevNotifyBindReq rsp) {
        // Only the logged-in user's own binding creates the local row and selects it; device info
        // is requested for every notify with error code 0.
        if (rsp.getErrorCode() != 0) {
            return;
        }

        if (rsp.getAppId() == DaemonApplication.getInstance().getLoginUserId()) {
            DeviceBeanDao deviceBeanDao =
                    DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao();
            DeviceBean devBean = new DeviceBean();
            devBean.setDeviceId(rsp.getDevId());
            devBean.setRelation(rsp.getRelation());
            // Replaces any stored row with a new bean holding only id and relation.
            deviceBeanDao.insertOrReplace(devBean);

            DaemonApplication.getInstance().setDevId(devBean.getDeviceId());
        }
        requestDeviceInfo(rsp.getDevId());
    }

    public void onDeviceRemoved(DevInfoNotifyReq rsp) {
        DaoSession session =
                DatabaseManager.getInstance().getDaoSession();
        DeviceBeanDao deviceBeanDao = session.getDeviceBeanDao();
        ContactsBeanDao contactsBeanDao = session.getContactsBeanDao();
        MessageBeanDao messageBeanDao = session.getMessageBeanDao();
        DeviceBindUserBeanDao deviceBindUserBeanDao = session.getDeviceBindUserBeanDao();

        // Type 0 adds the device and requests its data, type 1 removes either the device itself or
        // another user's binding, and other types only get the reply below.
        switch (rsp.getType3()) {
            case 0:
                //add

                DeviceBean dev = new DeviceBean();
                dev.setDeviceId(rsp.getDevId());
                dev.setRelation(rsp.getRelation());
                deviceBeanDao.insertOrReplace(dev);

                requestDeviceInfo(rsp.getDevId());
                requestDeviceRemove(rsp.getDevId());
                break;
            case 1:
                long uid = DaemonApplication.getInstance().getLoginUserId();
                // When the removed app is the logged-in user, the device row, its contact and the
                // one-to-one messages (group id 0) with the device are deleted.
                if (rsp.getAppId() == uid) {
                    //delete dev
                    deviceBeanDao.deleteByKey(rsp.getDevId());
                    contactsBeanDao.deleteByKey(rsp.getDevId());
                    messageBeanDao.queryBuilder()
                            .where(MessageBeanDao.Properties.userId.eq(uid)
                                    , MessageBeanDao.Properties.reuserId.eq(rsp.getDevId())
                                    , MessageBeanDao.Properties.groupId.eq(0)).buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                } else {
                    //delete relation
                    contactsBeanDao.deleteByKey(rsp.getAppId());
                    // For another user, the row pairing that user with the device and the
                    // one-to-one messages with that user are deleted; that user's contact was
                    // removed just above.
                    deviceBindUserBeanDao.queryBuilder()
                            .where(DeviceBindUserBeanDao.Properties.appId.eq(rsp.getAppId())
                                    , DeviceBindUserBeanDao.Properties.deviceId.eq(rsp.getDevId()))
                            .buildDelete().executeDeleteWithoutDetachingEntities();

                    messageBeanDao.queryBuilder()
                            .where(MessageBeanDao.Properties.userId.eq(uid)
                                    , MessageBeanDao.Properties.reuserId.eq(rsp.getAppId())
                                    , MessageBeanDao.Properties.groupId.eq(0)).buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                }
                break;
            default:
                break;
        }

        // Every type, unknown ones included, gets a DeviceTimeReq reply carrying the message's
        // time.
        DeviceTimeReq resp = new DeviceTimeReq(rsp.getTime());
        byte[] data = resp.encode();
        this.connection.send(data, false);
    }

    /**
     * A null state is not stored, but the acknowledgement with the sequence and time is still
     * sent.
     */
    public void onDeviceStateUpdated(DeviceStateRsp rsp) {
        DeviceStateBean bean = rsp.getDeviceState();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        DeviceStateBeanDao deviceStateBeanDao = session.getDeviceStateBeanDao();
        if (bean != null) {
            deviceStateBeanDao.insertOrReplace(bean);
        }

        ResultAckRsp ack = new ResultAckRsp(rsp.getSeq(), 0, "");
        ack.setTime(rsp.getTime());
        connection.send(ack.encode(), false);
    }

}
