/*
 * Result message tagged with flag 1013, whose constructor stores the class id through setTime.
 * writeBody writes nothing, and readBody reads a class id after the base fields.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class ClassExitReq extends ResultMessage {

	private long classId;

	public ClassExitReq() {

	}

	public ClassExitReq(int dev, long cid) {
		setTime(cid);
		setFlag(1013);
	}

	@Override
	public void readBody(PacketBuffer pb) {
		super.readBody(pb);
		classId = pb.readLong();
	}

	@Override
	public void writeBody(PacketBuffer pb) {

	}

	@Override
	public void handle() {

	}
}
