/*
 * Encodes a list of black URL entries for upload. Each entry is length-prefixed and carries the
 * same flag4 value ahead of its rid, url and name.
 */
package com.melderio.mihome.address.event;

import com.melderio.mihome.bean.BlackUrlBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

import java.util.ArrayList;

public class BlackUrlsUpload extends BaseMessage {

    private int flag4;
    private ArrayList<BlackUrlBean> urls;

    public BlackUrlsUpload(long deviceId, ArrayList<BlackUrlBean> urls, int flag4) {
        setSessionId(deviceId);
        this.flag4 = flag4;
        this.urls = urls;
        setFlag(384);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeInt(urls.size());
        for (int i = 0; i < urls.size(); i++) {
            BlackUrlBean bean = urls.get(i);
            // placeholder for the entry length, patched after the entry is written
            buffer.writeInt(0);
            int position = buffer.length();
            buffer.writeInt(flag4);
            buffer.writeLong(bean.getRid());
            buffer.writeString(bean.getBlackUrl());
            buffer.writeString(bean.getBlackName());
            // Writes the entry's byte count into the zero placeholder four bytes before position.
            // For example, placeholder at 10, position 14 and an entry ending at 50 store 36 at
            // offset 10.
            buffer.setIntAt(buffer.length() - position,position - 4);
        }
    }
}
