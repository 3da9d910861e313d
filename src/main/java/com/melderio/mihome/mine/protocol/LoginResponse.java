/*
 * Login reply with no fields of its own; reading its body is left wholly to the base result
 * message.
 */
package com.melderio.mihome.mine.protocol;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class LoginResponse extends ResultMessage {
    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
    }
}
