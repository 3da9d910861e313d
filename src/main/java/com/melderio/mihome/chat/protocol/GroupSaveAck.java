package com.melderio.mihome.chat.protocol;

import com.melderio.mihome.nio.ResultMessage;

/**
 * Reply sent after applying a member sync.
 */
public class GroupSaveAck extends ResultMessage {

    public GroupSaveAck() {
        setFlag(839);
    }
}
