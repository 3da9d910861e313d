/*
 * Encodes the family number list request: the constructor fixes flag 0x0160, and writeBody appends
 * the given id as a long after the base body fields.
 */
package com.melderio.mihome.phone.familymsg;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * 描述:亲情号码列表请求
 */
public class FamilyListRequest extends BaseMessage {
    private long userId;
    public FamilyListRequest(long userId) {
       this.userId = userId;
        setFlag(0x0160);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(userId);
    }
}
