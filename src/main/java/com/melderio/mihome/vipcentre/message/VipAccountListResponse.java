/*
 * Decodes the server's VIP account list, where each length-prefixed account record holds a nested
 * list of length-prefixed bound-device records. Reading builds two results: accounts, each
 * carrying the locally stored DeviceBeans it binds, and a flat bindDevices list linking every
 * device entry back to its account. handle passes both lists to VipManager, which replaces the
 * stored accounts and bindings. The constructor fetches the device DAO, so the database must
 * already be set up when a response is created.
 */
package com.melderio.mihome.vipcentre.message;

import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.VIPAccountBean;
import com.melderio.mihome.bean.VIPBindDevBean;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.greendao.gen.DeviceBeanDao;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.vipcentre.service.VipManager;

import java.util.ArrayList;
import java.util.List;

/**
 * vip帐户响应信息
 */

public class VipAccountListResponse extends ResultMessage {
    private List<VIPAccountBean> accounts;
    private List<VIPBindDevBean> bindDevices;
    private DeviceBeanDao deviceBeanDao;

    public VipAccountListResponse() {
        super();
        deviceBeanDao = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao();
        accounts = new ArrayList<>();
        bindDevices = new ArrayList<>();
    }

    @Override
    public void handle() {
        super.handle();
        VipManager.getInstance().saveVipAccounts(this);
    }

    @Override
    public void readBody(PacketBuffer packet) {
        super.readBody(packet);
        int accountNum = packet.readInt();
        for (int i = 0; i < accountNum; i++) {
            VIPAccountBean account = new VIPAccountBean();
            List<DeviceBean> deviceBeans = new ArrayList<>();
            int length = packet.readInt();
            int loc = packet.getPosition();

            account.setVipId(packet.readLong());
            account.setUid(packet.readLong());
            account.setUName(packet.readString());
            account.setType(packet.readInt());
            account.setIsCancel(packet.readInt());
            account.setExpire(packet.readString());
            account.setIsExpire(packet.readInt());
            int devNumber = packet.readInt();

            for (int j = 0; j < devNumber; j++) {
                VIPBindDevBean bindDevice = new VIPBindDevBean();
                int length2 = packet.readInt();
                int loc2 = packet.getPosition();
                long devId = packet.readLong();
                int devType = packet.readInt();
                bindDevice.setDevId(devId);
                bindDevice.setDevType(devType);
                // Seeking to loc2 + length2 skips any extra bytes in the device record, so the
                // next device's length prefix is read from its true start.
                packet.setPosition(loc2 + length2);
                bindDevice.setVipAccountBean(account);
                bindDevices.add(bindDevice);
                // A device id with no local DeviceBean still goes into bindDevices but is left out
                // of the account's device list.
                DeviceBean deviceBean = deviceBeanDao.load(devId);
                if (deviceBean != null) {
                    deviceBeans.add(deviceBean);
                }
            }
            // Jumps past the whole account record regardless of what the nested reads consumed;
            // for example, loc 40 and length 90 put the next account at 130.
            packet.setPosition(loc + length);
            account.setDeviceBeanList(deviceBeans);
            accounts.add(account);
        }
    }

    public List<VIPAccountBean> getAccounts() {
        return accounts;
    }

    public List<VIPBindDevBean> getBindDevices() {
        return bindDevices;
    }
}
