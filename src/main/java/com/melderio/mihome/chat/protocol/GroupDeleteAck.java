package com.melderio.mihome.chat.protocol;

import com.melderio.mihome.nio.ResultMessage;

/**
 * Result-only message with no body of its own.
 */
public class GroupDeleteAck extends ResultMessage {
}
