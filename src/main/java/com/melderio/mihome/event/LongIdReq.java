/*
 * Request under flag 0x11c whose writeBody writes only the device id long, with no superclass part
 * before it.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class LongIdReq extends BaseMessage
{
    long devId;

    public LongIdReq(long devId)
    {
        this.devId = devId;
        setFlag(0x11c);
    }

    @Override
    public void writeBody(PacketBuffer out)
    {
        out.writeLong(devId);
    }
}
