/*
 * Holds one schedule record plus an operation code and serializes it for sending with flag 502.
 * Callers fill it through the setters and then encode it. writeBody emits the operation first,
 * then the record fields in the same order DayRewindListResponse reads them, without that reply's
 * per-record length prefix.
 */
package com.melderio.mihome.day.message;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class DayRewindSaveRequest extends BaseMessage {

    /**
     * Sent first. AddRewindActivity passes 0 for a new schedule and 2 for an edit.
     */
    private int operation;
    private long rid;
    private String name;

    private String startTime;//开始时间
    private String endTime;
    private String time4;//发生时间
    private int rewindTime;//发生时间提前提醒

    private int fre;//频率
    private int freValue;//提醒频率

    private int rewindInterval;//提醒间隔
    private int rewindCount;//提醒次数
    private int available;

    private String rewindContent;

    /**
     * Defaults to 1 when the caller never sets a status.
     */
    private int status = 1;//状态

    public DayRewindSaveRequest(long did) {
        setSessionId(did);
        setFlag(502);
    }

    @Override
    public void writeBody(PacketBuffer out) {
        // The base body goes first. The order of the writes below is the wire layout and must
        // match the receiver field by field.
        super.writeBody(out);
        out.writeInt(operation);
        out.writeLong(rid);
        out.writeString(name);

        out.writeString(startTime);
        out.writeString(endTime);
        out.writeString(time4);

        out.writeInt(rewindTime);

        out.writeInt(fre);
        out.writeInt(freValue);

        out.writeInt(rewindInterval);
        out.writeInt(rewindCount);
        out.writeInt(available);

        out.writeString(rewindContent);
        out.writeInt(status);
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The setter and field names differ: setTime fills time4, which writeBody sends as the third
     * string.
     */
    public void setTime(String time) {
        this.time4 = time;
    }

    public void setRewindTime(int rewindTime) {
        this.rewindTime = rewindTime;
    }

    public void setFre(int fre) {
        this.fre = fre;
    }

    public void setFreValue(int freValue) {
        this.freValue = freValue;
    }

    public void setRewindInterval(int rewindInterval) {
        this.rewindInterval = rewindInterval;
    }

    public void setRewindCount(int rewindCount) {
        this.rewindCount = rewindCount;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setRewindContent(String rewindContent) {
        this.rewindContent = rewindContent;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
