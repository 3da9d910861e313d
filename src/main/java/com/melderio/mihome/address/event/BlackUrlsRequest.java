/*
 * Asks for a device's black URL list, with the device id as session id.
 */
package com.melderio.mihome.address.event;

import com.melderio.mihome.nio.BaseMessage;

public class BlackUrlsRequest extends BaseMessage {

    public BlackUrlsRequest(long deviceId) {
        setSessionId(deviceId);
        setFlag(390);
    }
}
