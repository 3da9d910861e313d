/*
 * Result message that reads only the base result fields; its body has nothing more to parse.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class NoopReply extends ResultMessage {

    @Override
    public void readBody(PacketBuffer packet) {
        super.readBody(packet);
        // no body;
    }

}
