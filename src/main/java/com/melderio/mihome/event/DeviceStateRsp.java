/*
 * Decodes a device's current state into a new DeviceStateBean on each read: power, package name,
 * app name, app icon and eye-protect status, with the device id taken from getUserId(). handle
 * runs the superclass handling before DeviceModel's state-updated callback.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.bean.DeviceStateBean;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class DeviceStateRsp extends BaseMessage {
    private DeviceStateBean deviceState;

    public DeviceStateBean getDeviceState() {
        return deviceState;
    }

    @Override
    public void handle() {
        super.handle();
        DeviceModel.getInstance().onDeviceStateUpdated(this);
    }

    @Override
    public void readBody(PacketBuffer in) {
        super.readBody(in);

        deviceState = new DeviceStateBean();
        deviceState.setDeviceId(getUserId());
        deviceState.setPower(in.readInt());
        deviceState.setPackageName(in.readString());
        deviceState.setAppName(in.readString());
        deviceState.setAppIcon(in.readString());
        deviceState.setEyeProtectStatus(in.readInt());

    }
}
