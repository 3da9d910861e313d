/*
 * Result message whose body read covers only the base result fields and nothing of its own.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class EmptyReply extends ResultMessage {

    @Override
    public void readBody(PacketBuffer packet) {
        super.readBody(packet);
    }

}
