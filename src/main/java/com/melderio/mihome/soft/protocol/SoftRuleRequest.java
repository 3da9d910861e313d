/*
 * Message with flag 452 that carries an operation code and one app grouping rule for a device;
 * every field is filled through setters before encode. writeBody writes operation, rid, group
 * name, package name, start time, end time, alia minutes, frequency and status, in that order.
 * After the operation code, this is the same order SoftGroupResponse reads a group record, and it
 * must stay in step with the reader on the other end.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * 添加规则
 */
public class SoftRuleRequest extends BaseMessage {

    public void setOperation(int operation) {
        this.operation = operation;
    }


    /**
     * Written first, ahead of the rule fields; SoftRepositoryImpl fills it from the map's OP
     * entry.
     */
    private int     operation;
    private long    rid;
    private String  groupName;
    private String  packageName;
    private int     aliaMinutes;
    private int     frequency;
    private int     status;

    private String  startTime;
    private String  endTime;

    public SoftRuleRequest(long deviceId) {
        setSessionId(deviceId);
        setFlag(452);
    }

    @Override
    public void writeBody(PacketBuffer writer) {
        super.writeBody(writer);
        writer.writeInt(operation);
        writer.writeLong(rid);
        writer.writeString(groupName);
        writer.writeString(packageName);
        writer.writeString(startTime);
        writer.writeString(endTime);
        writer.writeInt(aliaMinutes);
        writer.writeInt(frequency);
        writer.writeInt(status);
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAliaMinutes(int aliaMinutes) {
        this.aliaMinutes = aliaMinutes;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
