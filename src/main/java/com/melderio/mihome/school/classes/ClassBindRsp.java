/*
 * Carries a return code, a class id, a device id and a name, and writeBody and readBody use the
 * same field order. Handle forwards every decoded message to ClassManager as a member removal,
 * whatever retCode holds.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.school.command.ClassManager;

public class ClassBindRsp extends BaseMessage{
	private int retCode;
	private long classId;
	private long deviceId;
	private String name;
	
	public ClassBindRsp(){
	
	}

	@Override
	public void writeBody(PacketBuffer pb) {
		super.writeBody(pb);
		
		pb.writeInt(retCode);
		pb.writeLong(classId);
		pb.writeLong(deviceId);
		pb.writeString(name);
	}

	@Override
	public void readBody(PacketBuffer pb) {
		// Decodes without calling super.readBody, so retCode is the first value of the body rather
		// than a base result field.
		retCode = pb.readInt();
		classId = pb.readLong();
		deviceId = pb.readLong();
		name = pb.readString();
		
		com.orhanobut.logger.Logger.d("Rsp msg | retCode=" + retCode + " cid =" + classId + " did=" + deviceId + " name=" + name);
	}
	
	@Override
	public void handle() {
		ClassManager.getInstance().onClassMemberRemoveNotice(this);
	}
	
	public long getClassId(){
		return classId;
	}
	
	public long getDeviceId(){
		return deviceId;
	}
	
	public String getName(){
		return name;
	}
	
	public int getRetCode(){
		return retCode;
	}

}
