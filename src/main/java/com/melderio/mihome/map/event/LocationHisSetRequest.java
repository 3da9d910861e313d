package com.melderio.mihome.map.event;

import com.melderio.mihome.bean.LocationHisSetBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * Saves a device's footprint settings, flag 306: device id, then the fields in the order the
 * settings reply (309) carries them. Times go as "HH:mm:ss". The reply (307) is a LocationHisAck.
 */
public class LocationHisSetRequest extends BaseMessage {

    private LocationHisSetBean setting;

    public LocationHisSetRequest(LocationHisSetBean setting) {
        this.setting = setting;
        setFlag(306);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        // Fields are written in the order the server reads them; changing this order shifts every
        // field after it.
        buffer.writeLong(setting.getDid());
        buffer.writeInt(setting.getIsOpen());
        // Times are sent as strings in "HH:mm:ss" form and are not checked here.
        buffer.writeString(setting.getFromTime());
        buffer.writeString(setting.getToTime());
        buffer.writeInt(setting.getFre());
        buffer.writeInt(setting.getInterval());
    }
}
