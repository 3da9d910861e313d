/*
 * Result-type request with code 0 and an empty message. Its id goes into the superclass time
 * field, and it is sent under flag 0xd2.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class DeviceTimeReq extends ResultMessage
{
    public DeviceTimeReq(long id)
    {
        setCode(0);
        setTime(Long.valueOf(id));
        setMessage("");
        setFlag(0xd2);
    }

    @Override
    public void writeBody(PacketBuffer out)
    {
        super.writeBody(out);
    }
}
