/*
 * Request to delete one guard setting: the constructor sets flag 326, and the body appends the
 * guard id as a long after the base body.
 */
package com.melderio.mihome.guard.protocol;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class GuardDeleteRequest extends BaseMessage {

    private long guardId;

    public GuardDeleteRequest(long guardId) {
        this.guardId = guardId;
        setFlag(326);
    }

    @Override
    public void writeBody(PacketBuffer buf) {
        super.writeBody(buf);

        buf.writeLong(guardId);
    }
}
