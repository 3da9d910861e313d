/*
 * Request that writes one device id after the superclass part. The id is fixed at construction,
 * and the flag is 250.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class DevIdReq extends BaseMessage
{
    private long devId;

    public DevIdReq(long devId)
    {
        this.devId = devId;
        setFlag(250);
    }

    @Override
    public void writeBody(PacketBuffer out)
    {
        super.writeBody(out);
        out.writeLong(devId);
    }
}
