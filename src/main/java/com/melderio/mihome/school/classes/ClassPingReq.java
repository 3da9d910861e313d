/*
 * Result message whose id constructor stores the class id through setTime and tags it with flag
 * 1011. It reads only the base fields and writes no body.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class ClassPingReq extends ResultMessage {
	
	public ClassPingReq(){
		
	}
	public ClassPingReq(int dev, long cid){
		setTime(cid);
		setFlag(1011);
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
