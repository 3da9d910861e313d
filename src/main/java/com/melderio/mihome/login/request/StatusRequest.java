/*
 * Body-less request with flag 0x006d, sent by LoginManager.sendStatus.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.BaseMessage;

public class StatusRequest extends BaseMessage {

    public StatusRequest() {
        super();
        setFlag(0x006d);
    }
}
