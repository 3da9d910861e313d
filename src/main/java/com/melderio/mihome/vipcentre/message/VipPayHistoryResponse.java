/*
 * Decodes one reply of VIP payment history: the VIP id and the page count are sent once, followed
 * by one length-prefixed record per payment. Its handle adds nothing to the base handling, so
 * callers read the results through getPayHistory.
 */
package com.melderio.mihome.vipcentre.message;

import com.melderio.mihome.bean.VipPayHisBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * vip 支付记录响应
 */

public class VipPayHistoryResponse extends ResultMessage {
    private List<VipPayHisBean> payHistories;
    private int pageCount;

    public VipPayHistoryResponse() {
        super();
        payHistories = new ArrayList<>();
    }

    @Override
    public void handle() {
        super.handle();
    }

    @Override
    public void readBody(PacketBuffer packet) {
        super.readBody(packet);
        // The id is read once and copied onto every record, since the records do not carry it
        // themselves.
        long vipId = packet.readLong();
        pageCount = packet.readInt();
        int hisNumber = packet.readInt();
        for (int i = 0; i < hisNumber; i++) {
            VipPayHisBean payHistory = new VipPayHisBean();
            int length = packet.readInt();
            int loc = packet.getPosition();

            payHistory.setOrderId(packet.readLong());

            payHistory.setVipPayType(packet.readInt());
            payHistory.setPayTime(packet.readString());

            payHistory.setPayName(packet.readString());

            payHistory.setPayMethod(packet.readInt());

            payHistory.setPayCount(packet.readInt());
            payHistory.setStartTime(packet.readString());
            payHistory.setExpireTime(packet.readString());
            payHistory.setVipId(vipId);
            // Seeking to loc + length skips any bytes beyond the known fields, so the next record
            // starts aligned.
            packet.setPosition(loc + length);
            payHistories.add(payHistory);
        }

    }

    public List<VipPayHisBean> getPayHistory() {
        return payHistories;
    }
}
