/*
 * Join decision message. readBody fills a ClassJoinBean and copies its agree value into the agree
 * field, handle passes every decoded message to ClassManager, and writeBody sends the same fields
 * in the same order.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassJoinBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.school.command.ClassManager;

public class ClassJoinRsp extends BaseMessage {
	private ClassJoinBean joinInfo;
	private int agree;

	@Override
	public void writeBody(PacketBuffer pb) {
		super.writeBody(pb);
		
		// Requires joinInfo from an earlier readBody, as no other member here sets it, and agree
		// is written from the field rather than from the bean.
		pb.writeLong(joinInfo.getCid());
		pb.writeLong(joinInfo.getUid());
		pb.writeInt(joinInfo.getType());
		pb.writeString(joinInfo.getName());
		pb.writeString(joinInfo.getRelation());
		pb.writeInt(joinInfo.getPhoneOpen());
		pb.writeInt(agree);
		pb.writeString(joinInfo.getHead());
		pb.writeString(joinInfo.getPhoneNumber());
		pb.writeString(joinInfo.getStuId());
	}

	@Override
	public void readBody(PacketBuffer pb) {
		joinInfo = new ClassJoinBean();
		
		joinInfo.setCid(pb.readLong());
		joinInfo.setUid(pb.readLong());
		joinInfo.setType(pb.readInt());
		joinInfo.setName(pb.readString());
		joinInfo.setRelation(pb.readString());
		joinInfo.setPhoneOpen(pb.readInt());
		joinInfo.setAgree(pb.readInt());
		joinInfo.setHead(pb.readString());
		joinInfo.setPhoneNumber(pb.readString());
		joinInfo.setStuId(pb.readString());
		
		// Kept in step with the bean so that getAgree and getJoinInfo report the same decision.
		agree = joinInfo.getAgree();
		
		com.orhanobut.logger.Logger.d("Rsp msg | cid =" + joinInfo.getCid() + " uid=" + joinInfo.getUid() + " sendID=" + getUserId());
	}

	@Override
	public void handle() {
		ClassManager.getInstance().onClassJoinResponse(this);
	}
	
	public ClassJoinBean getJoinInfo(){
		return joinInfo;
	}
	
	public int getAgree(){
		return agree;
	}

}
