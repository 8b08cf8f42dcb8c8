package com.landeto.bkie.connection;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Error listener shared by JSON and multipart requests. request is the request it was attached to
 * (a CustomJsonObjectRequest or a CustomMultipartRequest).
 */
public abstract class CustomVolleyErrorListener implements Response.ErrorListener {

    public Request<?> request;
}
