package com.melderio.mihome.othersetting.event;

import com.melderio.mihome.nio.BaseMessage;

/**
 * Asks a device to take a screenshot (flag 530, answered by ScreenshotResponse 531). The device
 * id is the session; there is no body.
 */
public class ScreenshotRequest extends BaseMessage {

    public ScreenshotRequest(long deviceId) {
        setSessionId(deviceId);
        setFlag(530);
    }
}
