/*
 * A ResultMessage with no fields or behaviour of its own beyond the base class.
 */
package com.melderio.mihome.vipcentre.message;

import com.melderio.mihome.nio.ResultMessage;

public class VipEmptyMessage extends ResultMessage {

    public VipEmptyMessage() {
        super();
    }
}
