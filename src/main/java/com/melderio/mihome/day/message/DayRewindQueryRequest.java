/*
 * Builds the schedule-list query for one device, sent with flag 500.
 */
package com.melderio.mihome.day.message;

import com.melderio.mihome.nio.BaseMessage;

public class DayRewindQueryRequest extends BaseMessage {

    public DayRewindQueryRequest(long did) {
        setSessionId(did);
        setFlag(500);

    }

}
