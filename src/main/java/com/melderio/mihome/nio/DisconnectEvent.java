package com.melderio.mihome.nio;

/**
 * Posted on EventBus when a request got no reply in time (NioManager's default timeout): the
 * command id and sequence of that request, so a screen can mark what it sent as failed.
 */
public class DisconnectEvent {
    private int commandId;
    private int sequence;

    public DisconnectEvent(int commandId, int sequence) {
        this.commandId = commandId;
        this.sequence = sequence;
    }

    public int getCommandId() {
        return commandId;
    }

    public int getSequence() {
        return sequence;
    }
}
