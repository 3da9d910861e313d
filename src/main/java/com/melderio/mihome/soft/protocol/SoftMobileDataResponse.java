/*
 * Reply that decodes per-app data-usage records into SoftMobileDateBean objects and, when the
 * result code is 0, passes itself to SoftRepositoryImpl for storage. The body is an int returned
 * by getVersion4, a count, and then length-prefixed records. Each record holds rid, package name
 * and the gprs, wifi and mobile data ints. Each bean gets the current device id from
 * DaemonApplication.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.bean.SoftMobileDateBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.soft.repository.SoftRepositoryImpl;

import java.util.ArrayList;

/**
 * 流量详情
 */
public class SoftMobileDataResponse extends ResultMessage {

    private int version6;
    private ArrayList<SoftMobileDateBean> mobileDataList = new ArrayList<>();

    @Override
    public void handle() {
        super.handle();
        if (getCode()==0){
            SoftRepositoryImpl.getInstance().handleMobileDataResponse(this);
        }

    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);

        // The body is parsed without checking the result code; only handle checks it.
        version6 = buffer.readInt();
        int count = buffer.readInt();


        for (int i = 0; i < count; i++) {
            SoftMobileDateBean mobileDate = new SoftMobileDateBean();

            //jump unavailable bytes
            int len = buffer.readInt();
            // Moving to pos + len after the known fields keeps the next record aligned even when
            // this record carries more bytes.
            int pos = buffer.getPosition();

            long rid = buffer.readLong();
            String pagName = buffer.readString();
            int gprs = buffer.readInt();
            int wifi = buffer.readInt();
            int mobileData = buffer.readInt();

            //当前位置移到len后,不管有没有取完
            buffer.setPosition(pos+len);

            mobileDate.setDeviceId(DaemonApplication.getInstance().getDevId());
            mobileDate.setRid(rid);
            mobileDate.setPagName(pagName);
            mobileDate.setGprs(gprs);
            mobileDate.setWifi(wifi);
            mobileDate.setMobileDate(mobileData);
            com.orhanobut.logger.Logger.d(mobileDate.toString());

            mobileDataList.add(mobileDate);
        }

    }

    public ArrayList<SoftMobileDateBean> getMobileDataList() {
        return mobileDataList;
    }

    public int getVersion4() {
        return version6;
    }


}
