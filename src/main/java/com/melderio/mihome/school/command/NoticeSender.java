/*
 * Contract for creating a class notice and sending its content, each call reporting success.
 */
package com.melderio.mihome.school.command;

import com.melderio.mihome.bean.ClassNoticeBean;

public interface NoticeSender {

    /**
     * 创建家校通知
     */
    boolean sendNotice(int cid, ClassNoticeBean notice);

    /**
     * 发送家校通知内容
     */
    boolean sendNoticeContent(long cid, long nid, String content);
}
