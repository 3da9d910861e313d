/*
 * Carries one account field change as a message with flag 0x0073; its body is an int update type
 * followed by the new value. LoginManager keeps the sent instance to match the reply by sequence.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class AccountInfoRequest extends BaseMessage {

    private int updateType;
    private String value;

    public AccountInfoRequest(int type, String accountName) {
        updateType = type;
        value = accountName;
        setFlag(0x0073);
    }

    @Override
    public void writeBody(PacketBuffer packet) {
        super.writeBody(packet);
        packet.writeInt(updateType);
        packet.writeString(value);
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getValue() {
        return value;
    }
}
