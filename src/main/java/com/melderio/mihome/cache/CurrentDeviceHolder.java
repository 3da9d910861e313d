/*
 * Chooses the current device from the database and remembers its id in the application object. The
 * stored id is preferred, and the first stored device is used when the stored id is 0 or its row
 * is gone.
 */
package com.melderio.mihome.cache;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.greendao.gen.DeviceBeanDao;

import java.util.List;

public class CurrentDeviceHolder {
    public static CurrentDeviceHolder instance;
    /**
     * Scratch value overwritten on every getCurrentDevice call, so it holds no state between
     * calls.
     */
    long deviceId = 0;

    synchronized public static CurrentDeviceHolder getInstance() {
        if (instance == null) {
            instance = new CurrentDeviceHolder();
        }
        return instance;
    }

    public DeviceBean getCurrentDevice() {
        deviceId = DaemonApplication.getInstance().getDevId();
        DeviceBeanDao deviceDao = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao();
        DeviceBean device = null;

        if (deviceId == 0) {
            List<DeviceBean> devs = deviceDao.loadAll();
            if (devs.size() == 0) {
                return null;
            }
            device = devs.get(0);
            deviceId = device.getDeviceId();
        } else {
            // Expects at most one row per device id.
            device = deviceDao.queryBuilder().where(DeviceBeanDao.Properties.deviceIdProperty.eq(deviceId)).unique();
            //表示前一次记录的设备不存在，则直接取第一个设备
            if (device == null) {
                List<DeviceBean> devs = deviceDao.loadAll();
                if (devs.size() == 0) {
                    // Resets the stored id so that later calls go straight to the loadAll branch.
                    DaemonApplication.getInstance().setDevId(0);
                    return null;
                }
                device = devs.get(0);
                deviceId = device.getDeviceId();
            }
        }
        DaemonApplication.getInstance().setDevId(deviceId);
        return device;
    }
}
