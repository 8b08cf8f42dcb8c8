package com.landeto.bkie.models;

import java.util.Map;

/**
 * Envelope of every answer: {"response":{"status":"200","message":"...","code":0},"data":...}.
 * Subclasses add their own data field.
 */
public class BaseModelResponse {

    /**
     * Headers of the HTTP answer, copied by ConnectionUtils after parsing. Transient, so Gson
     * neither reads nor writes it.
     */
    public transient Map<String, String> responseHeaders;

    private Status response;

    public Status getResponse() {
        return response;
    }
}
