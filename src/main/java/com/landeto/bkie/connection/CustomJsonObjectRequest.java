/*
 * Volley JSON request whose outgoing headers can be replaced and whose incoming headers are
 * captured. Callers build it with or without a header map. Volley calls getHeaders when sending
 * and parseNetworkResponse on its network thread before delivery, so the success listener can read
 * responseHeaders from the request object.
 */
package com.landeto.bkie.connection;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * JSON request that sends the given headers and keeps the headers of the response, which the
 * parser copies into the parsed model.
 */
public class CustomJsonObjectRequest extends JsonObjectRequest {

    private final Map<String, String> headers;

    /**
     * Stays null until a response has been parsed; a request that fails before parsing never sets
     * it.
     */
    public Map<String, String> responseHeaders;

    public CustomJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                   Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {
        // Passing null headers makes getHeaders fall back to Volley's defaults.
        this(method, url, jsonRequest, listener, errorListener, null);
    }

    public CustomJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                   Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener,
                                   Map<String, String> headers) {
        super(method, url, jsonRequest, listener, errorListener);
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A supplied map replaces Volley's default headers entirely instead of merging with them;
        // for example, an empty map sends no extra headers.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        responseHeaders = response.headers;
        return super.parseNetworkResponse(response);
    }
}
