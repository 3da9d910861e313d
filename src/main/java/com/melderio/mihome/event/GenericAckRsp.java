/*
 * Result message with no extra fields. The four-argument constructor also puts the time into the
 * superclass time field and sets flag 0xd6, while the empty one serves decoding.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class GenericAckRsp extends ResultMessage
{
    public GenericAckRsp()
    {
    }
    public GenericAckRsp(int code, long time, int sequence, String message)
    {
        super(code, sequence, message);
        setTime(Long.valueOf(time));
        setFlag(0xd6);
    }

    @Override
    public void readBody(PacketBuffer in)
    {
        super.readBody(in);
    }
}
