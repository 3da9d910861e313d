/*
 * Request with flag 322 whose body, after the base fields, is only the fence's rid as a long.
 */
package com.melderio.mihome.fence.message;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class FenceRemoveRequest extends BaseMessage {

    private long rid;

    public FenceRemoveRequest(long rid) {
        this.setFlag(322);
        this.rid = rid;
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(rid);
    }
}
