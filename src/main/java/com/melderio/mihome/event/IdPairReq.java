/*
 * Carries a device id and an app id, written and read in that order after the superclass part. The
 * two-argument constructor builds an outgoing request under flag 0xd3. The empty one serves
 * decoding, after which handle passes the pair to DeviceModel's unbind-request callback.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class IdPairReq extends BaseMessage
{
    private long devId;
    private long appId;

    public IdPairReq(long devId, long appId)
    {
        this.devId = devId;
        this.appId = appId;
        setFlag(0xd3);
    }

    public IdPairReq()
    {
    }

    @Override
    public void writeBody(PacketBuffer out)
    {
        super.writeBody(out);
        out.writeLong(devId);
        out.writeLong(appId);
    }

    @Override
    public void readBody(PacketBuffer in)
    {
        super.readBody(in);
        devId = in.readLong();
        appId = in.readLong();
    }

    @Override
    public void handle()
    {
        DeviceModel.getInstance().onUnbindRequest(this);
    }

    public long getDevId() {
        return devId;
    }

    public long getAppId() {
        return appId;
    }
}
