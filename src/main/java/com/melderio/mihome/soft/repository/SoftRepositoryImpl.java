/*
 * Turns app-management calls into encoded protocol messages sent through the shared NioManager,
 * and stores the group, item and data-usage lists that arrive in replies. Each send method builds
 * one request, encodes it, and then either returns or drops the send result. The three handle
 * methods follow one pattern: a change in the reply's sequence clears the matching in-memory list,
 * and then the reply's records are appended. When the reply's version value is 0, the database is
 * rewritten from that list, so several replies with the same sequence add up before being stored.
 */
package com.melderio.mihome.soft.repository;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.SoftGroupBean;
import com.melderio.mihome.bean.SoftItemBean;
import com.melderio.mihome.bean.SoftLockavailableItem;
import com.melderio.mihome.bean.SoftMobileDateBean;
import com.melderio.mihome.bean.SoftUnavailableItem;
import com.melderio.mihome.greendao.gen.SoftGroupBeanDao;
import com.melderio.mihome.greendao.gen.SoftItemBeanDao;
import com.melderio.mihome.greendao.gen.SoftMobileDateBeanDao;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.soft.protocol.SoftAvailableRequest;
import com.melderio.mihome.soft.protocol.SoftDetailRequest;
import com.melderio.mihome.soft.protocol.SoftGroupResponse;
import com.melderio.mihome.soft.protocol.SoftGroupsRequest;
import com.melderio.mihome.soft.protocol.SoftItemListResponse;
import com.melderio.mihome.soft.protocol.SoftLockListRequest;
import com.melderio.mihome.soft.protocol.SoftLockRequest;
import com.melderio.mihome.soft.protocol.SoftMobileDataRequest;
import com.melderio.mihome.soft.protocol.SoftMobileDataResponse;
import com.melderio.mihome.soft.protocol.SoftPackageRequest;
import com.melderio.mihome.soft.protocol.SoftRemoveRequest;
import com.melderio.mihome.soft.protocol.SoftRuleRequest;
import com.melderio.mihome.soft.protocol.SoftUnavailableRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SoftRepositoryImpl implements SoftRepository {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SoftRepositoryImpl instance;

    private NioManager client;
    /**
     * Each of these holds the sequence of the last reply of its kind. They start at 0, so a first
     * reply with sequence 0 does not clear its list.
     */
    private int mobileDataVersion;
    private int groupVersion;
    private int itemVersion;

    /**
     * Each list collects records across replies that share a sequence and is cleared when the
     * sequence changes.
     */
    private List<SoftItemBean>  itemList           = new ArrayList<>();
    private List<SoftMobileDateBean>     mobileDataList   = new ArrayList<>();
    private List<SoftGroupBean>  groupList        = new ArrayList<>();

    public static SoftRepositoryImpl getInstance(){
        if(instance==null){
            instance = new SoftRepositoryImpl();
        }
        return instance;
    }

    public SoftRepositoryImpl() {
        client = NioManager.getInstance();
    }


    /**
     * 上报应用情况
     */
    @Override
    public void setAvailable(long deviceId, int available) {
        byte[] data = new SoftAvailableRequest(deviceId, available).encode();
        client.send(data);
    }
    /**
     * 请求应用详情
     */
    @Override
    public void requestSoftDetail(long deviceId) {
        byte[] data = new SoftDetailRequest(deviceId).encode();
        client.send(data);
    }

    /**
     * 添加规则
     */
    @Override
    public boolean saveSoftRule(HashMap<String,Object> map) {

        // Each key must be present with the exact boxed type: DID and RID as Long, and OP,
        // ALIA_MINUTES, FRE and STATUS as Integer. A missing key, or an Integer stored under DID,
        // makes the unboxing cast throw.
        long DID = (long) map.get("DID");
        int OP = (int) map.get("OP");
        long RID = (long) map.get("RID");
        String NAME = (String) map.get("NAME");
        String PAG_NAME = (String) map.get("PAG_NAME");
        String START_TIME = (String) map.get("START_TIME");
        String END_TIME = (String) map.get("END_TIME");
        int ALIA_MINUTES = (int) map.get("ALIA_MINUTES");
        int FRE = (int) map.get("FRE");
        int STATUS = (int) map.get("STATUS");


        SoftRuleRequest request = new SoftRuleRequest(DID);
        request.setOperation(OP);
        request.setRid(RID);
        request.setGroupName(NAME);
        request.setPackageName(PAG_NAME);
        request.setAliaMinutes(ALIA_MINUTES);
        request.setFrequency(FRE);
        request.setStatus(STATUS);
        request.setStartTime(START_TIME);
        request.setEndTime(END_TIME);
        byte[] data = request.encode();
        // Returns whatever NioManager.send reports for the encoded message.
        return client.send(data);
    }

    /**
     * 请求应用分组
     */
    @Override
    public void requestSoftGroups(long deviceId) {
        byte[] data = new SoftGroupsRequest(deviceId).encode();
        client.send(data);
    }

    /**
     * 设置锁屏策略
     */
    @Override
    public boolean setLockPolicy(long ruleId, int lockType, int lockValue) {
        SoftLockRequest request = new SoftLockRequest();
        request.setRuleId(ruleId);
        request.setLockType(lockType);
        request.setLockValue(lockValue);
        byte[] data = request.encode();
        return client.send(data);
    }

    /**
     * 删除应用
     */
    @Override
    public boolean removeSoft(long deviceId) {
        byte[] data = new SoftRemoveRequest(deviceId).encode();
        return client.send(data);
    }

    /**
     * 保存流量信息
     */
    @Override
    public boolean saveMobileData(SoftMobileDateBean mobileData) {
        SoftMobileDataRequest request = new SoftMobileDataRequest(mobileData);
        return client.send(request.encode());
    }

    /**
     * 设置不可用项
     */
    @Override
    public boolean saveUnavailableItems(ArrayList<SoftUnavailableItem> list) {
        byte[] data = new SoftUnavailableRequest(list).encode();
        return client.send(data);
    }

    /**
     * 设置锁屏应用
     *
     * @param lockItems SoftLockavailableItem
     */
    @Override
    public boolean setLockAvailableItems(long deviceId, List<SoftLockavailableItem> lockItems) {
        byte[] data = new SoftLockListRequest(deviceId, lockItems).encode();
        boolean result = client.send(data);
        return result;
    }

    /**
     * 设置一个软件情况
     */
    @Override
    public boolean setSoftPackage(long deviceId, String pagName) {
        SoftPackageRequest request = new SoftPackageRequest(deviceId, pagName);
        return client.send(request.encode());
    }

    public void handleItemResponse(SoftItemListResponse response) {
        // A reply with a new sequence starts the list afresh; one with the same sequence is added
        // to the earlier ones. For example, replies with sequences 5, 5 and then 6 give a list of
        // the first two, then only the third.
        if (itemVersion != response.getSequence()){
            itemVersion = response.getSequence();
            itemList.clear();
        }

        //数据库
        SoftItemBeanDao dao  =DatabaseManager.getInstance().getDaoSession().getSoftItemBeanDao();
        itemList.addAll(response.getItemList()); // 将返回值加入
        // The database is synced only when the version value is 0 and the list has items. All
        // listed items are upserted, and stored rows for the device that are not in the list, as
        // judged by the bean's equals, are deleted.
        if (response.getVersion5() == 0 && itemList.size()>0){
            //数据库中删除不需要的项
            List<SoftItemBean> saveItems = dao.queryBuilder()
                    .where(SoftItemBeanDao.Properties.DeviceId.eq(response.getDeviceId())).list();
            // The stored rows were read before this upsert, so the set to delete is worked out
            // from the state prior to this reply.
            dao.insertOrReplaceInTx(itemList);
            saveItems.removeAll(itemList);
            dao.deleteInTx(saveItems);
        }
    }

    public void handleGroupResponse(SoftGroupResponse response) {
        if (groupVersion != response.getSequence()){
            groupVersion = response.getSequence();
            groupList.clear();
        }
        //数据库
        SoftGroupBeanDao dao = DatabaseManager.getInstance().getDaoSession().getSoftGroupBeanDao();
        groupList.addAll(response.getGroups());//将返回值加入
        // The group table is emptied on every reply, before the version check. A reply with a
        // non-zero version value, or one with no groups, therefore leaves the table empty.
        dao.deleteAll();
        if (response.getVersion3() == 0 && groupList.size()>0){
            // Inserts one row at a time, including groups kept from earlier replies with the same
            // sequence.
            for (SoftGroupBean groupBean : groupList){
                dao.insert(groupBean);
            }
        }
    }

    public void handleMobileDataResponse(SoftMobileDataResponse response) {
        if (mobileDataVersion != response.getSequence()){
            mobileDataVersion = response.getSequence();
            mobileDataList.clear();
        }
        //数据库
        SoftMobileDateBeanDao dao = DatabaseManager.getInstance().getDaoSession().getSoftMobileDateBeanDao();
        mobileDataList.addAll(response.getMobileDataList());//将返回值加入
        // Unlike the group handler, this one clears the table only inside the check. A reply with
        // a non-zero version value, or an empty list, leaves the stored data as it was.
        if (response.getVersion4()==0 && mobileDataList.size()>0){
            dao.deleteAll();
            for (SoftMobileDateBean mobileDateBean :mobileDataList){
                dao.insert(mobileDateBean);
            }
        }
    }
}
