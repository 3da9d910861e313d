/*
 * Message whose body is a single class id, written as a long after the base fields.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class ClassIdMsg extends BaseMessage{
	private long classId;

	@Override
	public void writeBody(PacketBuffer pb) {
		super.writeBody(pb);
		pb.writeLong(classId);
	}
	
	public long getClassId(){
		return classId;
	}

}
