/*
 * Result message with no fields or behavior beyond those of ResultMessage.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.ResultMessage;

public class AckReply extends ResultMessage {
}
