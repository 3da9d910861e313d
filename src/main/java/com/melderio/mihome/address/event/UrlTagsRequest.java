/*
 * Requests the list of URL tags; it carries no body fields.
 */
package com.melderio.mihome.address.event;

import com.melderio.mihome.nio.BaseMessage;

public class UrlTagsRequest extends BaseMessage {

    public UrlTagsRequest() {
        setFlag(396);
    }
}
