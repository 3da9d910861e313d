/*
 * Encodes a flag 720 request carrying only a VIP id, which VipManager sends to query that
 * account's information.
 */
package com.melderio.mihome.vipcentre.message;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class VipIdRequest extends BaseMessage {
    private long vipId;

    public VipIdRequest(long vipId) {
        this.vipId = vipId;
        setFlag(720);
    }

    @Override
    public void writeBody(PacketBuffer packet) {
        super.writeBody(packet);
        packet.writeLong(vipId);
    }
}
