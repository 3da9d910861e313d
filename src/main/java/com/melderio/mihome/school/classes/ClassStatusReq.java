/*
 * Result message tagged with flag 1025 by both constructors, and the second one also stores the
 * class id through setTime. It reads only the base fields and writes no body.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class ClassStatusReq extends ResultMessage{
	
	public ClassStatusReq(){
		setFlag(1025);
	}
	public ClassStatusReq(int dev, long cid){
		setTime(cid);
		setFlag(1025);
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
		getCode();
	}
}
