/*
 * Request with no body fields of its own, told apart only by flag 219.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.nio.BaseMessage;

public class DevEmptyReq extends BaseMessage
{
    public DevEmptyReq()
    {
        setFlag(219);
    }
}
