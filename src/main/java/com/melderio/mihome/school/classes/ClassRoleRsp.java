/*
 * Result message whose id constructor stores the class id through setTime with flag 1019. readBody
 * adds an int role after the base fields, and a zero code sends the message to ClassManager as a
 * class removal notice.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.ClassManager;

public class ClassRoleRsp extends ResultMessage{
	private int role;
	
	public ClassRoleRsp(){
		
	}
	
	public ClassRoleRsp(int dev, long cid){
		setTime(cid);
		setFlag(1019);
	}

	@Override
	public void readBody(PacketBuffer pb) {
		super.readBody(pb);
		role = pb.readInt();
	}

	@Override
	public void writeBody(PacketBuffer pb) {
		
	}
	
	@Override
	public void handle() {
		if(getCode() == 0){
			ClassManager.getInstance().onClassRemoveNotice(this);
		}
	}

	public int getRole() {
		return role;
	}
}
