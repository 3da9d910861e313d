package com.melderio.mihome.school.command;

import com.melderio.mihome.bean.ClassJoinBean;

/**
 * Requests sent to the server for class membership.
 */
public interface ClassSender {

    /**
     * 同步适配器账号所属班级信息
     * @param adId 适配器账号ID
     * @return  是否成功
     */
    boolean sendClassList(long adId, int pageIndex);

    /**
     * 创建班级成员绑定/解绑信息
     * @param cid   班级ID
     * @param devId 被创建的班级成员ID
     * @param name  被创建的班级成员姓名
     * @return  是否发送成功
     */
    boolean sendClassUpdate(long cid,long devId, String name);

    /**
     * 申请加入班级
     * @param req   申请对象
     * @return  是否发送成功
     */
    boolean sendClassJoin(ClassJoinBean req);

}
