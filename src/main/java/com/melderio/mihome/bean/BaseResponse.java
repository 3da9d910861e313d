package com.melderio.mihome.bean;

/**
 * The JSON envelope of the company's web APIs (share posters, pay orders): return_code 200 means
 * success, return_msg says why not, data carries the answer.
 */
public class BaseResponse<T> {
    /**
     * Named after the JSON keys, hence the underscores. There are no setters.
     */
    private int return_code;
    private String return_msg;
    private T data;

    public int getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public T getData() {
        return data;
    }
}
