/*
 * Decodes a class list reply. Handle runs the base handle and, when the result code is 0, gives
 * itself to ClassManager, which reads total and the ClassBean records through the getters.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.ClassManager;

import java.util.ArrayList;
import java.util.List;

public class ClassListRsp extends ResultMessage{
	private int total;
	private List<ClassBean> classes = new ArrayList<ClassBean>();
	
	public int getTotal() {
		return total;
	}


	public List<ClassBean> getClasses() {
		return classes;
	}
	

	@Override
	public void handle() {
		super.handle();
		if(getCode() == 0){
			ClassManager.getInstance().onClassListResponse(this);	
		}
	}

	@Override
	public void readBody(PacketBuffer pb) {
		super.readBody(pb);
		// On a nonzero code no body is read, so a fresh instance keeps total at 0 and the list
		// empty.
		if(getCode() == 0){
			total = pb.readInt();
			int size = pb.readInt();
			
			for (int i = 0; i < size; i++) {
				// each record is length-prefixed; skip to its end afterwards
				int length = pb.readInt();
				int pos = pb.getPosition();
				
				ClassBean info = new ClassBean();
				info.setClassId(pb.readLong());
				info.setSchoolName(pb.readString());
				info.setClassName(pb.readString());
				info.setClassIcon(pb.readString());
				info.setClassType(pb.readInt());
				info.setCreator(pb.readString());
				info.setCreateTime(pb.readString());
				info.setCourse(pb.readString());
				info.setCreatorId(pb.readLong());
				
				// Seeking to pos plus length before adding the record keeps the next record
				// aligned even if this one has extra fields.
				pb.setPosition(pos + length);
				
				classes.add(info);
			}
		}	
	}

}
