/*
 * Body-less request with flag 0x0078, sent by ProfileReply after an accepted code.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.BaseMessage;

public class RefreshRequest extends BaseMessage {

    public RefreshRequest() {
        super();
        setFlag(0x0078);
    }
}
