/*
 * Message with flag 446 that sends a list of per-app availability settings, taking the session id
 * from DaemonApplication instead of a parameter. writeBody writes the count, then each item as a
 * length-prefixed record. Each record holds the package name followed by the availability int and
 * is built in one reused scratch buffer that is cleared per item.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.bean.SoftUnavailableItem;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

import java.util.ArrayList;

/**
 * 不可用应用设置
 */
public class SoftUnavailableRequest extends BaseMessage {

    private ArrayList<SoftUnavailableItem> unavailableItems;

    public SoftUnavailableRequest(ArrayList<SoftUnavailableItem> items) {
        this.unavailableItems = items;
        setSessionId(DaemonApplication.getInstance().getDevId());
        setFlag(446);
    }

    @Override
    public void writeBody(PacketBuffer writer) {
        super.writeBody(writer);
        PacketBuffer buffer = new PacketBuffer();

        writer.writeInt(unavailableItems.size());
        for (int i = 0; i < unavailableItems.size(); i++) {
            SoftUnavailableItem softUnavailableItem = unavailableItems.get(i);
            buffer.clear();
            buffer.writeString(softUnavailableItem.getPackageName());
            buffer.writeInt(softUnavailableItem.getAvaliable());
            writer.writeInt(buffer.size());
            writer.writeBytes(buffer.toByteArray());
        }
    }
}
