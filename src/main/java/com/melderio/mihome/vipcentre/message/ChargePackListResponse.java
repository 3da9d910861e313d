/*
 * Decodes the server's list of VIP charge packs, each sent as a length-prefixed record, into
 * VIPChargePackBean objects. When handled, it passes itself to VipManager, which stores the packs
 * locally only when the result code is 0 and the list is not empty.
 */
package com.melderio.mihome.vipcentre.message;

import com.melderio.mihome.bean.VIPChargePackBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.vipcentre.service.VipManager;

import java.util.ArrayList;
import java.util.List;

public class ChargePackListResponse extends ResultMessage {
    private List<VIPChargePackBean> chargePacks;
    public ChargePackListResponse(){
        super();
        chargePacks=new ArrayList<>();
    }

    @Override
    public void handle() {
        super.handle();
        VipManager.getInstance().saveChargePacks(this);
    }

    @Override
    public void readBody(PacketBuffer packet) {
        super.readBody(packet);
        int packNumber= packet.readInt();
        for (int i=0;i<packNumber;i++){
            VIPChargePackBean  chargePackBean=new VIPChargePackBean();
           int length= packet.readInt();
            // loc marks where the record body begins, so the seek below skips any bytes past the
            // nine known fields; with loc 100 and length 60, the next record's length is read at
            // 160.
            int loc=packet.getPosition();

            chargePackBean.setType(packet.readInt());
            chargePackBean.setTotal(packet.readInt());
            chargePackBean.setOriginal(packet.readInt());
            chargePackBean.setDes(packet.readString());
            chargePackBean.setWechatPay(packet.readInt());
            chargePackBean.setAlipay(packet.readInt());
            chargePackBean.setMonths(packet.readInt());
            chargePackBean.setDes2(packet.readString());
            chargePackBean.setType2(packet.readInt());
            // 跳到该条记录末尾
            packet.setPosition(length+loc);
            chargePacks.add(chargePackBean);
        }
    }

    public List<VIPChargePackBean> getChargePacks() {
        return chargePacks;
    }
}
