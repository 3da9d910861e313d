/*
 * Decodes URL state entries pushed for one date and, on handle, gives them to
 * UrlSyncManager.saveStatesPush, which stores them at once with no paging. Every bean gets the
 * date read at the head of the body and the device id from getUserId().
 */
package com.melderio.mihome.address.event;

import com.melderio.mihome.bean.UrlStateBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.address.manager.UrlSyncManager;

import java.util.ArrayList;
import java.util.List;

public class StatesPush extends BaseMessage {
    private List<UrlStateBean> states;

    public StatesPush() {
        states = new ArrayList<>();
    }

    public List<UrlStateBean> getStates() {
        return states;
    }

    @Override
    public void handle() {
        super.handle();
        UrlSyncManager.getInstance().saveStatesPush(this);
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        String date = buffer.readString();
        int count = buffer.readInt();
        // Entries are appended without clearing, so a second readBody on the same instance keeps
        // the earlier ones.
        for (int i = 0; i < count; i++) {
            int size = buffer.readInt();
            int position = buffer.getPosition();
            String url = buffer.readString();
            String time = buffer.readString();
            int length = buffer.readInt();
            String title = buffer.readString();
            // The entry's length prefix moves the reader past any fields after title.
            buffer.setPosition(size + position);
            UrlStateBean bean = new UrlStateBean();
            bean.setDeviceId(getUserId());
            bean.setUrl(url);
            bean.setTime(time);
            bean.setLength(length);
            bean.setTitle(title);
            bean.setDate(date);
            states.add(bean);
        }
    }
}
