/*
 * Reads a result code, a number and a string after the base header. Its handle does not run the
 * base class's handle; instead it passes the whole message to DeviceModel.onMobileUpdated.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class ServerResponse extends ResultMessage {
    private int resultCode;
    private int version2;
    private String message2;

    @Override
    public void handle() {
        DeviceModel.getInstance().onMobileUpdated(this);
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getVersion2() {
        return version2;
    }

    public String getMessage2() {
        return message2;
    }

    @Override
    public void readBody(PacketBuffer in) {
        // The base header is consumed first, so the reads below start at the body.
        super.readBody(in);
        resultCode = in.readInt();
        version2 = in.readInt();
        message2 = in.readString();
    }
}
