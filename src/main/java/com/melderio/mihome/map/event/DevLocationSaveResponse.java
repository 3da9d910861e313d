package com.melderio.mihome.map.event;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DevLocationBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

/**
 * Reply 301: the last location a device reported (latitude, longitude, address, time), with the
 * device id in the header's userId as other device replies carry it. On success it is saved as the
 * device's DevLocationBean, which the home map and ChildLocationActivity read.
 */
public class DevLocationSaveResponse extends ResultMessage {

    private String latitude;
    private String longitude;
    private String address;
    private String time;

    @Override
    public void handle() {
        super.handle();
        // A failed reply stores nothing, and any stored location is kept.
        if (getCode() == 0) {
            // insertOrReplace replaces a row with the same key, so a newer reply overwrites the
            // stored one.
            DatabaseManager.getInstance().getDaoSession().getDevLocationBeanDao()
                    .insertOrReplace(new DevLocationBean(getUserId(), latitude, longitude, address, time));
        }
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        // On failure nothing follows the result, so every field stays null and the getters return
        // null.
        if (getCode() != 0) {
            return;
        }
        latitude = buffer.readString();
        longitude = buffer.readString();
        address = buffer.readString();
        time = buffer.readString();
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
