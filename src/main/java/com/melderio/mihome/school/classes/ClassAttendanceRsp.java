/*
 * Decodes an attendance reply into ClassAttendanceBean records. When the result code is 0, it
 * hands itself to AttendanceManager, which reads the records through getAttendances and
 * getSubCode.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassAttendanceBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.AttendanceManager;

import java.util.ArrayList;

public class ClassAttendanceRsp extends ResultMessage{
	private ArrayList<ClassAttendanceBean> attendances = new ArrayList<ClassAttendanceBean>();
	private int subCode;
	
	@Override
	public void readBody(PacketBuffer pb) {
		super.readBody(pb);
		// Cleared first so a reused instance holds only the records of the latest packet.
		attendances.clear();
		subCode = pb.readInt();
		int size = pb.readInt();
		for (int i = 0; i < size; i++) {
			ClassAttendanceBean atte = new ClassAttendanceBean();
			// each record is length-prefixed; skip to its end afterwards
			int length = pb.readInt();
			int pos = pb.getPosition();
			
			atte.setRid(pb.readLong());
			atte.setDid(pb.readLong());
			atte.setName(pb.readString());
			atte.setDate(pb.readString());
			atte.setIndex(pb.readInt());
			atte.setStatus(pb.readInt());
			// Every record gets the header value from getTime as its cid, which is the same value
			// the log prints as Reserved.
			atte.setCid(getTime());
			
			attendances.add(atte);
			
			// Jumps to the end of the record, so extra trailing fields are skipped: for example,
			// pos 40 with length 36 resumes reading at 76.
			pb.setPosition(pos + length);
		}
		
		com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo="
				+ getMessage() + " subCode=" + subCode + " Reserved=" + getTime() 
				+ " size=" + size);
		
	}
	
	@Override
	public void handle() {
		if(getCode() == 0){
			AttendanceManager.getInstance().onAttendanceResponse(this);
		}
	}

	public ArrayList<ClassAttendanceBean> getAttendances() {
		return attendances;
	}
	
	public int getSubCode(){
		return subCode;
	}

}
