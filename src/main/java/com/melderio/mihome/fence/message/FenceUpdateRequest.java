/*
 * Request with flag 320 that carries one fence's full settings for the device passed in as session
 * id. Callers fill the fields through the setters before encoding. writeBody then writes them
 * after the base fields in a fixed order.
 */
package com.melderio.mihome.fence.message;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class FenceUpdateRequest extends BaseMessage {

    /**
     * Int fields never set are written as 0.
     */
    private int operation;
    private long rid;
    private String name;
    private String longitude;
    private String latitude;
    private int radius;
    private String startTime;
    private String endTime;
    private int fre;
    private int available;

    public FenceUpdateRequest(long deviceId) {
        setSessionId(deviceId);
        setFlag(320);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeInt(operation);
        buffer.writeLong(rid);
        buffer.writeString(name);
        buffer.writeString(longitude);
        buffer.writeString(latitude);
        buffer.writeInt(radius);
        buffer.writeString(startTime);
        buffer.writeString(endTime);
        buffer.writeInt(fre);
        buffer.writeInt(available);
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

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFre(int fre) {
        this.fre = fre;
    }

    public void setAvailable(int available) {
        this.available = available;
    }
}
