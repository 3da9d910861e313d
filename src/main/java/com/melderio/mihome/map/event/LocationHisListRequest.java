package com.melderio.mihome.map.event;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * Asks for a device's footprints of one day ("yyyy-MM-dd"), flag 304. The reply (305) comes as one
 * or more LocationHisListResponse batches.
 */
public class LocationHisListRequest extends BaseMessage {

    private long deviceId;
    private String queryDate;

    public LocationHisListRequest(long deviceId, String queryDate) {
        this.deviceId = deviceId;
        this.queryDate = queryDate;
        // The date string is sent as given and is not checked here; the server expects
        // "yyyy-MM-dd".
        setFlag(304);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(deviceId);
        // Device id first, then the date, which is the order the server reads them in.
        buffer.writeString(queryDate);
    }
}
