/*
 * Result message tagged with flag 1017 by both constructors, and the second one stores the class
 * id through setTime. writeBody writes nothing, and a zero result code becomes an acknowledgement
 * to ClassManager.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.ClassManager;

public class ClassLeaveReq extends ResultMessage {

	public ClassLeaveReq() {
		setFlag(1017);
	}

	public ClassLeaveReq(int dev, long cid) {
		setTime(cid);
		setFlag(1017);
	}

	@Override
	public void readBody(PacketBuffer pb) {
		super.readBody(pb);
	}

	@Override
	public void writeBody(PacketBuffer pb) {

	}

	@Override
	public void handle() {
		if (getCode() == 0) {
			ClassManager.getInstance().onClassAck(this);
		}
	}
}
