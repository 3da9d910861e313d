/*
 * Incoming SOS message. readBody decodes the alarm fields and the list of called contacts from the
 * packet buffer into one BullyBean and a list of BullyPhoneBean. handle then passes the filled
 * packet to SosUploader, which stores it and sends the reply. readBody must therefore run before
 * handle, because handle uploads whatever the two fields hold at that moment.
 */
package com.melderio.mihome.sos.model;

import com.melderio.mihome.bean.BullyBean;
import com.melderio.mihome.bean.BullyPhoneBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.sos.upload.SosUploader;

import java.util.ArrayList;
import java.util.List;

public class SosPacket extends BaseMessage {

    private BullyBean bully = new BullyBean();
    private List<BullyPhoneBean> phoneBeans = new ArrayList<>();

    public BullyBean getBully() {
        return bully;
    }

    public List<BullyPhoneBean> getPhoneBeans() {
        return phoneBeans;
    }

    @Override
    public void handle() {
        super.handle();
        SosUploader.getInstance().upload(this);

    }

    @Override
    public void readBody(PacketBuffer packetBuffer) {
        super.readBody(packetBuffer);
        String sos_time = packetBuffer.readString();
        String address = packetBuffer.readString();
        String video_url = packetBuffer.readString();
        String audio_url = packetBuffer.readString();
        int size = packetBuffer.readInt();
        for (int i = 0; i < size; i++) {
            // Each contact entry starts with its own length. After the four known fields are read,
            // the position jumps to startIndex + itemLength, so any extra fields at the end of an
            // entry are skipped. For example, an entry that starts at 100 with length 40 always
            // leaves the position at 140.
            int itemLength = packetBuffer.readInt();
            int startIndex = packetBuffer.getPosition();
            String name = packetBuffer.readString();
            String phone = packetBuffer.readString();
            String call_time = packetBuffer.readString();
            int isConncet = packetBuffer.readInt();
            packetBuffer.setPosition(startIndex + itemLength);
            BullyPhoneBean bullyPhoneBean = new BullyPhoneBean();
            bullyPhoneBean.setName(name);
            bullyPhoneBean.setPhone(phone);
            bullyPhoneBean.setCallTime(call_time);
            bullyPhoneBean.setIsConncet(isConncet);
            phoneBeans.add(bullyPhoneBean);
        }
        // The device id comes from the message header's user id. isRead starts as false, so the
        // record counts as unread until SOSActivity opens the list.
        bully.setDeviceId(getUserId());
        bully.setSosTime(sos_time);
        bully.setAddress(address);
        bully.setVideoUrl(video_url);
        bully.setAudioUrl(audio_url);
        bully.setIsRead(false);
    }
}
