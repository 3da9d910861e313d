/*
 * Decodes one page of white URL entries and, on handle, gives itself to
 * UrlSyncManager.saveWhiteUrls, which gathers pages by sequence and syncs the database once status
 * is 0. readBody must fill the list before handle runs.
 */
package com.melderio.mihome.address.event;

import com.melderio.mihome.address.manager.UrlSyncManager;
import com.melderio.mihome.bean.WhiteUrlBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

import java.util.ArrayList;

public class WhiteUrlsResponse extends ResultMessage {
    private int status;
    private ArrayList<WhiteUrlBean> whiteUrls;

    public WhiteUrlsResponse() {
        whiteUrls = new ArrayList<>();
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void handle() {
        super.handle();
        UrlSyncManager.getInstance().saveWhiteUrls(this);
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        this.status = buffer.readInt();
        int count = buffer.readInt();
        // Clearing keeps a reused instance from carrying entries of an earlier read.
        whiteUrls.clear();
        for (int i = 0; i < count; i++) {
            WhiteUrlBean bean = new WhiteUrlBean();
            int size = buffer.readInt();
            int position = buffer.getPosition();
            long rid = buffer.readLong();
            String url = buffer.readString();
            String name = buffer.readString();
            // The length prefix counts bytes from just after itself, so position + size lands on
            // the next entry even when an entry holds more than rid, url and name.
            buffer.setPosition(position + size);
            // The device id comes from getUserId(), which saveWhiteUrls also uses to pick the
            // stored rows it prunes.
            bean.setDeviceId(getUserId());
            bean.setRid(rid);
            bean.setWhiteName(name);
            bean.setWhiteUrl(url);
            whiteUrls.add(bean);
        }
    }

    public ArrayList<WhiteUrlBean> getWhiteUrls() {
        return whiteUrls;
    }
}
