/*
 * Keep-alive packet with flag 808 whose body is one int interval.
 */
package com.melderio.mihome.nio;

public class HeartBeatMessage extends BaseMessage {

	private int interval;

	public HeartBeatMessage(int interval) {
		this.interval = interval;
		setFlag(808);
	}

	@Override
	public void writeBody(PacketBuffer buffer) {
		super.writeBody(buffer);
		buffer.writeInt(this.interval);
	}

}
