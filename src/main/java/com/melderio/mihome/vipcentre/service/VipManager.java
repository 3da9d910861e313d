/*
 * Sends VIP requests and stores VIP replies. Each VipApi method builds the matching request
 * message, encodes it and passes the bytes to the shared NioManager, returning the send result at
 * once. Replies arrive later as response messages whose handle calls saveVipAccounts or
 * saveChargePacks here. Those save methods overwrite the local greenDAO tables with the decoded
 * lists.
 */
package com.melderio.mihome.vipcentre.service;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.greendao.gen.VIPAccountBeanDao;
import com.melderio.mihome.greendao.gen.VIPBindDevBeanDao;
import com.melderio.mihome.greendao.gen.VIPChargePackBeanDao;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.vipcentre.message.BindDevicesRequest;
import com.melderio.mihome.vipcentre.message.CancelVipRequest;
import com.melderio.mihome.vipcentre.message.ChargePackListResponse;
import com.melderio.mihome.vipcentre.message.CreateVipOrderRequest;
import com.melderio.mihome.vipcentre.message.SetVipStatusRequest;
import com.melderio.mihome.vipcentre.message.VipAccountListResponse;
import com.melderio.mihome.vipcentre.message.VipIdRequest;

import java.util.List;

public class VipManager implements VipApi {
    private static VipManager instance;
    /**
     * Looked up once when the manager is created, so every request goes through the same socket
     * client.
     */
    private NioManager socketClient = NioManager.getInstance();

    private VipManager() {
    }

    /**
     * Creates the manager on the first call and returns the same one afterwards.
     */
    public static VipManager getInstance() {
        if (instance == null) {
            instance = new VipManager();
        }
        return instance;
    }

    @Override
    public boolean queryVipInfo(long vipId) {
        VipIdRequest vipIdRequest = new VipIdRequest(vipId);
        // The boolean only reports the send; this method does not wait for a reply.
        return this.socketClient.send(vipIdRequest.encode());
    }

    @Override
    public boolean createVipOrder(long vipId, String orderId, String payMethod, String userName, long payCost, int vipPayMonths) {
        CreateVipOrderRequest order = new CreateVipOrderRequest(vipId, orderId, payMethod, userName, payCost, vipPayMonths);
        return this.socketClient.send(order.encode());
    }

    @Override
    public boolean bindDevices(long vipId, List<DeviceBean> devices) {
        BindDevicesRequest request = new BindDevicesRequest(vipId, devices);
        return this.socketClient.send(request.encode());
    }

    @Override
    public boolean cancelVip(long vipId) {
        CancelVipRequest request = new CancelVipRequest(vipId);
        return this.socketClient.send(request.encode());
    }

    @Override
    public boolean setVipStatus(long vipId, int status) {
        SetVipStatusRequest request = new SetVipStatusRequest(vipId, status);
        return this.socketClient.send(request.encode());
    }

    public void saveVipAccounts(VipAccountListResponse vipAccountListResponse) {
        // A non-zero code leaves the stored accounts and bindings untouched.
        if (vipAccountListResponse.getCode() == 0) {
            VIPAccountBeanDao vipAccountBeanDao = DatabaseManager.getInstance().getDaoSession().getVIPAccountBeanDao();
            VIPBindDevBeanDao vipBindDevBeanDao = DatabaseManager.getInstance().getDaoSession().getVIPBindDevBeanDao();
            // Both tables are cleared before inserting, so the stored data matches this reply
            // exactly; a reply with no accounts empties both tables.
            vipAccountBeanDao.deleteAll();
            vipBindDevBeanDao.deleteAll();
            vipAccountBeanDao.insertOrReplaceInTx(vipAccountListResponse.getAccounts());
            vipBindDevBeanDao.insertOrReplaceInTx(vipAccountListResponse.getBindDevices());
        }
    }

    public void saveChargePacks(ChargePackListResponse chargePackListResponse) {
        // Unlike accounts, an empty pack list keeps the previously stored packs, because the table
        // is cleared only when new packs are present.
        if (chargePackListResponse.getCode() == 0 && chargePackListResponse.getChargePacks().size() > 0) {
            VIPChargePackBeanDao vipChargePackBeanDao = DatabaseManager.getInstance().getDaoSession().getVIPChargePackBeanDao();
            vipChargePackBeanDao.deleteAll();
            vipChargePackBeanDao.insertOrReplaceInTx(chargePackListResponse.getChargePacks());
        }
    }
}
