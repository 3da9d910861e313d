/*
 * Fallback for unrecognised flags; when the received time is nonzero, handle sends back flag 8888
 * echoing sequence and time.
 */
package com.melderio.mihome.nio;

public class UnknownMessage extends BaseMessage {

	@Override
	public void handle() {
		super.handle();
		if (getTime() != 0) {
			UnknownMessage msg = new UnknownMessage();
			msg.setFlag(8888);
			msg.setSequence(getSequence());
			msg.setTime(getTime());
			NioManager.getInstance().send(msg.encode(), false);
		}
	}

}
