/*
 * Result reply with no body of its own; both reading and handling only defer to ResultMessage.
 */
package com.melderio.mihome.guard.protocol;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class GuardEmptyResponse extends ResultMessage {

    @Override
    public void handle() {
        super.handle();
    }

    @Override
    public void readBody(PacketBuffer buf) {
        super.readBody(buf);
    }
}
