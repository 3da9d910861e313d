/*
 * Request with no body beyond the superclass part; the device id travels as the session id under
 * flag 0x118.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class DevOnlineReq extends BaseMessage {

    public DevOnlineReq(long devId)
    {
        setSessionId(Long.valueOf(devId));
        setFlag(0x118);
    }

    @Override
    public void writeBody(PacketBuffer out) {
        super.writeBody(out);
    }

}
