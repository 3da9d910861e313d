/*
 * Decodes one page of black URL entries and, on handle, passes itself to
 * UrlSyncManager.saveBlackUrls, which gathers pages by sequence and updates the database once
 * status is 0. readBody fills the status and the entry list before handle runs, so the manager
 * sees the decoded entries.
 */
package com.melderio.mihome.address.event;

import com.melderio.mihome.address.manager.UrlSyncManager;
import com.melderio.mihome.bean.BlackUrlBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

import java.util.ArrayList;

public class BlackUrlsResponse extends ResultMessage {
    private int status;
    private ArrayList<BlackUrlBean> blackUrls;

    public BlackUrlsResponse() {
        blackUrls = new ArrayList<>();
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void handle() {
        super.handle();
        UrlSyncManager.getInstance().saveBlackUrls(this);
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        this.status = buffer.readInt();
        int count = buffer.readInt();
        // Clearing first keeps a repeated read from mixing two lists.
        blackUrls.clear();
        for (int i = 0; i < count; i++) {
            BlackUrlBean bean = new BlackUrlBean();
            int size = buffer.readInt();
            int position = buffer.getPosition();
            long rid = buffer.readLong();
            String url = buffer.readString();
            String name = buffer.readString();
            // The length prefix counts bytes from just after itself, so jumping to position + size
            // skips any fields after name. For example, size 40 read at position 20 puts the next
            // entry at 60.
            buffer.setPosition(position + size);
            // Each entry's device id comes from getUserId(), which saveBlackUrls also uses to pick
            // the stored rows it prunes.
            bean.setDeviceId(getUserId());
            bean.setRid(rid);
            bean.setBlackName(name);
            bean.setBlackUrl(url);
            blackUrls.add(bean);
        }
    }

    public ArrayList<BlackUrlBean> getBlackUrls() {
        return blackUrls;
    }
}
