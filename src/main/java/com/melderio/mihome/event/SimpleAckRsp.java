package com.melderio.mihome.event;

import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

/**
 * Generic result routed to DeviceModel.onDeviceInfoUpdated.
 */
public class SimpleAckRsp extends ResultMessage
{
    public SimpleAckRsp()
    {
    }
    public SimpleAckRsp(int code, int sequence, String message)
    {
        super(code, sequence, message);
        // The ack of a pushed 207 goes out as 208, as every other ack class sets its own flag.
        setFlag(0xd0);
    }

    @Override
    public void readBody(PacketBuffer in)
    {
        super.readBody(in);
    }

    @Override
    public void handle()
    {
        DeviceModel.getInstance().onDeviceInfoUpdated(this);
    }
}
