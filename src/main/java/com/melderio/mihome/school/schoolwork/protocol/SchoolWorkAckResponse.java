/*
 * Models the save acknowledgement as a plain ResultMessage that adds no fields of its own.
 */
package com.melderio.mihome.school.schoolwork.protocol;

import com.melderio.mihome.nio.ResultMessage;

/**
 * 作业记录保存结果协议
 */
public class SchoolWorkAckResponse extends ResultMessage {
    public SchoolWorkAckResponse() {
    }
}
