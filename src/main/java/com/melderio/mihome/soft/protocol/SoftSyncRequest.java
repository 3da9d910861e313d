/*
 * Acknowledgement with flag 449 that SoftSyncResponse fills and sends back.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.nio.ResultMessage;

/**
 * 软件推送
 */
public class SoftSyncRequest extends ResultMessage {

    public SoftSyncRequest() {
        setFlag(449);
    }
}
