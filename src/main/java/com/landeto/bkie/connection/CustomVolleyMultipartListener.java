package com.landeto.bkie.connection;

import com.android.volley.Response;

/**
 * Success listener of a CustomMultipartRequest; it receives the response body as a String.
 * makeMultipartRequest links multipartRequest before the request is queued.
 */
public abstract class CustomVolleyMultipartListener implements Response.Listener<String> {

    public CustomMultipartRequest multipartRequest;
}
