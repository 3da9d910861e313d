/*
 * Carries a class id, a device id and a name. The three-argument constructor builds an outgoing
 * message tagged with flag 1018, while readBody decodes an incoming one that handle forwards to
 * ClassManager as a member update.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.school.command.ClassManager;

public class ClassBindReq extends BaseMessage{
	private long classId;
	private long deviceId;
	private String name;
	
	public ClassBindReq(){
	
	}

	public ClassBindReq(long cid, long did, String name){
		classId = cid;
		deviceId = did;
		this.name = name;
		
		setFlag(1018);
	}
	
	@Override
	public void writeBody(PacketBuffer pb) {
		super.writeBody(pb);
		
		pb.writeLong(classId);
		pb.writeLong(deviceId);
		pb.writeString(name);
	}

	@Override
	public void readBody(PacketBuffer pb) {
		// Reads the body from its first byte without calling super.readBody, in the same order
		// that writeBody writes it after the base fields.
		classId = pb.readLong();
		deviceId = pb.readLong();
		name = pb.readString();
		
		com.orhanobut.logger.Logger.d("Rsp msg | cid =" + classId + " did=" + deviceId + " name=" + name);
	}
	
	@Override
	public void handle() {
		ClassManager.getInstance().onClassMemberUpdateNotice(this);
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

}
