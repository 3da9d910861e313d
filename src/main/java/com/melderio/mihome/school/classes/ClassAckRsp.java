/*
 * Result message whose body is just the base result fields, and handling it does nothing.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class ClassAckRsp extends ResultMessage{

	@Override
	public void readBody(PacketBuffer pb) {
		super.readBody(pb);
		
	}
	
	@Override
	public void handle() {
		
	}

}
