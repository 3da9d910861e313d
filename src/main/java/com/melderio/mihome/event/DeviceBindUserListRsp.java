/*
 * Decodes the apps bound to a device: a sub-code, then length-prefixed entries. Each entry is
 * mapped to a DeviceBindUserBean in userList, which DeviceModel receives through
 * onBindUsersSynced.
 */
package com.melderio.mihome.event;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.bean.DeviceBindUserBean;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

import java.util.ArrayList;
import java.util.List;

public class DeviceBindUserListRsp extends ResultMessage {
    private long devId;
    private List<DeviceBindUserBean> userList;
    private int subCode;

    public DeviceBindUserListRsp() {
        userList = new ArrayList<DeviceBindUserBean>();
    }

    @Override
    public void readBody(PacketBuffer in) {
        super.readBody(in);
        // These values are read whatever the result code is, and the sub-code and count come
        // before the entries.
        subCode = in.readInt();
        int size = in.readInt();
        // Logs the entry count and the sub-code each time a body is decoded.
        Logger.d("-----------"+size+"--subcode: "+subCode);
        for(int i=0; i<size; i++)
        {
            DeviceBindUserBean bean = new DeviceBindUserBean();

            // This length is read before startPosition is taken, so it counts only the entry body.
            // The jump below skips any fields after the seven that are read; for example, len 120
            // starting at position 50 resumes at 170.
            int len = in.readInt();
            int startPosition = in.getPosition();
            long appId = in.readLong();
            String appName = in.readString();
            String appNum = in.readString();
            int appType = in.readInt();
            String appPwd = in.readString();
            String appImg = in.readString();
            String appRelation = in.readString();

            bean.setAppId(appId);
            bean.setAppName(appName);
            bean.setAppNum(appNum);
            bean.setAppType(appType);
            bean.setAppPwd(appPwd);
            bean.setAppImg(appImg);
            bean.setAppRelation(appRelation);

            in.setPosition(startPosition+len);
            // Each bean, and devId, take getUserId(). devId is only set inside this loop, so with
            // zero entries it stays 0.
            bean.setDeviceId(getUserId());
            devId = getUserId();
            userList.add(bean);
        }
    }

    @Override
    public void handle() {
        DeviceModel.getInstance().onBindUsersSynced(this);
    }

    public List<DeviceBindUserBean> getUserList() {
        return userList;
    }

    public long getDevId() {
        return devId;
    }

    public int getSubCode() {
        return subCode;
    }
}
