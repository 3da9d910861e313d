/*
 * Decodes the save result, where the record id is present only when the code is 0, and otherwise
 * getRId returns 0.
 */
package com.melderio.mihome.phone.familymsg;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

/**
 * 描述:亲情号码保存响应
 */
public class FamilySaveResponse extends ResultMessage {
    private long rId;
    public long getRId() {
        return rId;
    }
    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        if (getCode() == 0) {
            this.rId = buffer.readLong();
        }
    }
}
