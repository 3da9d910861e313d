/*
 * Message with flag 464 that sends a device's list of lock-screen app entries. writeBody writes
 * the item count, then handles each item in turn. For each item it encodes op and package name
 * into a scratch buffer, clears that buffer between items, and writes the buffer's size before its
 * bytes, which gives length-prefixed records.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.bean.SoftLockavailableItem;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

import java.util.List;

/**
 * 设置锁屏应用列表
 */
public class SoftLockListRequest extends BaseMessage {

    private List<SoftLockavailableItem> lockItems;

    public SoftLockListRequest(long deviceId, List<SoftLockavailableItem> lockItems) {
        setSessionId(deviceId);
        setFlag(464);
        this.lockItems = lockItems;
    }

    @Override
    public void writeBody(PacketBuffer writer) {
        super.writeBody(writer);
        PacketBuffer buffer = new PacketBuffer();

        writer.writeInt(lockItems.size());
        for (int i = 0; i < lockItems.size(); i++) {
            SoftLockavailableItem lockItem = lockItems.get(i);
            buffer.clear();
            buffer.writeInt(lockItem.getOp());
            buffer.writeString(lockItem.getPackageName());
            writer.writeInt(buffer.size());
            writer.writeBytes(buffer.toByteArray());
        }
    }
}
