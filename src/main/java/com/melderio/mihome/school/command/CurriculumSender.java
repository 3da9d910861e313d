package com.melderio.mihome.school.command;

/**
 * Queries the timetable of a class.
 */
public interface CurriculumSender {

    /**
     * 查询班级课表
     * @param cid   班级ID
     * @return  是否发送成功
     */
    boolean sendCurriculumQuery(long cid);

}
