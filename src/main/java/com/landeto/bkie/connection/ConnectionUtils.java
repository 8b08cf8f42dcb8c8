/*
 * Builds JSON and multipart HTTP requests on Volley and routes each reply back to the caller. Most
 * public perform* entry points create a ConnectionUtils instance only to reach the injected
 * local-user use case. Inside its subscriber they build session headers from that user, the device
 * and its location, then hand off to makeJsonObjectRequest or makeMultipartRequest, which build,
 * link and queue the request. Reply listeners parse the body into BaseModelResponse and branch on
 * its status string. Depending on that status they call ConnectionCallbacks on an Activity or
 * Fragment or one of the explicit callback interfaces, or they show a toast, show the update
 * dialog or log out. A separate blocking call fetches search filter suggestions through a queue of
 * its own.
 */
package com.landeto.bkie.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.landeto.bkie.R;
import com.landeto.bkie.gcm.PushUtils;
import com.landeto.bkie.models.BaseModelResponse;
import com.landeto.bkie.models.SearchFilterSuggestions;
import com.landeto.bkie.models.SearchFilterSuggestionsResponse;
import com.landeto.bkie.tracking.TrackManager;
import com.landeto.bkie.utils.Utils;
import com.fhm.domain.models.User;
import com.fhm.domain.usecase.GetLocalUserUseCase;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every helper is static apart from the injected use case field. Each entry point that builds
 * session headers first creates a fresh instance just to read that field, and drops it after
 * subscribing.
 */
public class ConnectionUtils {

    /**
     * Implemented by an Activity or Fragment that wants results. The request code checks
     * instanceof only when a reply arrives and silently skips the call when the target does not
     * implement this interface. identifier echoes the tag given to the perform call, and extra is
     * handed back exactly as it was passed.
     */
    public interface ConnectionCallbacks {

        /**
         * Reached only when the parsed body's status is "200" or "201"; data is the whole raw JSON
         * reply, not just its data part.
         */
        void onSuccess(String identifier, JSONObject data, Object extra);

        /**
         * In performRequestGeneric and performRequestGenericWithUrl this runs before the error
         * body is parsed, so it fires even when the body then leads to the update dialog or a
         * logout. The multipart request with a loader never calls it.
         */
        void onFail(String identifier, VolleyError error);

        /**
         * Called right after the network-unreachable toast when no network reported CONNECTED at
         * the moment of the call.
         */
        void onDisconnected(String identifier);
    }

    /**
     * Passed explicitly to one performMultipartRequestWithoutLoader overload instead of being
     * found by instanceof. In the shown calls the data argument of onErrorMultipart is always
     * null.
     */
    public interface MultipartSuccessCallbacks {

        void onSuccessMultipart(String identifier, JSONObject data, Object extra);

        /**
         * Receives the two values from MultipartProgressListener.transferred unchanged, with
         * identifier and extra added.
         */
        void onProgressMultipart(String identifier, long transferred, int progress, Object extra);

        /**
         * Called when the success body is not valid JSON and after every Volley error, including
         * after a logout or the update dialog. It is not called when a valid body carries a
         * non-success status; that case only shows a toast.
         */
        void onErrorMultipart(String identifier, JSONObject data, Object extra);
    }

    /**
     * Explicit alternative to ConnectionCallbacks. Failures arrive as text through onFail instead
     * of being shown as toasts, and the caller passes the implementation directly.
     */
    public interface CleanConnectionCallbacks {

        void onSuccess(String identifier, JSONObject data, Object extra);

        /**
         * error is null when the transport succeeded but the body's status was not a success one.
         * description is the server message, a fixed fallback text, or the connection-error string
         * when parsing the error body throws.
         */
        void onFail(String identifier, VolleyError error, String description, Object extra);

        /**
         * In the clean variant no toast is shown before this call, so the caller decides what to
         * display.
         */
        void onDisconnected(String identifier);

    }

    /**
     * Explicit callbacks for the clean multipart upload. The failure text arrives in description,
     * and data is null in every shown call.
     */
    public interface CleanMultipartConnectionCallbacks {

        void onSuccessMultipart(String identifier, JSONObject data, Object extra);

        void onProgressMultipart(String identifier, long transferred, int progress, Object extra);

        /**
         * description is the JSON exception message, the server message, a fixed fallback, or
         * error.toString() for an error without a network response, depending on where the failure
         * happened.
         */
        void onErrorMultipart(String identifier, JSONObject data, String description, Object extra);

        /**
         * Unlike the other disconnect callbacks, this one also receives extra.
         */
        void onDisconnectedMultipart(String identifier, Object extra);
    }

    /**
     * Filled only by the Dagger inject call in the constructor; the entry points read it right
     * after constructing an instance.
     */
    @Inject
    GetLocalUserUseCase getLocalUserUseCase;

    /**
     * The Application must be an AppController, because of the cast. Its use case component feeds
     * the generated Dagger component, and inject then sets getLocalUserUseCase. If this call is
     * skipped, the field stays unset and every execute().subscribe call below has nothing to run
     * on.
     */
    public ConnectionUtils(Application application) {
        DaggerConnectionUtilsComponent.builder()
                .useCaseComponent(((AppController) application).getUseCaseComponent())
                .build()
                .inject(this);
    }

    /**
     * These match Volley's Request.Method codes for the same verbs, and method is handed unchanged
     * to CustomJsonObjectRequest, so for example POST = 1 sends a POST.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;

    /**
     * Serializes model, builds a CustomJsonObjectRequest, links it to both listeners, sets the
     * retry policy and queues it. identifier is used only in log tags here. Each listener keeps a
     * field pointing to the request, so a listener instance must not be shared between two calls.
     */
    public static void makeJsonObjectRequest(Object model, String fullUrl, CustomVolleyJsonListener jsonListener,
                                             CustomVolleyErrorListener errorListener,
                                             Map<String, String> headers,
                                             int timeout,
                                             int method,
                                             String identifier) {

        // Every log tag starts with identifier, so one call's URL, headers and body can be grouped
        // in logcat.
        Log.i(identifier + "_NEW_REQUEST", "URL: " + fullUrl);

        String headersLog = "";

        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // The access token is not written to the log
                String value = "Authorization".equalsIgnoreCase(e.getKey()) ? "***" : e.getValue();
                headersLog += "\nKey = " + e
                        .getKey() + ", Value = " + value;
            }
        } else {
            headersLog = "Sin headers";
        }

        Log.i(identifier + "_REQUEST_HEADERS", headersLog);

        // Both stay null for a null model, which is what GET and DELETE calls pass, and the
        // request then goes out with no body.
        JSONObject jsonObject = null;
        String jsonString = null;
        // A JSONObject is used through its string form. Anything else goes through
        // objectToJsonString. The string is then parsed again, and if it is not a JSON object the
        // JSONException is only printed and the body stays null. For example, a List model gives
        // "[1,2]", which fails the parse, so the request is sent with no body.
        if (model != null) {
            if (model instanceof JSONObject) {
                jsonString = model.toString();
            } else {
                jsonString = objectToJsonString(model);
            }

            Log.i(identifier + "_REQUEST_DATA: ", jsonString);

            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        CustomJsonObjectRequest myRequest;

        // A null headers map selects the constructor without headers. The timeout overload of
        // performRequest passes null here, so that request carries no session headers and no
        // Authorization value.
        if (headers == null) {
            myRequest = new CustomJsonObjectRequest(method,
                    fullUrl,
                    jsonObject,
                    jsonListener,
                    errorListener);
        } else {
            myRequest = new CustomJsonObjectRequest(method,
                    fullUrl,
                    jsonObject,
                    jsonListener,
                    errorListener, headers);
        }

        // The listeners read these fields when a reply arrives; parseJsonObjectRequestResponse
        // copies jsonRequest's responseHeaders into the parsed result.
        jsonListener.jsonRequest = myRequest;
        errorListener.request = myRequest;

        // Zero retries: each JSON request goes out once, so Volley never sends a POST twice. A zero
        // timeout takes Volley's default, so a stalled connection ends in the error listener.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(timeout != 0 ? timeout : DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                0,
                1.0F));
        // Queued through BkieImageLoader.addToRequestQueue, unlike the search suggestion call,
        // which creates and stops a queue of its own.
        BkieImageLoader.addToRequestQueue(myRequest);
    }

    /**
     * Uploads the file at filePath with the given headers. The listeners receive the request
     * reference the same way as in makeJsonObjectRequest. File.length returns 0 for a missing
     * file, so construction still goes ahead with a length of 0.
     */
    public static void makeMultipartRequest(String fullUrl, String filePath, Map<String, String> headers,
                                            CustomVolleyMultipartListener multipartListener,
                                            CustomVolleyErrorListener errorListener,
                                            CustomMultipartRequest.MultipartProgressListener progressListener,
                                            int timeout,
                                            String identifier) {
        long fileLength = 0;
        try {
            fileLength = new File(filePath).length();

            CustomMultipartRequest multipartRequest = new CustomMultipartRequest(
                    fullUrl,
                    filePath,
                    headers,
                    multipartListener,
                    errorListener,
                    progressListener,
                    fileLength,
                    identifier);

            multipartListener.multipartRequest = multipartRequest;
            errorListener.request = multipartRequest;

            // A non-zero timeout gets two retries with a backoff of 2.0. Volley grows each
            // attempt's timeout by itself times the multiplier, so 3000 ms becomes 3000, then
            // 9000, then 27000 across three attempts. A zero timeout leaves the request's own
            // policy in place.
            if (timeout != 0)
                multipartRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, 2, 2.0F));

            BkieImageLoader.addToRequestQueue(multipartRequest);
        } catch (Exception e) {
            TrackManager.error(e);
        }
    }

    /**
     * Method to parse an object (from Volley callback) to the data class to be used
     */
    public static BaseModelResponse parseJsonObjectRequestResponse(Object response,
                                                                   Class classType,
                                                                   CustomJsonObjectRequest request) {

        BaseModelResponse baseResponse = null;

        // Decodes error.networkResponse.data with the platform default charset. responseHeaders is
        // not touched on this branch.
        if (response instanceof VolleyError) {
            VolleyError error = (VolleyError) response;

            // With this naming policy the JSON key "response_headers" fills the field
            // responseHeaders, and "access_token" fills accessToken.
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create();

            baseResponse = (BaseModelResponse) gson.fromJson(
                    new String(error.networkResponse.data), classType);

        } else if (response instanceof String) {
            baseResponse = (BaseModelResponse) new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                    .fromJson((String) response, classType);
            // Gson returns null for an empty string, so an empty body yields a null result here
            // instead of an exception.
            if (baseResponse != null) {
                baseResponse.responseHeaders = null;
            }
        } else {
            // Any other type is cast to JSONObject, so an unexpected type throws
            // ClassCastException. request must be non-null here because its responseHeaders are
            // copied onto the result.
            baseResponse = (BaseModelResponse) new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                    .fromJson(((JSONObject) response).toString(), classType);
            if (baseResponse != null) {
                baseResponse.responseHeaders = request.responseHeaders;
            }
        }

        return baseResponse;

    }

    /**
     * Has the same three branches as parseJsonObjectRequestResponse. The shown multipart listeners
     * pass the raw response String, so they land on the String branch and responseHeaders ends up
     * null even though the request is passed in.
     */
    public static BaseModelResponse parseMultipartRequestResponse(Object response,
                                                                  Class classType,
                                                                  CustomMultipartRequest request) {

        BaseModelResponse baseResponse;

        if (response instanceof VolleyError) {
            VolleyError error = (VolleyError) response;

            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create();

            baseResponse = (BaseModelResponse) gson.fromJson(
                    new String(error.networkResponse.data), classType);

        } else if (response instanceof String) {
            baseResponse = (BaseModelResponse) new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                    .fromJson((String) response, classType);
            baseResponse.responseHeaders = null;
        } else {
            baseResponse = (BaseModelResponse) new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                    .fromJson(((JSONObject) response).toString(), classType);
            baseResponse.responseHeaders = request.responseHeaders;
        }

        return baseResponse;
    }

    /**
     * Helpers
     **/

    public static boolean isConnectingToInternet(Context context) {
        // Returns true as soon as any network reports CONNECTED through getAllNetworkInfo. A
        // missing service, a null array or an empty array gives false. Only the link state is
        // read, so a connected network without working internet access still counts as connected.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {

            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The base comes from the system property bkie.api.url when it is set, otherwise from the
     * built-in default, which ends in a slash. serviceName is appended as it is, so a name with a
     * leading slash would produce a double slash.
     */
    public static String getPostUrlFromServiceName(String serviceName) {

        return System.getProperty("bkie.api.url", "https://api.marketplace.example/") + serviceName;
    }

    /**
     * Joins a fixed secure websocket base, port included, with the channel name; no escaping is
     * applied.
     */
    public static String getWSUrlFromChannelName(String channelName) {

        return "wss://chat.marketplace.example:8000/" + channelName;
    }

    /**
     * Uses plain Gson with no naming policy, unlike the parsing methods. A request field userId is
     * therefore sent as "userId", while replies are read with "user_id" mapped to userId.
     */
    public static String objectToJsonString(Object model) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(model);
    }

    /**
     * Builds the headers that every session request carries. Each key is always put, using empty
     * strings when location data is missing, except User-Id and Authorization, which depend on the
     * user. The geocoder lookup runs synchronously on whatever thread the use case subscriber
     * calls this from.
     */
    public static HashMap<String, String> getSessionHeaders(Context context, User user) {

        String lang;
        if ("verticalPrimary".equals("verticalSecondary")) {
            lang = "en";
        } else {
            // Only the language part is sent; a Spanish device locale gives "es".
            lang = Locale.getDefault().getLanguage();
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", lang);
        headers.put("Device-Id", Utils.getDeviceId(context));
        headers.put("Device-Token", PushUtils.getRegistrationId(context));
        headers.put("App-Version", Utils.getAppVersion(context));
        headers.put("Api-Version", context.getResources().getString(R.string.api_version));
        headers.put("Device-Os", context.getResources().getString(R.string.device_type_value));
        headers.put("Device-Model", Utils.getDeviceModel(context));
        headers.put("Device-Adid", Utils.getAdId());
        // Used only for Country-Code-Carrier below. getSimCountryIso gives a lowercase code such
        // as "es", while the locale's getCountry further down gives uppercase "ES", so the two
        // country headers can differ in case.
        TelephonyManager telephonyManager = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE));

        Location myLocation;

        // The session may have no LocationUtil yet; the location is then treated as unknown, and
        // both coordinates and the geocoded fields stay blank.
        if (AppController.SessionObject.getInstance().getLocationUtil() != null) {
            myLocation = AppController.SessionObject.getInstance()
                    .getLocationUtil()
                    .getLastLocationForHeaders();
        } else {
            myLocation = null;
        }

        // Defaults keep the Latitude and Longitude keys present even with no fix, sent as empty
        // values.
        String latitude = "";
        String longitude = "";
        if (myLocation != null) {
            latitude = String.valueOf(myLocation.getLatitude());
            longitude = String.valueOf(myLocation.getLongitude());
        }

        headers.put("Latitude", latitude);
        headers.put("Longitude", longitude);

        // With no local user, both keys are left out entirely rather than sent blank, so the
        // request is anonymous.
        if (user != null) {
            headers.put("User-Id", user.getId());
            headers.put("Authorization", user.getAccess_token());
        }

        // Carrier
        String countryCodeCarrier = telephonyManager.getSimCountryIso();

        // Locale
        String countryCodeLocale = context.getResources().getConfiguration().locale.getCountry();

        // Locality
        String cityName = "";
        String countryName = "";
        String countryCodeLocation = "";
        // Only runs when a location exists and asks for one result at most. An IOException from
        // the lookup is printed and leaves City, Country and Country-Code empty.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        if (myLocation != null) {
            try {
                List<Address> addresses = geocoder.getFromLocation(myLocation.getLatitude(),
                        myLocation.getLongitude(), 1);

                // The first address supplies all three values, so they always describe the same
                // place.
                if (!addresses.isEmpty()) {
                    countryName = addresses.get(0).getCountryName();
                    cityName = addresses.get(0).getLocality();
                    countryCodeLocation = addresses.get(0).getCountryCode();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        headers.put("City", cityName);
        headers.put("Country", countryName);
        headers.put("Country-Code", countryCodeLocation);
        headers.put("Country-Code-Carrier", countryCodeCarrier);
        headers.put("Country-Code-Locale", countryCodeLocale);

        return headers;
    }

    /**
     * Uploads a file on behalf of an Activity while a loader is shown, so context must be a
     * FragmentActivity because of the cast. No progress listener is passed, and the timeout is
     * 3000 ms. Success reaches the Activity only through ConnectionCallbacks.onSuccess; errors
     * never reach its callbacks and end in toasts, the dialog or a logout.
     */
    public static void performMultipartRequest(final String path, String filePath,
                                               final String identifier,
                                               final Activity context,
                                               final Object extra) {
        final ConnectionUtils connectionUtils = new ConnectionUtils(context.getApplication());
        connectionUtils.getLocalUserUseCase.execute().subscribe(localUser -> {
            HashMap<String, String> headers = getSessionHeaders(context, localUser);
            // Headers are built before the connectivity check, so an offline call still runs the
            // geocoder lookup first.
            if (isConnectingToInternet(context)) {

                String url = getPostUrlFromServiceName(path);

                // Shown before queueing. Both listeners dismiss it, but if makeMultipartRequest
                // fails internally no listener runs.
                Utils.showProgressDialog((FragmentActivity) context);

                makeMultipartRequest(
                        url,
                        filePath,
                        headers,
                        new CustomVolleyMultipartListener() {
                            @Override
                            public void onResponse(String response) {
                                // A body that is not JSON shows the exception message as a toast,
                                // closes the loader and stops, with no callback.
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Utils.showToast(AppController.getInstance(), e.getMessage());
                                    Utils.dismissProgressDialog();
                                    return;
                                }
                                printResponse(identifier + "_RESPONSE", jsonObject);

                                Utils.dismissProgressDialog();

                                // The raw String is passed, so the parse takes the String branch.
                                BaseModelResponse baseResponse = parseMultipartRequestResponse(response,
                                        BaseModelResponse.class, multipartRequest);

                                // Status is a string field in the body, compared without case.
                                // "200" or "201" counts as success; "426" opens the update dialog;
                                // "401" with code 77 logs out; anything else shows the server
                                // message.
                                if (baseResponse.getResponse().getStatus().equalsIgnoreCase("200")
                                        || baseResponse.getResponse().getStatus().equalsIgnoreCase("201")) {

                                    if (context instanceof ConnectionCallbacks) {
                                        ((ConnectionCallbacks) context).onSuccess(identifier, jsonObject, extra);
                                    }

                                } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("426")) {
                                    showVersionErrorDialog(context, baseResponse.getResponse().getMessage());
                                } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("401") && baseResponse.getResponse().getCode() == 77) {
                                    Utils.logout(context);
                                } else {
                                    Utils.showToast(context.getApplicationContext(),
                                            baseResponse.getResponse().getMessage());
                                }
                            }

                        },
                        new CustomVolleyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Dismissed first, so the loader closes even when the parsing
                                // below throws.
                                Utils.dismissProgressDialog();

                                try {
                                    TrackManager.error(identifier, "", error);
                                    Log.d(identifier + " Error to String", error.toString());
                                    // When the error has no network response, as with a timeout,
                                    // reading its status code throws, and the catch shows the
                                    // generic connection-error toast instead.
                                    Log.d("Error - statusCode :", "" + error.networkResponse.statusCode);

                                    // Decoded as UTF-8 and parsed through the String branch, which
                                    // ignores the null request.
                                    String errorResponse = new String(error.networkResponse.data, "UTF-8");
                                    Log.d("Error - errorJson:", errorResponse);

                                    BaseModelResponse baseResponse = parseJsonObjectRequestResponse(errorResponse,
                                            BaseModelResponse.class, null);

                                    if (baseResponse.getResponse().getStatus().equalsIgnoreCase("426")) {
                                        showVersionErrorDialog(context, baseResponse.getResponse().getMessage());
                                    } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("401") && baseResponse.getResponse().getCode() == 77) {
                                        Utils.logout(context);
                                    } else {
                                        Utils.showToast(context.getApplicationContext(),
                                                baseResponse.getResponse().getMessage());
                                    }
                                } catch (Exception e) {
                                    Utils.showToast(context.getApplicationContext(),
                                            context.getString(R.string.connection_error));
                                    e.printStackTrace();
                                }
                            }
                        },
                        null,
                        3000,
                        identifier);

            } else {
                // Offline gives only a toast; the Activity's onDisconnected is not called here.
                Utils.showToast(context.getApplicationContext(),
                        context.getString(R.string.error_network_unreachable));
            }
        });
    }

    /**
     * Upload without a loader for callers that are not necessarily an Activity. application is
     * used for injection, and context is used for headers, toasts and the dialog, which appears
     * only when context is an Activity. Timeout is 3000 ms, and progress is forwarded to
     * callbacks.
     */
    public static void performMultipartRequestWithoutLoader(final String path, String filePath, final String identifier,
                                                            final Context context,
                                                            final MultipartSuccessCallbacks callbacks,
                                                            final Object extra, Application application) {
        final ConnectionUtils connectionUtils = new ConnectionUtils(application);
        connectionUtils.getLocalUserUseCase.execute().subscribe(localUser -> {
            HashMap<String, String> headers = getSessionHeaders(context, localUser);
            if (isConnectingToInternet(context)) {

                String url = getPostUrlFromServiceName(path);

                makeMultipartRequest(
                        url,
                        filePath,
                        headers,
                        new CustomVolleyMultipartListener() {
                            @Override
                            public void onResponse(String response) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Utils.showToast(AppController.getInstance(), e.getMessage());
                                    // A body that is not JSON gives a toast plus onErrorMultipart
                                    // with null data, then stops.
                                    callbacks.onErrorMultipart(identifier, null, extra);
                                    return;
                                }
                                printResponse(identifier + "_RESPONSE", jsonObject);


                                BaseModelResponse baseResponse = parseMultipartRequestResponse(response,
                                        BaseModelResponse.class, multipartRequest);

                                if (baseResponse.getResponse().getStatus().equalsIgnoreCase("200")
                                        || baseResponse.getResponse().getStatus().equalsIgnoreCase("201")) {

                                    // Only 200 and 201 reach the callbacks on this listener. Other
                                    // statuses end in the dialog, a logout or a toast, and the
                                    // caller gets no callback for them.
                                    callbacks.onSuccessMultipart(identifier, jsonObject, extra);

                                } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("426")) {
                                    showVersionErrorDialog(context, baseResponse.getResponse().getMessage());
                                } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("401") && baseResponse.getResponse().getCode() == 77) {
                                    Utils.logout(context);
                                } else {
                                    Utils.showToast(context.getApplicationContext(),
                                            baseResponse.getResponse().getMessage());
                                }
                            }

                        },
                        new CustomVolleyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                try {
                                    TrackManager.error(identifier, "", error);
                                    Log.d(identifier + " Error to String", error.toString());
                                    Log.d("Error - statusCode :", "" + error.networkResponse.statusCode);

                                    String errorResponse = new String(error.networkResponse.data, "UTF-8");
                                    Log.d("Error - errorJson:", errorResponse);

                                    BaseModelResponse baseResponse = parseJsonObjectRequestResponse(errorResponse,
                                            BaseModelResponse.class, null);

                                    if (baseResponse.getResponse().getStatus().equalsIgnoreCase("426")) {
                                        showVersionErrorDialog(context, baseResponse.getResponse().getMessage());
                                    } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("401") && baseResponse.getResponse().getCode() == 77) {
                                        Utils.logout(context);
                                    } else {
                                        Utils.showToast(context.getApplicationContext(),
                                                baseResponse.getResponse().getMessage());
                                    }
                                } catch (Exception e) {
                                    Utils.showToast(context.getApplicationContext(),
                                            context.getString(R.string.connection_error));
                                    e.printStackTrace();
                                }
                                // Runs after every error path above, including a logout or a
                                // caught exception, so the caller always hears of a transport
                                // failure.
                                callbacks.onErrorMultipart(identifier, null, extra);
                            }
                        },
                        new CustomMultipartRequest.MultipartProgressListener() {
                            @Override
                            public void transferred(long transferredBytes, int progress) {
                                callbacks.onProgressMultipart(identifier, transferredBytes, progress, extra);
                            }
                        },
                        3000, identifier);

            } else {
                // Offline shows a toast only; no callback is made.
                Utils.showToast(context.getApplicationContext(),
                        context.getString(R.string.error_network_unreachable));
            }
        });

    }

    /**
     * Silent request for any Context: no loader and no callbacks. It dispatches to the
     * nine-argument performRequestGeneric, which reacts only to the update and logout statuses.
     */
    public static void performRequestWithoutLoader(final String path, final Object model, final String identifier,
                                                   final Context context, int method,
                                                   final Object extra, final Application application) {
        final ConnectionUtils connectionUtils = new ConnectionUtils(application);
        connectionUtils.getLocalUserUseCase.execute().subscribe(localUser -> {
            HashMap<String, String> headers = getSessionHeaders(context, localUser);
            performRequestGeneric(path, model, identifier, context, null, method, headers, 0, extra);
        });
    }

    /**
     * Shows a loader, so context must be a FragmentActivity. Results go to the Activity if it
     * implements ConnectionCallbacks.
     */
    public static void performRequest(final String path, Object model, final String identifier,
                                      final Activity context, int method, Object extra) {
        final ConnectionUtils connectionUtils = new ConnectionUtils(context.getApplication());
        connectionUtils.getLocalUserUseCase.execute().subscribe(localUser -> {
            HashMap<String, String> headers = getSessionHeaders(context, localUser);
            performRequestGeneric(path, model, identifier, context, null, method, headers, 0, extra, true);
        });
    }

    /**
     * The fragment must be attached, because getActivity is used right away. Results go to the
     * Fragment, not its Activity, and only if it implements ConnectionCallbacks.
     */
    public static void performRequest(final String path, Object model, final String identifier,
                                      final Fragment fragment, int method, Object extra) {
        final Activity activity = fragment.getActivity();
        final ConnectionUtils connectionUtils = new ConnectionUtils(activity.getApplication());
        connectionUtils.getLocalUserUseCase.execute().subscribe(localUser -> {
            HashMap<String, String> headers = getSessionHeaders(activity
                    .getApplicationContext(), localUser);
            performRequestGeneric(path, model, identifier, activity, fragment,
                    method, headers, 0, extra, true);
        });
    }

    /**
     * Sends right away without the use case and with null headers, so no session headers,
     * including Authorization, are attached. A timeout of 0 falls back to Volley's default.
     */
    public static void performRequest(final String path, Object model, final String identifier,
                                      final Activity context, int method, int timeout, Object extra) {
        performRequestGeneric(path, model, identifier, context, null, method, null,
                timeout, extra, true);
    }

    /**
     * Same routing as the Fragment overload of performRequest, but with showLoader false, so the
     * Activity does not need to be a FragmentActivity.
     */
    public static void performRequestWithoutLoader(final String path, final Object model, final String identifier,
                                                   final Fragment fragment, final int method, final Object extra) {
        final Activity activity = fragment.getActivity();
        final ConnectionUtils connectionUtils = new ConnectionUtils(activity.getApplication());
        connectionUtils.getLocalUserUseCase.execute().subscribe(localUser -> {
            HashMap<String, String> headers = getSessionHeaders(activity
                    .getApplicationContext(), localUser);
            performRequestGeneric(path, model, identifier, activity, fragment,
                    method, headers, 0, extra, false);
        });
    }

    /**
     * Activity variant without a loader. Results reach the Activity only if it implements
     * ConnectionCallbacks.
     */
    public static void performRequestWithoutLoader(final String path, final Object model, final String identifier,
                                                   final Activity context, int method, final Object extra) {
        final ConnectionUtils connectionUtils = new ConnectionUtils(context.getApplication());
        connectionUtils.getLocalUserUseCase.execute().subscribe(localUser -> {
            HashMap<String, String> headers = getSessionHeaders(context
                    .getApplicationContext(), localUser);
            performRequestGeneric(path, model, identifier, context, null,
                    method, headers, 0, extra, false);
        });
    }

    /**
     * Core of the callback-based requests. It checks connectivity, optionally shows the loader,
     * and sends to the base address plus path. Replies go to the Fragment when one is given,
     * otherwise to the Activity. An Activity is not notified when a fragment is passed, even if it
     * implements ConnectionCallbacks.
     */
    private static void performRequestGeneric(final String path, final Object model, final String identifier,
                                              final Activity context, final Fragment fragment, int method,
                                              Map<String, String> headers,
                                              int timeout, final Object extra, boolean showLoader) {
        // Checked before anything is sent; offline skips the request and goes to the else branch
        // at the end.
        if (isConnectingToInternet(context)) {

            String url = getPostUrlFromServiceName(path);

            // The cast requires a FragmentActivity only when showLoader is true.
            if (showLoader) {
                Utils.showProgressDialog((FragmentActivity) context);
            }
            makeJsonObjectRequest(
                    model,
                    url,
                    new CustomVolleyJsonListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            printResponse(identifier + "_RESPONSE", response);

                            Utils.dismissProgressDialog();

                            BaseModelResponse baseResponse = parseJsonObjectRequestResponse(response,
                                    BaseModelResponse.class, jsonRequest);

                            // The fragment takes priority whenever it is non-null; the Activity is
                            // used only when no fragment was given.
                            if (baseResponse.getResponse().getStatus().equalsIgnoreCase("200")
                                    || baseResponse.getResponse().getStatus().equalsIgnoreCase("201")) {
                                if (fragment != null) {
                                    if (fragment instanceof ConnectionCallbacks) {
                                        ((ConnectionCallbacks) fragment).onSuccess(identifier, response, extra);
                                    }
                                } else {
                                    if (context instanceof ConnectionCallbacks) {
                                        ((ConnectionCallbacks) context).onSuccess(identifier, response, extra);
                                    }
                                }

                            } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("426")) {
                                showVersionErrorDialog(context, baseResponse.getResponse().getMessage());
                            } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("401") && baseResponse.getResponse().getCode() == 77
                                    && !identifier.equalsIgnoreCase("BULLETS")) {
                                Utils.logout(context);
                            } else {
                                // A null message shows nothing, so a failing status without a
                                // message passes silently.
                                String description = baseResponse.getResponse().getMessage();
                                if (description != null) {
                                    Utils.showToast(context.getApplicationContext(), description);
                                }
                            }
                        }

                    },
                    new CustomVolleyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Utils.dismissProgressDialog();

                            // onFail runs before the body is inspected, so the caller learns of
                            // the failure even if the code below then logs out or shows the
                            // dialog.
                            if (fragment != null) {
                                if (fragment instanceof ConnectionCallbacks) {
                                    ((ConnectionCallbacks) fragment).onFail(identifier, error);
                                }
                            } else {
                                if (context instanceof ConnectionCallbacks) {
                                    ((ConnectionCallbacks) context).onFail(identifier, error);
                                }
                            }

                            try {
                                TrackManager.error(identifier, model, error);
                                Log.d(identifier + " Error to String", error.toString());
                                // With no network response this line throws, and the catch shows
                                // the connection-error toast.
                                Log.d("Error - statusCode :", "" + error.networkResponse.statusCode);

                                String errorResponse = new String(error.networkResponse.data, "UTF-8");
                                Log.d("Error - errorJson:", errorResponse);

                                BaseModelResponse baseResponse = parseJsonObjectRequestResponse(errorResponse,
                                        BaseModelResponse.class, null);

                                // Each branch checks for null because an empty error body parses
                                // to null. That case shows the connection-error toast in the final
                                // else.
                                if (baseResponse != null && baseResponse.getResponse().getStatus().equalsIgnoreCase("426")) {
                                    showVersionErrorDialog(context, baseResponse.getResponse().getMessage());
                                } else if (baseResponse != null && baseResponse.getResponse().getStatus().equalsIgnoreCase("401") && baseResponse.getResponse().getCode() == 77) {
                                    Utils.logout(context);
                                } else if (baseResponse != null) {
                                    String description = baseResponse.getResponse().getMessage();
                                    if (description != null) {
                                        Utils.showToast(context.getApplicationContext(), description);
                                    }
                                } else {
                                    Utils.showToast(context.getApplicationContext(),
                                            context.getString(R.string.connection_error));
                                }
                            } catch (Exception e) {
                                Utils.showToast(context.getApplicationContext(),
                                        context.getString(R.string.connection_error));
                                e.printStackTrace();
                            }
                        }
                    },
                    headers,
                    timeout,
                    method,
                    identifier);

        } else {
            // Offline shows a toast, then calls onDisconnected on the Fragment or the Activity,
            // with the same priority as above.
            Utils.showToast(context.getApplicationContext(), context.getString(R.string.error_network_unreachable));
            if (fragment != null) {
                if (fragment instanceof ConnectionCallbacks) {
                    ((ConnectionCallbacks) fragment).onDisconnected(identifier);
                }
            } else {
                if (context instanceof ConnectionCallbacks) {
                    ((ConnectionCallbacks) context).onDisconnected(identifier);
                }
            }
        }
    }

    /**
     * Silent variant for a plain Context: no loader, no callbacks and no toasts. Only a
     * non-success body with status 426, which opens the dialog when context is an Activity, or 401
     * with code 77, which logs out, has any effect. Offline, nothing is sent and nothing is shown.
     */
    private static void performRequestGeneric(final String path, final Object model, final String identifier,
                                              final Context context, final Fragment fragment, int method,
                                              Map<String, String> headers,
                                              int timeout, final Object extra) {
        if (isConnectingToInternet(context)) {

            String url = getPostUrlFromServiceName(path);

            makeJsonObjectRequest(
                    model,
                    url,
                    new CustomVolleyJsonListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            printResponse(identifier + "_RESPONSE", response);

                            BaseModelResponse baseResponse = parseJsonObjectRequestResponse(response,
                                    BaseModelResponse.class, jsonRequest);

                            // Success needs no action here, so only failing statuses are examined.
                            if (!baseResponse.getResponse().getStatus().equalsIgnoreCase("200")
                                    && !baseResponse.getResponse().getStatus().equalsIgnoreCase("201")) {
                                if (baseResponse.getResponse().getStatus().equalsIgnoreCase("426")) {
                                    showVersionErrorDialog(context, baseResponse.getResponse().getMessage());
                                } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("401") && baseResponse.getResponse().getCode() == 77) {
                                    Utils.logout(context);
                                }
                            }
                        }
                    },
                    new CustomVolleyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                TrackManager.error(identifier, model, error);
                                Log.d(identifier + " Error to String", error.toString());
                                Log.d("Error - statusCode :", "" + error.networkResponse.statusCode);

                                String errorResponse = new String(error.networkResponse.data, "UTF-8");
                                Log.d("Error - errorJson:", errorResponse);

                                BaseModelResponse baseResponse = parseJsonObjectRequestResponse(errorResponse,
                                        BaseModelResponse.class, null);

                                if (baseResponse.getResponse().getStatus().equalsIgnoreCase("426")) {
                                    showVersionErrorDialog(context, baseResponse.getResponse().getMessage());
                                } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("401") && baseResponse.getResponse().getCode() == 77) {
                                    Utils.logout(context);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    headers,
                    timeout,
                    method,
                    identifier);

        }
    }

    /**
     * Request with explicit CleanConnectionCallbacks instead of an instanceof lookup, and with no
     * loader or toasts. Every outcome except the update dialog and logout ends in exactly one
     * callback.
     */
    public static void performRequestWithoutLoader(final String path, final Object model, final String identifier,
                                                   final Context context, final CleanConnectionCallbacks callbacks, int method,
                                                   final Object extra, final Application application) {
        final ConnectionUtils connectionUtils = new ConnectionUtils(application);
        connectionUtils.getLocalUserUseCase.execute().subscribe(localUser -> {
            HashMap<String, String> headers = getSessionHeaders(context, localUser);

            if (isConnectingToInternet(context)) {

                CustomVolleyJsonListener jsonListener = new CustomVolleyJsonListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        printResponse(identifier + "_RESPONSE", response);

                        BaseModelResponse baseResponse = parseJsonObjectRequestResponse(response,
                                BaseModelResponse.class, jsonRequest);

                        if (baseResponse.getResponse().getStatus().equalsIgnoreCase("200")
                                || baseResponse.getResponse().getStatus().equalsIgnoreCase("201")) {

                            callbacks.onSuccess(identifier, response, extra);

                        } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("426")) {
                            showVersionErrorDialog(context, baseResponse.getResponse().getMessage());
                        } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("401") && baseResponse.getResponse().getCode() == 77) {
                            Utils.logout(context);
                        } else {
                            // A failing status without a server message still calls onFail, with a
                            // fixed fallback text, so the caller always gets a description.
                            String description = baseResponse.getResponse().getMessage();
                            if (description != null) {
                                callbacks.onFail(identifier, null, description, extra);
                            } else {
                                callbacks.onFail(identifier, null,
                                        "Unexpected request error", extra);
                            }
                        }
                    }

                };

                CustomVolleyErrorListener errorListener = new CustomVolleyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            TrackManager.error(identifier, model, error);
                            Log.d(identifier + " Error to String", error.toString());
                            Log.d("Error - statusCode :", "" + error.networkResponse.statusCode);

                            String errorResponse = new String(error.networkResponse.data, "UTF-8");
                            Log.d("Error - errorJson:", errorResponse);

                            BaseModelResponse baseResponse = parseJsonObjectRequestResponse(errorResponse,
                                    BaseModelResponse.class, null);

                            // As on success, the update dialog and logout paths call no callback.
                            if (baseResponse.getResponse().getStatus().equalsIgnoreCase("426")) {
                                showVersionErrorDialog(context, baseResponse.getResponse().getMessage());
                            } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("401") && baseResponse.getResponse().getCode() == 77) {
                                Utils.logout(context);
                            } else {
                                String description = baseResponse.getResponse().getMessage();
                                if (description != null) {
                                    callbacks.onFail(identifier, error, description, extra);
                                } else {
                                    callbacks.onFail(identifier, error,
                                            "Unexpected error request", extra);
                                }
                            }
                        } catch (Exception e) {
                            // Covers a missing network response too: the caller gets the
                            // connection-error string along with the original error.
                            callbacks.onFail(identifier, error, context.getString(R.string.connection_error), extra);
                            e.printStackTrace();
                        }
                    }
                };


                String url = getPostUrlFromServiceName(path);

                makeJsonObjectRequest(
                        model,
                        url,
                        jsonListener,
                        errorListener,
                        headers,
                        0,
                        method,
                        identifier);

            } else {
                // Offline calls only onDisconnected; no toast is shown.
                callbacks.onDisconnected(identifier);
            }
        });

    }

    /**
     * Multipart upload with CleanMultipartConnectionCallbacks: timeout 3000 ms with Volley
     * retries, progress forwarded, and each failure described in text.
     */
    public static void performMultipartRequestWithoutLoader(final String path, String filePath, final String identifier,
                                                            final Context context, final CleanMultipartConnectionCallbacks callbacks,
                                                            final Object extra, final Application application) {
        final ConnectionUtils connectionUtils = new ConnectionUtils(application);
        connectionUtils.getLocalUserUseCase.execute().subscribe(localUser -> {
            HashMap<String, String> headers = getSessionHeaders(context, localUser);
            if (isConnectingToInternet(context)) {

                CustomVolleyMultipartListener multipartListener = new CustomVolleyMultipartListener() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                        } catch (JSONException e) {
                            // An unparsable body reports the JSON exception's message and is also
                            // tracked.
                            callbacks.onErrorMultipart(identifier, null, e.getMessage(), extra);
                            TrackManager.error(e);
                            return;
                        }
                        printResponse(identifier + "_RESPONSE", jsonObject);

                        BaseModelResponse baseResponse = parseMultipartRequestResponse(response,
                                BaseModelResponse.class, multipartRequest);

                        if (baseResponse.getResponse().getStatus().equalsIgnoreCase("200")
                                || baseResponse.getResponse().getStatus().equalsIgnoreCase("201")) {

                            callbacks.onSuccessMultipart(identifier, jsonObject, extra);

                        } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("426")) {
                            showVersionErrorDialog(context, baseResponse.getResponse().getMessage());
                        } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("401") && baseResponse.getResponse().getCode() == 77) {
                            Utils.logout(context);
                        } else {
                            String description = baseResponse.getResponse().getMessage();
                            if (description != null) {
                                callbacks.onErrorMultipart(identifier, null, description, extra);
                            } else {
                                callbacks.onErrorMultipart(identifier, null,
                                        "Unexpected error request", extra);
                            }
                        }
                    }
                };

                CustomVolleyErrorListener errorListener = new CustomVolleyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Guards against a null error so that the lines below can call its
                        // methods.
                        if (error == null) {
                            callbacks.onErrorMultipart(identifier, null, "Unknown network error", extra);
                            return;
                        }
                        try {
                            TrackManager.error(identifier, "", error);
                            Log.d(identifier + " Error to String", error.toString());
                            // Errors such as timeouts have no network response; the caller then
                            // gets error.toString(), which for a TimeoutError without a message is
                            // just its class name.
                            if (error.networkResponse == null) {
                                callbacks.onErrorMultipart(identifier, null, error.toString(), extra);
                                return;
                            }
                            Log.d("Error - statusCode :", "" + error.networkResponse.statusCode);

                            String errorResponse = new String(error.networkResponse.data, "UTF-8");
                            Log.d("Error - errorJson:", errorResponse);

                            BaseModelResponse baseResponse = parseJsonObjectRequestResponse(errorResponse,
                                    BaseModelResponse.class, null);

                            if (baseResponse.getResponse().getStatus().equalsIgnoreCase("426")) {
                                showVersionErrorDialog(context, baseResponse.getResponse().getMessage());
                            } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("401") && baseResponse.getResponse().getCode() == 77) {
                                Utils.logout(context);
                            } else {
                                String description = baseResponse.getResponse().getMessage();
                                if (description != null) {
                                    callbacks.onErrorMultipart(identifier, null, description, extra);
                                    // Returns after a described failure so the trailing generic
                                    // callback does not fire a second time.
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            callbacks.onErrorMultipart(identifier, null, e.getMessage(), extra);
                            TrackManager.error(e);
                            return;
                        }

                        // Reached when nothing was sent above: after the update dialog, logout or
                        // an error body without a message.
                        callbacks.onErrorMultipart(identifier, null, error.toString(), extra);
                    }
                };

                CustomMultipartRequest.MultipartProgressListener progressListener = new CustomMultipartRequest.MultipartProgressListener() {
                    @Override
                    public void transferred(long transferredBytes, int progress) {
                        callbacks.onProgressMultipart(identifier, transferredBytes, progress, extra);
                    }
                };

                String url = getPostUrlFromServiceName(path);

                makeMultipartRequest(
                        url,
                        filePath,
                        headers,
                        multipartListener,
                        errorListener,
                        progressListener,
                        3000,
                        identifier);

            } else {
                // Offline calls only onDisconnectedMultipart, with extra.
                callbacks.onDisconnectedMultipart(identifier, extra);
            }
        });
    }

    /**
     * Fire-and-forget request for any Context. There is no connectivity check and no loader, and
     * no caller is notified. The success listener only calls printResponse, which logs nothing, so
     * the reply is dropped; errors are tracked and logged.
     */
    public static void performRequestBackground(final String path,
                                                Object model,
                                                final String identifier,
                                                int method, final Context context, final Application application) {
        final ConnectionUtils connectionUtils = new ConnectionUtils(application);
        connectionUtils.getLocalUserUseCase.execute().subscribe(localUser -> {
            HashMap<String, String> headers = getSessionHeaders(context, localUser);

            String url = getPostUrlFromServiceName(path);

            CustomVolleyJsonListener jsonListener = new CustomVolleyJsonListener() {
                @Override
                public void onResponse(JSONObject response) {
                    printResponse(identifier + "_RESPONSE", response);
                }

            };

            CustomVolleyErrorListener errorListener = new CustomVolleyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        TrackManager.error(identifier, model, error);
                        // A missing network response throws here and is printed by the catch,
                        // after TrackManager has already recorded the error.
                        Log.d("Error - statusCode :", "" + error.networkResponse.statusCode);

                        String errorResponse = new String(error.networkResponse.data, "UTF-8");
                        Log.d("Error - errorJson:", errorResponse);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };

            makeJsonObjectRequest(
                    model,
                    url,
                    jsonListener,
                    errorListener,
                    headers,
                    0,
                    method,
                    identifier
            );

        });
    }

    /**
     * path is a service path and gets the base address below. Only a 200 or 201 body reaches the
     * Activity's onSuccess; other statuses and errors are only logged.
     */
    public static void performRequestBackground(String path, Object model, final String identifier,
                                                final Activity context, final int method,
                                                final Object extra) {
        // There is no connectivity check on this path; an offline attempt surfaces as a Volley
        // error and is only logged.
        final ConnectionUtils connectionUtils = new ConnectionUtils(context.getApplication());
        connectionUtils.getLocalUserUseCase.execute().subscribe(localUser -> {
            HashMap<String, String> headers = getSessionHeaders(context
                    .getApplicationContext(), localUser);

            String fullUrl = getPostUrlFromServiceName(path);

            makeJsonObjectRequest(
                    model,
                    fullUrl,
                    new CustomVolleyJsonListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            printResponse(identifier + "_RESPONSE", response);

                            BaseModelResponse baseResponse = parseJsonObjectRequestResponse(response,
                                    BaseModelResponse.class, jsonRequest);

                            // Statuses other than 200 and 201, including 426 and 401, are ignored
                            // here, with no dialog and no logout.
                            if (baseResponse.getResponse().getStatus().equalsIgnoreCase("200")
                                    || baseResponse.getResponse().getStatus().equalsIgnoreCase("201")) {
                                if (context instanceof ConnectionCallbacks) {
                                    ((ConnectionCallbacks) context).onSuccess(identifier, response, extra);
                                }
                            }
                        }

                    },
                    new CustomVolleyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                TrackManager.error(identifier, model, error);
                                Log.d(identifier + " Error to String", error.toString());
                                Log.d("Error - statusCode :", "" + error.networkResponse.statusCode);

                                String errorResponse = new String(error.networkResponse.data, "UTF-8");
                                Log.d("Error - errorJson:", errorResponse);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    headers, 0, method, identifier
            );
        });
    }

    /**
     * url must be complete, since it is not joined to the base address. A loader is shown, so
     * context must be a FragmentActivity.
     */
    public static void performRequestWithUrl(String url, final Object model, final String identifier,
                                             final Activity context, int method, Object extra) {
        final ConnectionUtils connectionUtils = new ConnectionUtils(context.getApplication());
        connectionUtils.getLocalUserUseCase.execute().subscribe(localUser -> {
            HashMap<String, String> headers = getSessionHeaders(context
                    .getApplicationContext(), localUser);

            performRequestGenericWithUrl(url, model, identifier, context, null, method, headers, 0, extra, true);
        });
    }

    /**
     * Fragment variant with a full URL; the fragment must be attached, and replies go to it when
     * it implements ConnectionCallbacks.
     */
    public static void performRequestWithUrl(String url, final Object model, final String identifier,
                                             final Fragment fragment, int method, Object extra) {
        final Activity activity = fragment.getActivity();
        final ConnectionUtils connectionUtils = new ConnectionUtils(activity.getApplication());
        connectionUtils.getLocalUserUseCase.execute().subscribe(localUser -> {
            HashMap<String, String> headers = getSessionHeaders(activity
                    .getApplicationContext(), localUser);

            performRequestGenericWithUrl(url, model, identifier, activity, fragment, method, headers, 0, extra, true);
        });
    }

    /**
     * Same flow as the ten-argument performRequestGeneric except that url is used as given. No
     * identifier is kept from the 401 logout, and the error body is parsed without null checks, so
     * an empty body ends in the catch and shows the connection-error toast.
     */
    private static void performRequestGenericWithUrl(String url, final Object model, final String identifier,
                                                     final Activity context, final Fragment fragment, int method,
                                                     Map<String, String> headers,
                                                     int timeout, final Object extra, boolean showLoader) {
        if (isConnectingToInternet(context)) {

            if (showLoader) {
                Utils.showProgressDialog((FragmentActivity) context);
            }
            makeJsonObjectRequest(
                    model,
                    url,
                    new CustomVolleyJsonListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            printResponse(identifier + "_RESPONSE", response);

                            Utils.dismissProgressDialog();

                            BaseModelResponse baseResponse = parseJsonObjectRequestResponse(response,
                                    BaseModelResponse.class, jsonRequest);

                            // Only "200" and "201" reach onSuccess; the fragment, when given, has
                            // priority over the Activity.
                            if (baseResponse.getResponse().getStatus().equalsIgnoreCase("200")
                                    || baseResponse.getResponse().getStatus().equalsIgnoreCase("201")) {
                                if (fragment != null) {
                                    if (fragment instanceof ConnectionCallbacks) {
                                        ((ConnectionCallbacks) fragment).onSuccess(identifier, response, extra);
                                    }
                                } else {
                                    if (context instanceof ConnectionCallbacks) {
                                        ((ConnectionCallbacks) context).onSuccess(identifier, response, extra);
                                    }
                                }

                            } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("426")) {
                                showVersionErrorDialog(context, baseResponse.getResponse().getMessage());
                            } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("401") && baseResponse.getResponse().getCode() == 77) {
                                Utils.logout(context);
                            } else {
                                String description = baseResponse.getResponse().getMessage();
                                if (description != null) {
                                    Utils.showToast(context.getApplicationContext(), description);
                                }
                            }
                        }

                    },
                    new CustomVolleyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Utils.dismissProgressDialog();

                            // onFail runs before the error body is read, as in
                            // performRequestGeneric.
                            if (fragment != null) {
                                if (fragment instanceof ConnectionCallbacks) {
                                    ((ConnectionCallbacks) fragment).onFail(identifier, error);
                                }
                            } else {
                                if (context instanceof ConnectionCallbacks) {
                                    ((ConnectionCallbacks) context).onFail(identifier, error);
                                }
                            }

                            try {
                                TrackManager.error(identifier, model, error);
                                Log.d(identifier + " Error to String", error.toString());
                                Log.d("Error - statusCode :", "" + error.networkResponse.statusCode);

                                String errorResponse = new String(error.networkResponse.data, "UTF-8");
                                Log.d("Error - errorJson:", errorResponse);

                                BaseModelResponse baseResponse = parseJsonObjectRequestResponse(errorResponse,
                                        BaseModelResponse.class, null);

                                if (baseResponse.getResponse().getStatus().equalsIgnoreCase("426")) {
                                    showVersionErrorDialog(context, baseResponse.getResponse().getMessage());
                                } else if (baseResponse.getResponse().getStatus().equalsIgnoreCase("401") && baseResponse.getResponse().getCode() == 77) {
                                    Utils.logout(context);
                                } else {
                                    String description = baseResponse.getResponse().getMessage();
                                    if (description != null) {
                                        Utils.showToast(context.getApplicationContext(), description);
                                    }
                                }
                            } catch (Exception e) {
                                Utils.showToast(context.getApplicationContext(),
                                        context.getString(R.string.connection_error));
                                e.printStackTrace();
                            }
                        }
                    },
                    headers,
                    timeout,
                    method,
                    identifier);

        } else {
            // Offline: a toast, then onDisconnected on the Fragment or the Activity.
            Utils.showToast(context.getApplicationContext(), context.getString(R.string.error_network_unreachable));
            if (fragment != null) {
                if (fragment instanceof ConnectionCallbacks) {
                    ((ConnectionCallbacks) fragment).onDisconnected(identifier);
                }
            } else {
                if (context instanceof ConnectionCallbacks) {
                    ((ConnectionCallbacks) context).onDisconnected(identifier);
                }
            }
        }
    }

    /**
     * Blocking POST that returns the suggestion data, or null on interruption, failure or timeout.
     * It must run off the main thread: Volley delivers results on the main looper, so blocking
     * there waits out the full three seconds and returns null. For a query "bike" the body is
     * {"search":"bike"}, sent with the caller's headers.
     */
    public static SearchFilterSuggestions performRequestSearchFilterSuggestions(Context context, String query, HashMap<String, String> headers ) {
        // Setup new empty JSON object and add a field named "search".
        JSONObject params = new JSONObject();
        try {
            params.put("search", query);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(context);

        // The service name comes from a string resource and is joined to the same base address as
        // the other requests.
        String url = ConnectionUtils.getPostUrlFromServiceName(context.getString(R.string.service_search_filter_suggestions));

        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        // The future serves as both the success and the error listener, so get either returns the
        // JSON or throws.
        CustomJsonObjectRequest request = new CustomJsonObjectRequest(POST, url, params, future, future, headers);

        queue.add(request);

        // Stays null when the wait is interrupted, fails or times out; null is then returned.
        JSONObject response = null;
        try {
            response = future.get(3, TimeUnit.SECONDS); // Blocks for at most 3 seconds.
        } catch (InterruptedException e) {
            Log.d("SEARCH_SUGGESTIONS", "interrupted");
        } catch (ExecutionException e) {
            // ExecutionException wraps the VolleyError, for example an HTTP error status; only a
            // tag is logged.
            Log.d("SEARCH_SUGGESTIONS", "execution");
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        // The queue is this call's own; stopping it ends its worker threads.
        queue.stop();
        if (response == null) {
            return null;
        }

        Log.d("SEARCH_SUGGESTIONS", response.toString());
        // The JSONObject branch is taken, so the request's response headers are copied onto the
        // result before getData is read.
        SearchFilterSuggestionsResponse searchFilterSuggestionsResponse = (SearchFilterSuggestionsResponse) ConnectionUtils.parseJsonObjectRequestResponse(response,
                SearchFilterSuggestionsResponse.class, request);

        return searchFilterSuggestionsResponse.getData();
    }




    public static void printResponse(String message, JSONObject jsonObject) {
        // Response logging is disabled
    }

    /**
     * A dialog cannot be shown from an application context, so nothing is shown unless context is
     * an Activity. Yes opens the store page for this app's package; No only closes the dialog.
     */
    public static void showVersionErrorDialog(final Context context, String description) {
        // Returns early instead of building a dialog on a non-Activity context.
        if (!(context instanceof Activity)) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(description).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Open Play store
                String packageName = context.getPackageName();
                try {
                    // The market scheme opens the store app directly on this package's page.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    // Used when no app handles the market scheme; the same package is then opened
                    // on the web store page.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
        // The listener does nothing extra; tapping a dialog button closes it by default.
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        builder.create().show();
    }


}
