/*
 * Request with flag 0x0075 whose body is a single long user id after the base fields;
 * LoginManager.sendUserId builds and sends it.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class UserIdRequest extends BaseMessage {

    private long userId;

    public UserIdRequest(long userId) {
        super();
        this.userId = userId;
        setFlag(0x0075);
    }

    @Override
    public void writeBody(PacketBuffer packet) {
        super.writeBody(packet);
        packet.writeLong(userId);
    }
}
