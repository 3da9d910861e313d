/*
 * Decodes a class timetable into a ClassCurriculumBean holding lesson time slots and courses. When
 * the result code is 0, it passes itself to CurriculumManager, which reads the timetable through
 * getCurriculum. Both lists are length-prefixed record arrays read in sequence, time slots first
 * and courses second.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassCurriculumBean;
import com.melderio.mihome.bean.CourseEntityBean;
import com.melderio.mihome.bean.CourseTimeBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.CurriculumManager;

import java.util.ArrayList;
import java.util.List;

public class ClassCurriculumRsp extends ResultMessage{
	private ClassCurriculumBean curriculum;
	private List<CourseTimeBean> timeList = new ArrayList<CourseTimeBean>();
	private List<CourseEntityBean> courseList = new ArrayList<CourseEntityBean>();

	@Override
	public void readBody(PacketBuffer pb) {
		super.readBody(pb);
		
		long cid = pb.readLong();
		int timeNum = pb.readInt();

		// With no time slots the course section is never read, so a fresh instance keeps
		// curriculum null, yet handle still forwards it when the code is 0.
		if (timeNum == 0) {
			return;
		}

		curriculum = new ClassCurriculumBean();
		curriculum.setCid(cid);
		curriculum.setTimeNum(timeNum);

		timeList.clear();
		for (int i = 0; i < timeNum; i++) {
			CourseTimeBean bean = new CourseTimeBean();
			int length = pb.readInt();
			int pos = pb.getPosition();
			
			bean.setTimeIndex(pb.readInt());
			bean.setStartTime(pb.readString());
			bean.setEndTime(pb.readString());
			bean.setCid(cid);
			
			timeList.add(bean);
			// Skipping by the prefixed length keeps the reader aligned even if a record carries
			// more fields than are read here.
			pb.setPosition(pos + length);
		}
		
		curriculum.setTimeList(timeList);
		
		int courseNum = pb.readInt();
		curriculum.setCourseNum(courseNum);
		courseList.clear();
		for (int i = 0; i < courseNum; i++) {
			CourseEntityBean bean = new CourseEntityBean();
			int length = pb.readInt();
			int pos = pb.getPosition();
			
			int section = pb.readInt();
			bean.setSection(section);
			bean.setCourseName(pb.readString());
			bean.setCid(cid);
			
			// high byte: weekday, low byte: lesson index; weekday 0 is stored as 7
			int courseWeek = (section & 0xFF00) >> 8;
			int courseIndex = section & 0x00FF;

			if (courseWeek == 0) {
				courseWeek = 7;
			}

			bean.setWeek(courseWeek);
			bean.setCourseIndex(courseIndex);
			
			
			courseList.add(bean);
			pb.setPosition(pos + length);
		}
		
		curriculum.setCourseList(courseList);
		
		com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo="
				+ getMessage() + " timeNum=" + timeNum + " courseNum="
				+ courseNum);

	}
	
	@Override
	public void handle() {
		if(getCode() == 0){
			CurriculumManager.getInstance().onCurriculumSyncResponse(this);
		}
	}

	public ClassCurriculumBean getCurriculum() {
		return curriculum;
	}


}
