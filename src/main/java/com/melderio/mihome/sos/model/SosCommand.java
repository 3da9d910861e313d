/*
 * Reply sent back to the server after an SOS packet is stored; its message flag is set to 0x277.
 */
package com.melderio.mihome.sos.model;

import com.melderio.mihome.nio.ResultMessage;

public class SosCommand extends ResultMessage {

    public SosCommand() {
        setFlag(0x277);
    }


}
