package com.melderio.mihome.school.command;

/**
 * Requests sent to the server about class homework.
 */
public interface HomeworkSender {
    /**
     * 更新班级作业
     * @param cid   班级ID
     * @param devId 更新者
     * @param type  更新类型ID
     * @param res   更新内容
     * @return  是否发送成功
     */
    boolean sendHomeworkUpdate(long cid, long devId, int type, String res);


    /**
     * 创建家校作业
     * @param cid 班级ID
     * @param homeworkid  作业ID
     * @param devId 更新者
     * @param submitId  提交者
     * @param res   文本 文件列表
     */
    boolean sendHomeworkCreate(long cid, long homeworkid, long devId, long submitId, String res);

}
