/*
 * Decodes an incoming message with a code, a sub-code and a text message, and hands it to
 * DeviceModel's mobile-status callback; writeBody is inherited unchanged.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class CodeMessageRsp extends BaseMessage {

    private int code;
    private int subCode;
    private String message;

    public int getCode() {
        return code;
    }
    public int getSubCode() {
        return subCode;
    }

    public String getMessage() {
        return message;
    }

    public CodeMessageRsp()
    {
        setFlag(0x120);
    }

    @Override
    public void readBody(PacketBuffer in)
    {
        super.readBody(in);
        // These fields come after the superclass part in a fixed order: int, int, then string.
        this.code = in.readInt();
        this.subCode = in.readInt();
        this.message = in.readString();

    }

    @Override
    public void handle()
    {
        DeviceModel.getInstance().onMobileStatus(this);
    }
}
