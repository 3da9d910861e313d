/*
 * Single-int message with flag 0x96 (150) and default value 1; its constructor resets to zero the
 * user id BaseMessage took from the login, after any code-20 event was already posted.
 */
package com.melderio.mihome.nio;

public class ValueMessage extends BaseMessage {
	
	private int value;

	public ValueMessage() {
		setUserId((long) 0);
		setValue(1);
		setFlag(0x96);
	}

	public int getValue() {
		return this.value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	@Override
	public void writeBody(PacketBuffer buffer) {
		super.writeBody(buffer);
		buffer.writeInt(getValue());
	}

	@Override
	public void readBody(PacketBuffer buffer) {
		setValue(buffer.readInt());
	}
	
}
