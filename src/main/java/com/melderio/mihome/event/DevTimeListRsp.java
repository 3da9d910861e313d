/*
 * Decodes a device's list of time periods: an overall status, then length-prefixed entries. Each
 * entry becomes a DevTimeBean in timeList, which DeviceModel receives through onDevTimesSynced.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.bean.DevTimeBean;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

import java.util.ArrayList;

public class DevTimeListRsp extends ResultMessage {

    private ArrayList<DevTimeBean> timeList;
    private int status;

    public DevTimeListRsp()
    {
        timeList = new ArrayList<DevTimeBean>();
    }

    @Override
    public void handle() {
        DeviceModel.getInstance().onDevTimesSynced(this);
    }

    public ArrayList<DevTimeBean> getTimeList() {
        return timeList;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void readBody(PacketBuffer in) {
        super.readBody(in);
        // The list is emptied first, so decoding the same object again does not double its
        // entries. Reading goes ahead whatever the result code is.
        timeList.clear();
        status = in.readInt();
        int size = in.readInt();

        for(int i=0; i<size; i++)
        {
            DevTimeBean bean = new DevTimeBean();
            int len = in.readInt();
            int startPosition = in.getPosition();
            long rid=in.readLong();
            String name = in.readString();
            String start = in.readString();
            String end = in.readString();
            int fre = in.readInt();
            // This local status belongs to one entry and shadows the field, so the field keeps the
            // list-level value read above.
            int status = in.readInt();
            // len was read before startPosition was taken, so this jump skips any trailing fields
            // in the entry. For example, len 60 starting at position 200 resumes at 260.
            in.setPosition(startPosition+len);
            bean.setLockName(name);
            bean.setStartTime(start);
            bean.setEndTime(end);
            // The entry holds no device id, so every bean takes the message's getUserId().
            bean.setDevId(getUserId());
            bean.setFre(fre);
            bean.setStatus(status);
            bean.setRid(rid);
            timeList.add(bean);
        }
    }
}
