/*
 * Message with flag 458 that uploads one app's data-usage record taken from a SoftMobileDateBean,
 * using the bean's device id as the session id. The body is rid, then package name, then the gprs,
 * wifi and mobile data ints in that order. This is the same field order SoftMobileDataResponse
 * reads.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.bean.SoftMobileDateBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * 保存流量信息
 */
public class SoftMobileDataRequest extends BaseMessage {

    private SoftMobileDateBean mobileData;



    public SoftMobileDataRequest(SoftMobileDateBean mobileDate) {
        this.mobileData = mobileDate;
        setSessionId(mobileDate.getDeviceId());
        setFlag(458);
    }
    @Override
    public void writeBody(PacketBuffer writer) {
        super.writeBody(writer);
        writer.writeLong(mobileData.getRid());
        writer.writeString(mobileData.getPagName());
        writer.writeInt(mobileData.getGprs());
        writer.writeInt(mobileData.getWifi());
        writer.writeInt(mobileData.getMobileDate());

    }
}
