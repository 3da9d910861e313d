/*
 * Outgoing request tagged with flag 1008 that writes one class id as a long after the base fields.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class ClassGetReq extends BaseMessage {
	private long classId;

	public ClassGetReq(long cid) {
		classId = cid;
		setFlag(1008);
	}

	@Override
	public void writeBody(PacketBuffer pb) {
		super.writeBody(pb);
		
		pb.writeLong(classId);
	}
}
