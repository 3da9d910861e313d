/*
 * Builds the acknowledgement for a crossing report, with code 0 and flag 571; the constructor's
 * argument is stored as the message time.
 */
package com.melderio.mihome.fence.message;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class FenceOverStepRequest extends ResultMessage {

    private long rid;
    private String payload = "";
    private int reserved;
    private int resultCode;

    public FenceOverStepRequest(long rid) {
        setCode(0);
        setTime(rid);
        setFlag(571);
    }

    /**
     * Body order is reserved, then the stored length, then rid and payload; nothing here assigns
     * rid or payload, so they go out as 0 and empty.
     */
    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeInt(reserved);
        buffer.writeInt(resultCode);
        buffer.writeLong(rid);
        buffer.writeString(payload);
    }

    /**
     * getLength and setLength keep the length in resultCode, so whatever length is set is the
     * second int written in the body.
     */
    @Override
    public int getLength() {
        return resultCode;
    }

    @Override
    public void setLength(int length) {
        this.resultCode = length;
    }
}
