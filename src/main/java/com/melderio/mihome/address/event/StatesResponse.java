/*
 * Decodes one page of URL state entries and, on handle, passes itself to
 * UrlSyncManager.saveStates. That method gathers pages of the same sequence and stores them once
 * status is 0. Beans leave here without a date; saveStates stamps them with the date of the last
 * requestStatesByDate call.
 */
package com.melderio.mihome.address.event;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.bean.UrlStateBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.address.manager.UrlSyncManager;

import java.util.ArrayList;
import java.util.List;

public class StatesResponse extends ResultMessage {
    private int status;
    private long deviceId;
    private List<UrlStateBean> states;

    public StatesResponse() {
        // The device id is taken once, at construction, from the application rather than from the
        // message header.
        deviceId = DaemonApplication.getInstance().getDevId();
        states = new ArrayList<>();
    }

    public int getStatus() {
        return status;
    }

    public List<UrlStateBean> getStates() {
        return states;
    }

    @Override
    public void handle() {
        super.handle();
        UrlSyncManager.getInstance().saveStates(this);
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        this.status = buffer.readInt();
        int count = buffer.readInt();
        for (int i = 0; i < count; i++) {
            UrlStateBean bean = new UrlStateBean();
            int size = buffer.readInt();
            int position = buffer.getPosition();
            String url = buffer.readString();
            String time = buffer.readString();
            int length = buffer.readInt();
            String title = buffer.readString();
            // Jumps to the end of the entry by its length prefix, so any fields after title are
            // ignored.
            buffer.setPosition(size + position);
            bean.setDeviceId(deviceId);
            bean.setUrl(url);
            bean.setTime(time);
            bean.setLength(length);
            bean.setTitle(title);
            states.add(bean);
        }
    }
}
