/*
 * Contract for sending one class attendance record, reporting whether sending succeeded.
 */
package com.melderio.mihome.school.command;

import com.melderio.mihome.bean.ClassAttendanceBean;

public interface AttendanceSender {

    /**
     * 创建家校考勤信息
     * @return  是否成功
     */
    boolean sendAttendance(int cid, ClassAttendanceBean attend);
}
