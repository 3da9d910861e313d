/*
 * Decodes a guard settings reply into a GuardBean and, on success, stores it through
 * GuardManager.saveGuard. readBody must run before handle, because handle saves the bean that
 * readBody builds. When the result code is non-zero, no fields are read and nothing is saved.
 */
package com.melderio.mihome.guard.protocol;

import com.melderio.mihome.bean.GuardBean;
import com.melderio.mihome.guard.manager.GuardManager;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class GuardQueryResponse extends ResultMessage {

    private GuardBean guard;

    public GuardBean getGuard() {
        return guard;
    }

    @Override
    public void handle() {
        super.handle();
        if (getCode() == 0) {
            GuardManager.getInstance().saveGuard(guard);
        }
    }

    @Override
    public void readBody(PacketBuffer buf) {
        super.readBody(buf);
        // Fields follow the order in which GuardUpdateRequest writes them, minus its leading
        // device id; changing the order on one side shifts every later field.
        if (getCode() != 0) {
            return;
        }
        String startTime = buf.readString();
        String endTime = buf.readString();
        String homeTime = buf.readString();
        int frequency = buf.readInt();
        int skipHoli = buf.readInt();
        String schoolLng = buf.readString();
        String schoolLat = buf.readString();
        // Radii arrive as 4-byte ints and are widened to long, e.g. 300 becomes 300L.
        long schRadius = buf.readInt();
        String homeLng = buf.readString();
        String homeLat = buf.readString();
        long homeRadius = buf.readInt();
        String wifiSSID = buf.readString();
        String wifiBSSID = buf.readString();
        int flag = buf.readInt();
        guard = new GuardBean();
        // Null strings are skipped, which leaves the bean's default values in place.
        if (startTime != null) {
            guard.setStartTime(startTime);
        }
        if (endTime != null) {
            guard.setEndTime(endTime);
        }
        if (homeTime != null) {
            guard.setHomeTime(homeTime);
        }
        guard.setFrequency(frequency);
        guard.setSkipHoli(skipHoli);
        if (schoolLng != null) {
            guard.setSchoolLng(schoolLng);
        }
        if (schoolLat != null) {
            guard.setSchoolLat(schoolLat);
        }
        guard.setSchRadius(schRadius);
        if (homeLng != null) {
            guard.setHomeLng(homeLng);
        }
        if (homeLat != null) {
            guard.setHomeLat(homeLat);
        }
        guard.setHomeRadius(homeRadius);
        if (wifiSSID != null) {
            guard.setWifiSSID(wifiSSID);
        }
        if (wifiBSSID != null) {
            guard.setWifiBSSID(wifiBSSID);
        }
        guard.setFlag(flag);
    }
}
