package com.melderio.mihome.bean;

/** A plain text event posted on EventBus; "WX_PAY_SUCESS" tells the trial screen WeChat Pay went through. */
public class MessageEvent {
    private String message;

    /**
     * Stored as given, null included. Receivers must match the text exactly, e.g. WX_PAY_SUCESS.
     */
    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
