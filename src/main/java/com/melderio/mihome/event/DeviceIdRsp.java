/*
 * Result message that adds one device id after the ResultMessage fields, reads it whatever the
 * code is, and passes itself to DeviceModel's time-changed callback.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class DeviceIdRsp extends ResultMessage
{
    long devId;

    @Override
    public void handle()
    {
        DeviceModel.getInstance().onDevTimeChanged(this);
    }

    @Override
    public void readBody(PacketBuffer in)
    {
        super.readBody(in);
        devId = in.readLong();
    }

    public long getDevId()
    {
        return devId;
    }
}
