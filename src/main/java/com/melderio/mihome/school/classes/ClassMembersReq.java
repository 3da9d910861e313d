/*
 * Outgoing request tagged with flag 1006 that writes a class id and then an int member type after
 * the base fields.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class ClassMembersReq extends BaseMessage {
	private long classId;
	private int type;

	public ClassMembersReq(long cid, int type) {
		classId = cid;
		this.type = type;
		
		setFlag(1006);
	}

	@Override
	public void writeBody(PacketBuffer pb) {
		super.writeBody(pb);
		
		pb.writeLong(classId);
		pb.writeInt(type);
	}
}
