/*
 * Decodes a device id and an int state after the superclass part and forwards them to
 * DeviceModel's online-notify callback. It has no writeBody and sets no flag, so it only reads.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class DevStateRsp extends BaseMessage
{
    private long devId;
    private int state;

    @Override
    public void readBody(PacketBuffer in)
    {
        super.readBody(in);
        devId = in.readLong();
        state = in.readInt();
    }

    @Override
    public void handle()
    {
        DeviceModel.getInstance().onDeviceOnlineNotify(this);
    }

    public long getDevId()
    {
        return devId;
    }

    public int getState()
    {
        return state;
    }
}
