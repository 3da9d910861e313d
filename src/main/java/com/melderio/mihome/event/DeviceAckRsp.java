/*
 * Acknowledgement built from a code and a sequence with no message, sent under flag 0x121;
 * writeBody adds nothing beyond ResultMessage.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class DeviceAckRsp extends ResultMessage
{
    public DeviceAckRsp(int code, int sequence)
    {
        super(code, sequence, null);
        setFlag(0x121);
    }

    @Override
    public void writeBody(PacketBuffer out)
    {
        super.writeBody(out);
    }

}
