/*
 * Result message tagged with flag 1131 by its id constructor, which stores the class id through
 * setTime. readBody reads a class id after the base fields, and a zero code passes the message to
 * ClassNoticeManager.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.ClassNoticeManager;

public class ClassStatusMsg extends ResultMessage{
	private long classId;
	
	public ClassStatusMsg(){
		
	}
	
	public ClassStatusMsg(int dev, long cid){
		setTime(cid);
		setFlag(1131);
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
		if(getCode() == 0){
			ClassNoticeManager.getInstance().handleClassStatus(this);
		}
	}
}
