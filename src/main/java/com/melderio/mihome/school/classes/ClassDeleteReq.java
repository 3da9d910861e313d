/*
 * Holds a class id that writeBody writes after the base fields. A decoded message is read straight
 * from the start of the body and handed to ClassManager as a class unbind notice.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.school.command.ClassManager;

public class ClassDeleteReq extends BaseMessage{
	private long classId;
	
	@Override
	public void writeBody(PacketBuffer pb) {
		super.writeBody(pb);
		pb.writeLong(classId);
	}

	@Override
	public void readBody(PacketBuffer pb) {
		classId = pb.readLong();
		com.orhanobut.logger.Logger.d("ClassDeleteReq msg | cid =" + classId);
	}
	
	@Override
	public void handle() {
		ClassManager.getInstance().onClassUnbindNotice(this);
	}
	
	public long getClassId(){
		return classId;
	}

}
