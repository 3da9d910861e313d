package com.melderio.mihome.othersetting.event;

import com.melderio.mihome.nio.ResultMessage;

/**
 * Answer to OtherSetSaveRequest (flag 603): only the result code and message.
 */
public class OtherSetAckResponse extends ResultMessage {
}
