/*
 * Body-less request with flag 0x00a0, sent by LoginManager.sendProbe.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.BaseMessage;

public class HeartbeatRequest extends BaseMessage {

    public HeartbeatRequest() {
        super();
        setFlag(0x00a0);
    }
}
