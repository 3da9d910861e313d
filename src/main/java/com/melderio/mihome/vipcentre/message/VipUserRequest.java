/*
 * Builds a flag 731 result message with code 0, an empty message, and the serial number stored as
 * its time.
 */
package com.melderio.mihome.vipcentre.message;

import com.melderio.mihome.nio.ResultMessage;

public class VipUserRequest extends ResultMessage {
    public VipUserRequest(long serialNum) {
        super();
        setCode(0);
        setTime(serialNum);
        setMessage("");
        setFlag(731);
    }
}
