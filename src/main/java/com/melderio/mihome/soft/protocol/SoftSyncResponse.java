/*
 * Handles an app push from the server. readBody walks over every pushed record without keeping any
 * of its fields. It then answers at once with a SoftSyncRequest that echoes this message's
 * sequence and time, and finally reports availability 1 for the current device through the
 * repository. Both the reply and the report are sent from inside readBody, so decoding the message
 * is what triggers them.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.soft.repository.SoftRepository;
import com.melderio.mihome.soft.repository.SoftRepositoryImpl;

/**
 * 软件推送
 */
public class SoftSyncResponse extends BaseMessage {

    private SoftRepository repository;

    private int count;

    public SoftSyncResponse() {
        repository = SoftRepositoryImpl.getInstance();
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);

        count = buffer.readInt();
        com.orhanobut.logger.Logger.d("count= "+count);

        // Each record is length-prefixed. The reads below only advance the buffer, and setting the
        // position to pos + len leaves it at the start of the next record.
        for (int i = 0; i < count; i++) {
            //jump unavailable bytes
            int len = buffer.readInt();
            int pos = buffer.getPosition();

            buffer.readInt();
            buffer.readString();
            buffer.readString();
            buffer.readString();
            buffer.readInt();
            buffer.readInt();

            //当前位置移到len后,不管有没有取完
            buffer.setPosition(pos+len);
        }
        SoftSyncRequest request = new SoftSyncRequest();
        request.setSequence(getSequence());
        request.setTime(getTime());
        byte[] data = request.encode();
        NioManager.getInstance().send(data);
        repository.setAvailable(DaemonApplication.getInstance().getDevId(), 1);
    }
}
