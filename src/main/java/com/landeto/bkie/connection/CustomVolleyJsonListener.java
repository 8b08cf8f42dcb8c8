package com.landeto.bkie.connection;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Success listener of a CustomJsonObjectRequest. makeJsonObjectRequest links the request before it
 * is queued, so onResponse can hand jsonRequest (and its response headers) to the parser.
 */
public abstract class CustomVolleyJsonListener implements Response.Listener<JSONObject> {

    public CustomJsonObjectRequest jsonRequest;
}
