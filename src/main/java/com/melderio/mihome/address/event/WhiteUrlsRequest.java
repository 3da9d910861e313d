/*
 * Asks for a device's white URL list, with the device id as session id.
 */
package com.melderio.mihome.address.event;

import com.melderio.mihome.nio.BaseMessage;

public class WhiteUrlsRequest extends BaseMessage {

    public WhiteUrlsRequest(long deviceId) {
        setSessionId(deviceId);
        setFlag(386);
    }
}
