/*
 * Holds the flag 730 VIP info reply. It writes only the base fields, and reads userId, vipId and
 * expireTime as longs, then state as an int and message as a string, in that order.
 */
package com.melderio.mihome.vipcentre.message;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class VipInfoResponse extends BaseMessage {
    private long vipId;
    private int state;
    private String message;
    private long userId;
    private long expireTime;

	public VipInfoResponse() {
		super();
		setFlag(730);
	}

    @Override
    public void writeBody(PacketBuffer packet) {
        super.writeBody(packet);
    }

    @Override
    public void readBody(PacketBuffer packet) {
        super.readBody(packet);
        this.userId = packet.readLong();
        this.vipId = packet.readLong();
        this.expireTime= packet.readLong();
        this.state = packet.readInt();
        this.message = packet.readString();
    }
}
