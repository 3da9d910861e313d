/*
 * Message with flag 444 that names one app by package name for a device. The device id is sent as
 * the session id, and the package name is the only body field.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * 请求软件实体
 */
public class SoftPackageRequest extends BaseMessage {

    private String packageName;

    public SoftPackageRequest(long deviceId, String packageName) {
        this.packageName = packageName;
        setSessionId(deviceId);
        setFlag(444);
    }

    @Override
    public void writeBody(PacketBuffer writer) {
        super.writeBody(writer);
        writer.writeString(packageName);
    }
}
