/*
 * Outgoing request tagged with flag 1022 that writes a class id and an int type after the base
 * fields, and getMemberType returns that type.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class ClassTypeReq extends BaseMessage {
	private long classId;
	private int type;

	public int getMemberType() {
		return type;
	}

	public ClassTypeReq(long cid, int type) {
		classId = cid;
		this.type = type;
		
		setFlag(1022);
	}

	@Override
	public void writeBody(PacketBuffer pb) {
		super.writeBody(pb);
		
		pb.writeLong(classId);
		pb.writeInt(type);
	}
}
