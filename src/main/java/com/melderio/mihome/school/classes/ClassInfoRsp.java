/*
 * Decodes one class description into a ClassBean. Only when the result code is 0 does it pass
 * itself to ClassManager as a class update, and the bean can be read through getClassInfo.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.ClassManager;

public class ClassInfoRsp extends ResultMessage{
	private ClassBean classInfo;
	
	@Override
	public void handle() {
		if(getCode() == 0){
			ClassManager.getInstance().onClassUpdateNotice(this);
		}
	}
	@Override
	public void readBody(PacketBuffer pb) {
		super.readBody(pb);
		
		// The field order matches each record in ClassListRsp, but here the record has no length
		// prefix.
		classInfo = new ClassBean();
		classInfo.setClassId(pb.readLong());
		classInfo.setSchoolName(pb.readString());
		classInfo.setClassName(pb.readString());
		classInfo.setClassIcon(pb.readString());
		classInfo.setClassType(pb.readInt());
		classInfo.setCreator(pb.readString());
		classInfo.setCreateTime(pb.readString());
		classInfo.setCourse(pb.readString());
		classInfo.setCreatorId(pb.readLong());
	}
	
	public ClassBean getClassInfo() {
		return classInfo;
	}

}
