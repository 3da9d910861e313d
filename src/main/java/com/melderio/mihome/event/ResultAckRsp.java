/*
 * Acknowledgement built from a code, a sequence and a message, sent under flag 0x193.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.nio.ResultMessage;

public class ResultAckRsp extends ResultMessage
{
    public ResultAckRsp(int code, int sequence, String message)
    {
        super(code, sequence, message);
        setFlag(0x193);
    }
}
