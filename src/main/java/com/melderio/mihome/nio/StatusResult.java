/*
 * Holds a numeric status code and a message; the code has a getter and a setter, and the message
 * has only a setter.
 */
package com.melderio.mihome.nio;

public class StatusResult {
    private int code;
    private String message;

    public StatusResult() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
