/*
 * Result message that adds one int, the power value, after the ResultMessage fields and passes
 * itself to DeviceModel's online-status callback. The value is read whatever the result code is.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class DevPowerStatusRsp extends ResultMessage {
    private int power;

    @Override
    public void handle() {
        DeviceModel.getInstance().onDeviceOnlineStatus(this);
    }

    @Override
    public void readBody(PacketBuffer in) {
        super.readBody(in);
        power = in.readInt();
    }

    public int getPower() {
        return power;
    }
}
