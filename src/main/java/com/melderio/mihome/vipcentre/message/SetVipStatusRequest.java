/*
 * Encodes a flag 726 request that sets a VIP account's status, writing vipId as a long and status
 * as an int after the base fields.
 */
package com.melderio.mihome.vipcentre.message;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class SetVipStatusRequest extends BaseMessage {

    private long vipId;
    private int status;

    public SetVipStatusRequest(long vipId, int status) {
        this.vipId = vipId;
        this.status = status;
        setFlag(726);
    }

    @Override
    public void writeBody(PacketBuffer packet) {
        super.writeBody(packet);
        packet.writeLong(vipId);
        packet.writeInt(status);
    }
}
