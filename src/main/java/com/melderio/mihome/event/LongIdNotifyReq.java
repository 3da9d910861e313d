/*
 * Request that writes one long after the superclass part under flag 0x134; that long is the
 * constructor's appId argument.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class LongIdNotifyReq extends BaseMessage
{
    private long devId;

    public LongIdNotifyReq(long appId)
    {
        this.devId = appId;
        setFlag(0x134);
    }

    @Override
    public void writeBody(PacketBuffer out)
    {
        super.writeBody(out);
        out.writeLong(devId);
    }
}
