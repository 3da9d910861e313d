/*
 * Decodes a notice about a device and its bound app: a type, the device id, name and number, the
 * app id, name and number, a relation and a bind type. handle first runs the superclass handling,
 * then passes the message to DeviceModel's device-removed callback. It sets no flag and defines no
 * writeBody, so it only reads.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class DevInfoNotifyReq extends BaseMessage
{
    private int type;
    private long devId;
    private String devName;
    private String devNum;
    private long appId;
    private String appName;
    private String appNum;
    private String relation;
    private int bindType;

    @Override
    public void handle() {
        super.handle();
        DeviceModel.getInstance().onDeviceRemoved(this);
    }

    @Override
    public void readBody(PacketBuffer in) {
        super.readBody(in);
        // The fields follow the superclass part in a fixed order, with the int type first and
        // bindType last; any change must match the sender's layout.
        type = in.readInt();
        devId = in.readLong();
        devName = in.readString();
        devNum = in.readString();
        appId = in.readLong();
        appName = in.readString();
        appNum = in.readString();
        relation = in.readString();
        bindType = in.readInt();
    }

    @Override
    public String toString() {
        return "DevInfoNotifyReq{" +
                "type=" + type +
                ", devId=" + devId +
                ", devName='" + devName + '\'' +
                ", devNum='" + devNum + '\'' +
                ", appId=" + appId +
                ", appName='" + appName + '\'' +
                ", appNum='" + appNum + '\'' +
                ", relation='" + relation + '\'' +
                ", bindType=" + bindType +
                '}';
    }

    /**
     * Returns the type field, which is the first value read in readBody.
     */
    public int getType3() {
        return type;
    }

    public long getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public long getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getRelation() {
        return relation;
    }
}
