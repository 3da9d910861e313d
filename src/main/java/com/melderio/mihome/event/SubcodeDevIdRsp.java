/*
 * Result message that adds a sub-code, a device id and a status, read in that order after the
 * ResultMessage fields. It passes itself to DeviceModel's device-added callback.
 */
package com.melderio.mihome.event;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class SubcodeDevIdRsp extends ResultMessage {

    private int subCode;
    private long devId;
    private int status;

    @Override
    public void handle() {
        DeviceModel.getInstance().onDeviceAdded(this);
    }

    @Override
    public void readBody(PacketBuffer in) {
        super.readBody(in);
        subCode = in.readInt();
        devId = in.readLong();
        // The log runs before status is read, so it shows only the sub-code and the device id.
        Logger.d("subcode: "+subCode+ "did: "+devId);
        status = in.readInt();
    }

    public int getSubCode() {
        return subCode;
    }

    public long getDevId() {
        return devId;
    }

    public int getStatus() {
        return status;
    }
}
