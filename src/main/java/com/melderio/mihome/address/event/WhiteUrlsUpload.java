/*
 * Encodes white URL entries for upload in the same length-prefixed layout as the black list,
 * writing flag5 ahead of each entry's rid, url and name.
 */
package com.melderio.mihome.address.event;

import com.melderio.mihome.bean.WhiteUrlBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

import java.util.ArrayList;

public class WhiteUrlsUpload extends BaseMessage {

    private int flag5;
    private ArrayList<WhiteUrlBean> urls;

    public WhiteUrlsUpload(long deviceId, ArrayList<WhiteUrlBean> urls, int flag) {
        setSessionId(deviceId);
        this.flag5 = flag;
        this.urls = urls;
        setFlag(388);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeInt(urls.size());
        for (int i = 0; i < urls.size(); i++) {
            WhiteUrlBean bean = urls.get(i);
            // placeholder for the entry length, patched after the entry is written
            buffer.writeInt(0);
            int position = buffer.length();
            buffer.writeInt(flag5);
            buffer.writeLong(bean.getRid());
            buffer.writeString(bean.getWhiteUrl());
            buffer.writeString(bean.getWhiteName());
            // Fills the zero placeholder at position - 4 with the entry's size. For example,
            // position 8 and an entry ending at 30 store 22.
            buffer.setIntAt(buffer.length() - position,position - 4);
        }
    }
}
