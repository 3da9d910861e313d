/*
 * Result message with no body beyond the base fields. It logs the code and message and, only when
 * the code is 0, acknowledges to AttendanceManager.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.AttendanceManager;

public class ClassOperationRsp extends ResultMessage{
	
	@Override
	public void readBody(PacketBuffer pb) {
		super.readBody(pb);
		com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo="
				+ getMessage());
	}
	
	@Override
	public void handle() {
		if(getCode() == 0){
			AttendanceManager.getInstance().onAttendanceAck(this);
		}
	}

}
