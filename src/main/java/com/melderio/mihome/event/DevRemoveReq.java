/*
 * Request that writes one device id after the superclass part under flag 0xd7; the id is set once
 * in the constructor.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class DevRemoveReq extends BaseMessage
{
    private long devId;

    public DevRemoveReq(long devId)
    {
        this.devId = devId;
        setFlag(0xd7);
    }

    @Override
    public void writeBody(PacketBuffer out)
    {
        super.writeBody(out);
        out.writeLong(devId);
    }
}
