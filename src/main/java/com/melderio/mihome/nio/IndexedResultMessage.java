/*
 * Reply decoded for flag 151: readBody takes ResultMessage's code and message first, then an int
 * index and a string name, in that order.
 */
package com.melderio.mihome.nio;

public class IndexedResultMessage extends ResultMessage {
	private int index;
	private String name;

	public int getIndex() {
		return this.index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void writeBody(PacketBuffer buffer) {
		buffer.writeInt(getIndex());
		buffer.writeString(getName());
	}

	@Override
	public void readBody(PacketBuffer buffer) {
		super.readBody(buffer);
		setIndex(buffer.readInt());
		setName(buffer.readString());
	}

}
