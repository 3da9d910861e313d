/*
 * Decodes a class member list. After the base handle it gives itself to ClassManager when the
 * result code is 0, and the manager can read the class id, total and ClassMemberBean records
 * through the getters.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.ClassManager;

import java.util.ArrayList;
import java.util.List;

public class ClassMembersRsp extends ResultMessage{
	private long classId;
	private int total;
	private List<ClassMemberBean> members = new ArrayList<ClassMemberBean>();
	
	public long getClassId() {
		return classId;
	}

	public int getTotal() {
		return total;
	}

	public List<ClassMemberBean> getMembers() {
		return members;
	}
	

	@Override
	public void handle() {
		super.handle();
		if(getCode() == 0){
			ClassManager.getInstance().onClassMemberListResponse(this);	
		}
	}

	@Override
	public void readBody(PacketBuffer pb) {
		super.readBody(pb);
		// With a nonzero code the body is skipped, so classId, total and members keep their
		// earlier values.
		if(getCode() == 0){
			classId = pb.readLong();
			total = pb.readInt();
			int size = pb.readInt();
			
			for (int i = 0; i < size; i++) {
				// each record is length-prefixed; skip to its end afterwards
				int length = pb.readInt();
				int pos = pb.getPosition();
				
				long memId = pb.readLong();
				int type = pb.readInt();
				String name = pb.readString();
				String relation = pb.readString();
				String head = pb.readString();
				String phone = pb.readString();
				String stuId = pb.readString();
				
				// Fields are read into locals and the reader is moved to the end of the record
				// before the bean is built, so a record longer than these fields is still skipped
				// whole.
				pb.setPosition(pos + length);
				
				ClassMemberBean bean = new ClassMemberBean();
				bean.setCid(classId);
				bean.setMemId(memId);
				bean.setType(type);
				bean.setName(name);
				bean.setRelation(relation);
				bean.setHead(head);
				bean.setPhoneNumber(phone);
				bean.setStuId(stuId);
				members.add(bean);
			}
		}
	}

}
