package com.melderio.mihome.util;

/**
 * One int posted on EventBus. NioManager posts the connection state with it: 2 when data arrives
 * from the server, 4 when the socket is closed.
 */
public class ValueHolder {
    /**
     * Final and set only here, so a posted holder never changes after posting.
     */
    private final int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
