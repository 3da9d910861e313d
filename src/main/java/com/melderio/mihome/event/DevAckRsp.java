/*
 * Result message routed to DeviceModel's unbind-result callback; readBody reads nothing beyond
 * ResultMessage's own fields.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class DevAckRsp extends ResultMessage {

    public DevAckRsp() {
    }

    public DevAckRsp(int code, int sequence) {
        super(code, 0, null);
        // Only this constructor sets the flag; the no-argument one used for decoding leaves it
        // alone.
        setFlag(0xd4);
    }

    @Override
    public void handle() {
        DeviceModel.getInstance().onUnbindResult(this);
    }

    @Override
    public void readBody(PacketBuffer in) {
        super.readBody(in);
    }
}
