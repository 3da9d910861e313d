/*
 * Contract for sending a class file creation request; true if sent.
 */
package com.melderio.mihome.school.command;

public interface FileSender {

    /**
     * 创建班级文件
     */
    boolean sendFileUpload(long cid,long devId, String name);

}
