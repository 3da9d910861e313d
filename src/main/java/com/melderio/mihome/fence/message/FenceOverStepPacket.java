/*
 * Handles an incoming fence crossing report. readBody decodes the event into a FenceOverStepBean
 * tagged with this packet's user id. It also sends a FenceOverStepRequest acknowledgement at once,
 * carrying the same time and sequence. handle inserts the filled bean into the local database
 * through its DAO.
 */
package com.melderio.mihome.fence.message;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.FenceOverStepBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.nio.PacketBuffer;

public class FenceOverStepPacket extends BaseMessage {

    private FenceOverStepBean overStepBean = new FenceOverStepBean();

    public FenceOverStepBean getOverStepBean() {
        return overStepBean;
    }

    @Override
    public void handle() {
        super.handle();
        DatabaseManager.getInstance()
            .getDaoSession()
            .getFenceOverStepBeanDao()
            .insert(overStepBean);
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        // Fields are read in wire order; moving any of these reads would misalign every later
        // field.
        String overtime = buffer.readString();
        long rid = buffer.readLong();
        String name = buffer.readString();
        int type = buffer.readInt();
        String longitude = buffer.readString();
        String latitude = buffer.readString();
        String address = buffer.readString();
        String overLng = buffer.readString();
        String overLat = buffer.readString();
        int overRadius = buffer.readInt();

        overStepBean.setDeviceId(getUserId());
        overStepBean.setOvertime(overtime);
        overStepBean.setRid(rid);
        overStepBean.setName(name);
        overStepBean.setType(type);
        overStepBean.setLongitude(longitude);
        overStepBean.setLatitude(latitude);
        overStepBean.setAddress(address);
        overStepBean.setOverLng(overLng);
        overStepBean.setOverLat(overLat);
        overStepBean.setOverRadius(overRadius);

        // The reply carries this packet's time value and sequence number.
        FenceOverStepRequest requestPkt = new FenceOverStepRequest(getTime());
        requestPkt.setSequence(getSequence());
        // The acknowledgement goes out during decoding, independent of handle.
        NioManager.getInstance().send(requestPkt.encode(), false);
    }
}
