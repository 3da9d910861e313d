/*
 * Result-type request that carries a caller-given sequence number under flag 0xfd and has no extra
 * body fields.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.nio.ResultMessage;

public class DevModeReq extends ResultMessage
{
    public DevModeReq(int sequence)
    {
        setSequence(sequence);
        setFlag(0xfd);
    }
}
