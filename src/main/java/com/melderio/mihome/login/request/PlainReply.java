/*
 * Result message that adds no fields or handling of its own to ResultMessage.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.ResultMessage;

public class PlainReply extends ResultMessage {
}
