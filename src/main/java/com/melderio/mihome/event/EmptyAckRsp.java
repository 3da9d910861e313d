/*
 * Result message with no fields of its own. Decoding reads only the ResultMessage part, and handle
 * forwards it to DeviceModel's lock-result callback.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class EmptyAckRsp extends ResultMessage
{
    @Override
    public void handle() {
        DeviceModel.getInstance().onLockResult(this);
    }

    @Override
    public void readBody(PacketBuffer in) {
        super.readBody(in);
    }
}
