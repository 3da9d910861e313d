/*
 * Decodes full device details into a DeviceBean when the result code is 0, and hands the message
 * to DeviceModel's device-updated callback.
 */
package com.melderio.mihome.event;

import android.util.Log;

import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class DeviceInfoRsp extends ResultMessage {

    private DeviceBean device;

    @Override
    public void handle() {
        DeviceModel.getInstance().onDeviceUpdated(this);
    }

    @Override
    public void readBody(PacketBuffer in) {
        super.readBody(in);
        // When the code is nonzero, no body is read and device is left as it was, which is null on
        // a fresh object. The callback then gets a null getDevice().
        if (getCode() != 0){
            return;
        }

        long sessionId = getUserId();
        if (getUserId() != sessionId){
            Log.e("DevQueryInfoRsp", "no did");
        }

        device = new DeviceBean();
        // The device id comes from getUserId(), not from the body. The reads below follow the
        // sender's fixed mix of strings, ints and longs, and changing one position shifts every
        // field after it.
        device.setDeviceId(getUserId());
        device.setMobileNum(in.readString());
        device.setMobileAlias(in.readString());
        device.setMobileType(in.readString());
        device.setMobileIMEI(in.readString());
        device.setMobileSex(in.readInt());
        device.setMobileBirthday(in.readString());
        device.setMobileHeadImage(in.readString());
        device.setManageId(in.readLong());
        device.setSchoolName(in.readString());
        device.setClassName(in.readString());
        device.setPlatform(in.readInt());
        device.setPlatformver(in.readString());
        device.setBrand(in.readString());
        device.setFuncs(in.readString());
        device.setVipFuncs(in.readString());
        device.setVipType(in.readInt());
        device.setVipExpire(in.readString());
        device.setIsVip(in.readInt());
        device.setClassId(in.readLong());
        device.setUserCount(in.readInt());
    }

    public DeviceBean getDevice() {
        return device;
    }
}
