/*
 * Result message with no body fields or handling of its own.
 */
package com.melderio.mihome.address.event;

import com.melderio.mihome.nio.ResultMessage;

public class EmptyAckResponse extends ResultMessage {
    public EmptyAckResponse() {
    }
}
