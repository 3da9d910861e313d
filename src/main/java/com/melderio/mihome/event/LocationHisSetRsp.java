/*
 * Decodes a location-history setting into a LocationHisSetBean: on/off, a from/to time window,
 * frequency and interval. It then hands the setting to LocationHisManager. Times arrive as
 * HH:mm:ss strings and are stored as HH:mm, so 07:30:15 becomes 07:30.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.LocationHisSetBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.map.presenter.LocationHisManager;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationHisSetRsp extends ResultMessage {

    private LocationHisSetBean setting;
    private SimpleDateFormat formatter;

    @Override
    public void handle() {
        LocationHisManager.getInstance().handleHisSetEvent(this);
    }

    @Override
    public void readBody(PacketBuffer in) {
        super.readBody(in);
        int isOpen = in.readInt();
        Date from = parseTime(in.readString(), "HH:mm:ss");
        Date to  = parseTime(in.readString(), "HH:mm:ss");
        int fre = in.readInt();
        int interval = in.readInt();

        setting = new LocationHisSetBean();
        // The device id comes from the current-device holder, not from the message. If there is no
        // current device, the bean keeps its default id.
        DeviceBean device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        if(device != null)
        {
            setting.setDid(device.getDeviceId());
        }
        setting.setIsOpen(isOpen);
        setting.setFromTime(formatTime(from, "HH:mm"));
        setting.setToTime(formatTime(to, "HH:mm"));
        setting.setFre(fre);
        setting.setInterval(interval);
    }

    public LocationHisSetBean getSetting() {
        return setting;
    }

    public Date parseTime(String timeString, String type){
        // A new formatter is made on every call and stored in the shared field. Parse exceptions
        // are swallowed, and the method then returns null.
        formatter = new SimpleDateFormat(type);
        Date date=null;
        try {
            date=formatter.parse(timeString);
        } catch (Exception e) {
        }
        return date;
    }

    public String formatTime(Date date, String type){
        formatter = new SimpleDateFormat(type);
        return formatter.format(date);
    }
}
