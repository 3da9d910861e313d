/*
 * Join request built from a ClassJoinBean. The bean constructor tags it with flag 1014 for
 * sending, readBody rebuilds a bean from an incoming message, and handle does nothing.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassJoinBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class ClassJoinReq extends BaseMessage {
	ClassJoinBean joinInfo;
	
	public ClassJoinReq(){
		
	}
	
	public ClassJoinReq(ClassJoinBean info){
		joinInfo = info;
		
		setFlag(1014);
	}

	@Override
	public void writeBody(PacketBuffer pb) {
		super.writeBody(pb);
		// writeBody needs joinInfo to be set, which only the bean constructor or readBody does.
		pb.writeLong(joinInfo.getCid());
		pb.writeInt(joinInfo.getType());
		pb.writeString(joinInfo.getName());
		pb.writeString(joinInfo.getRelation());
		pb.writeString(joinInfo.getHead());
		pb.writeString(joinInfo.getPhoneNumber());
		pb.writeInt(joinInfo.getPhoneOpen());
		pb.writeString(joinInfo.getStuId());
	}

	@Override
	public void readBody(PacketBuffer pb) {
		joinInfo = new ClassJoinBean();
		
		joinInfo.setCid(pb.readLong());
		joinInfo.setType(pb.readInt());
		joinInfo.setName(pb.readString());
		joinInfo.setRelation(pb.readString());
		joinInfo.setHead(pb.readString());
		joinInfo.setPhoneNumber(pb.readString());
		joinInfo.setPhoneOpen(pb.readInt());
		joinInfo.setStuId(pb.readString());
		// The sender id comes from the header through getUserId, and agree starts at 2 and op at
		// 0; none of these travel in the body.
		joinInfo.setUid(getUserId());
		joinInfo.setAgree(2);
		joinInfo.setOp(0);
		
		com.orhanobut.logger.Logger.d("Rsp msg | cid =" + joinInfo.getCid() + " uid=" + getUserId());
	}

	@Override
	public void handle() {
		
	}

}
