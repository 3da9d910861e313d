/*
 * Sends family number list and save requests over the shared NioManager and reconciles the local
 * table with list pages pushed back through FamilyListResponse.handle. Pages sharing one sequence
 * number collect in cachedMembers. When a successful final page arrives, the collected list is
 * upserted and rows for the current device missing from it are deleted. Lookups read the local
 * greenDAO tables directly.
 */
package com.melderio.mihome.phone.familysync;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBindUserBean;
import com.melderio.mihome.bean.FamilyMobileBean;
import com.melderio.mihome.greendao.gen.DeviceBindUserBeanDao;
import com.melderio.mihome.greendao.gen.FamilyMobileBeanDao;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.phone.familymsg.FamilyListRequest;
import com.melderio.mihome.phone.familymsg.FamilyListResponse;
import com.melderio.mihome.phone.familymsg.FamilySaveRequest;
import com.melderio.mihome.util.HexUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 亲情号码同步
 */
public class FamilyNumManager implements FamilyNumService {
    /**
     * Holds every successful page of the current batch; it is cleared only when a response with a
     * different sequence arrives, not after the database write.
     */
    private List<FamilyMobileBean> cachedMembers = new ArrayList<>();
    private int version;

    private NioManager sender;
    private static FamilyNumManager instance;

    public FamilyNumManager() {
        sender = NioManager.getInstance();
    }

    public static FamilyNumManager getInstance() {
        if (instance == null) {
            instance = new FamilyNumManager();
        }
        return instance;
    }

    @Override
    public void requestFamilyList(long sessionId) {
        // The given id is sent as the request's userId field.
        byte[] bytes = new FamilyListRequest(sessionId).encode();
        sender.send(bytes);
    }

    @Override
    public boolean saveFamilyMobile(int operate, FamilyMobileBean mobile) {
        byte[] bytes = new FamilySaveRequest(operate, mobile).encode();
        Logger.d(HexUtil.toHexString(bytes));
        // Returns whatever the sender reports, which the activity uses to decide whether to wait
        // for a response.
        return sender.send(bytes);
    }


    @Override
    public List<FamilyMobileBean> getFamilyMobiles(long deviceId) {
        FamilyMobileBeanDao dao = DatabaseManager.getInstance().getDaoSession().getFamilyMobileBeanDao();
        return dao.queryBuilder()
                .where(FamilyMobileBeanDao.Properties.deviceId.eq(deviceId))
                .list();
    }

    @Override
    public DeviceBindUserBean getBindUser(long deviceId) {
        return (DeviceBindUserBean) DatabaseManager.getInstance().getDaoSession().getDeviceBindUserBeanDao().queryBuilder()
                .where(DeviceBindUserBeanDao.Properties.deviceId.eq(deviceId), DeviceBindUserBeanDao.Properties.appType.eq(0)).unique();
    }

    /**
     * 添加到亲情号码列表中
     *
     * @param response 亲情号码列表响应信息
     */
    public void syncFamilyList(FamilyListResponse response) {
        // A new sequence starts a fresh batch: with version 5, a page with sequence 6 clears the
        // cache and sets version to 6, and later pages with 6 append.
        if (version != response.getSequence()) {
            cachedMembers.clear();
            version = response.getSequence();
        }

        // A failed page adds nothing, and a failed last page skips the finishing step below.
        if (response.getCode() == 0) {//数据成功则加入家庭号码
            cachedMembers.addAll(response.getMembers());
        }

        if (response.getResultCode() == 0 && response.getCode() == 0) {
            //如果完成了数据处理,那更新数据库
            FamilyMobileBeanDao familyDao = DatabaseManager.getInstance().getDaoSession().getFamilyMobileBeanDao();
            long devId = DaemonApplication.getInstance().getDevId();
            // Rows for the application's device id are read before the upsert so that stale ones
            // can be found afterwards.
            List<FamilyMobileBean> toDeleteList = familyDao.queryBuilder()
                    .where(FamilyMobileBeanDao.Properties.deviceId.eq(devId))
                    .list();
            familyDao.insertOrReplaceInTx(cachedMembers);
            // removeAll relies on FamilyMobileBean.equals: stored A and B with merged A and C
            // upserts A and C, then deletes B.
            toDeleteList.removeAll(cachedMembers);
            familyDao.deleteInTx(toDeleteList);
        }
    }

}
