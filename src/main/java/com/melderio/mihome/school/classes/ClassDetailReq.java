/*
 * Outgoing request carrying a class id after the base fields, and the id constructor tags it with
 * flag 1052.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class ClassDetailReq extends BaseMessage {
	private long classId;
	
	public ClassDetailReq(){
		
	}

	public ClassDetailReq(long cid){
		classId = cid;
		
		setFlag(1052);
	}

	@Override
	public void writeBody(PacketBuffer pb) {
		super.writeBody(pb);
		
		pb.writeLong(classId);
	}
}
