/*
 * Decodes a fence list reply. After the common result fields it reads an unused int, a record
 * count, then that many length-prefixed fence records, each turned into a FenceBean kept in
 * fences.
 */
package com.melderio.mihome.fence.message;

import com.melderio.mihome.bean.FenceBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

import java.util.ArrayList;

public class FenceListResponse extends ResultMessage {

    private ArrayList<FenceBean> fences = new ArrayList<>();

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        // Read only to advance past it; its value is not used.
        int reserved = buffer.readInt();
        int count = buffer.readInt();
        // Clearing first means decoding the same object again replaces the list instead of
        // appending to it.
        fences.clear();
        for (int i = 0; i < count; i++) {
            FenceBean fenceBean = new FenceBean();
            int length = buffer.readInt();
            // The position right after the length field is where the record starts; the jump at
            // the end of the loop counts from here.
            int pos = buffer.getPosition();
            long rid = buffer.readLong();
            String name = buffer.readString();
            String longitude = buffer.readString();
            String latitude = buffer.readString();
            int radius = buffer.readInt();
            String startTime = buffer.readString();
            String endTime = buffer.readString();
            int frequency = buffer.readInt();
            int status = buffer.readInt();
            fenceBean.setRid(rid);
            fenceBean.setFenceName(name);
            fenceBean.setLongitude(longitude);
            fenceBean.setLatitude(latitude);
            fenceBean.setRadius(radius);
            fenceBean.setStartTime(startTime);
            fenceBean.setEndTime(endTime);
            fenceBean.setFre(frequency);
            fenceBean.setAvailable(status);
            // Moves to the next record by the declared length, so bytes past the known fields are
            // skipped; e.g. pos 40 and length 90 put the next record's length field at 130.
            buffer.setPosition(pos + length);
            fences.add(fenceBean);
        }
    }

    public ArrayList<FenceBean> getFences() {
        return fences;
    }
}
