/*
 * Builds a query message whose session id is the given device id.
 */
package com.melderio.mihome.eye.message;

import com.melderio.mihome.nio.BaseMessage;

public class EyeProtectQueryRequest extends BaseMessage {

    public EyeProtectQueryRequest(long devId) {
        setSessionId(devId);
        setFlag(0x1e0);
    }

}
