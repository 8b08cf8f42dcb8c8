package com.landeto.bkie.models;

/**
 * The "response" part of every answer's envelope.
 */
public class Status {

    private String status;
    private String message;
    private int code;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
