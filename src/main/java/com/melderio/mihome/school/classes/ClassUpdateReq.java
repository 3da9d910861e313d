/*
 * Class update message holding a ClassBean and an int type. readBody fills them from the start of
 * the body in the same order that writeBody writes them after the base fields, and handle forwards
 * each decoded message to ClassManager as a class delete notice.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.school.command.ClassManager;

public class ClassUpdateReq extends BaseMessage{
	private ClassBean classInfo;
	private int type;
	
	public ClassUpdateReq(){
		
	}

	@Override
	public void writeBody(PacketBuffer pb) {
		super.writeBody(pb);
		
		// Needs classInfo from readBody, the only member here that sets it.
		pb.writeLong(classInfo.getClassId());
		pb.writeInt(type);
		pb.writeString(classInfo.getSchoolName());
		pb.writeString(classInfo.getClassName());
		pb.writeString(classInfo.getClassIcon());
	}

	@Override
	public void readBody(PacketBuffer pb) {
		classInfo = new ClassBean();
		
		classInfo.setClassId(pb.readLong());
		type = pb.readInt();
		classInfo.setSchoolName(pb.readString());
		classInfo.setClassName(pb.readString());
		classInfo.setClassIcon(pb.readString());
		
		com.orhanobut.logger.Logger.d("Req msg | cid =" + classInfo.getClassId());
	}
	
	@Override
	public void handle() {
		ClassManager.getInstance().onClassDeleteNotice(this);
	}

}
