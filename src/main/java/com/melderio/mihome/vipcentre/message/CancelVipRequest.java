/*
 * Encodes a flag 732 request that cancels a VIP account; its body after the base fields is just
 * the 8-byte vipId.
 */
package com.melderio.mihome.vipcentre.message;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * 注销vip
 */

public class CancelVipRequest extends BaseMessage {
    private long vipId;
    public CancelVipRequest(long vipId) {
        this.vipId=vipId;
        setFlag(732);
    }

    @Override
    public void writeBody(PacketBuffer packet) {
        super.writeBody(packet);
        packet.writeLong(vipId);
    }
}
