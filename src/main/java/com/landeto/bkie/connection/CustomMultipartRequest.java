/*
 * Builds a whole multipart/form-data body in memory from one file on disk and POSTs it through
 * Volley. getBody writes the part header, copies the file in 8 KB chunks while posting progress to
 * the main looper, then closes the boundary. parseNetworkResponse decodes the reply into a String
 * using the response charset and stores the headers, and deliverResponse hands that String to the
 * listener.
 */
package com.landeto.bkie.connection;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.Map;

/**
 * POSTs one file as multipart/form-data (field "file") with the given headers. Progress is reported
 * while the body is written; the response body is delivered as a String and the response headers
 * are kept in responseHeaders.
 */
public class CustomMultipartRequest extends Request<String> {

    /**
     * Upload progress: bytes of the file written so far and the percentage of fileLength.
     */
    public interface MultipartProgressListener {

        void transferred(long transferredBytes, int progress);
    }

    /**
     * Becomes the part's name attribute in the Content-Disposition line.
     */
    private static final String FILE_FIELD = "file";
    /**
     * Multipart framing needs CRLF line endings, not a bare newline.
     */
    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    private final String filePath;
    private final Map<String, String> headers;
    private final Response.Listener<String> listener;
    private final MultipartProgressListener progressListener;
    /**
     * Expected total size in bytes. It is used only as the denominator of the progress percentage.
     */
    private final long fileLength;
    private final String identifier;
    /**
     * Chosen once at construction, so the Content-Type header and every delimiter in getBody use
     * the same value.
     */
    private final String boundary = "BkieBoundary" + System.currentTimeMillis();
    /**
     * Bound to the main looper, so posted progress callbacks run on the UI thread whichever thread
     * builds the body.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set in parseNetworkResponse; stays null when no response has been parsed.
     */
    public Map<String, String> responseHeaders;

    public CustomMultipartRequest(String url,
                                  String filePath,
                                  Map<String, String> headers,
                                  Response.Listener<String> listener,
                                  Response.ErrorListener errorListener,
                                  MultipartProgressListener progressListener,
                                  long fileLength,
                                  String identifier) {
        super(Method.POST, url, errorListener);
        this.filePath = filePath;
        this.headers = headers;
        this.listener = listener;
        this.progressListener = progressListener;
        this.fileLength = fileLength;
        this.identifier = identifier;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returned exactly as given, with no fallback to Volley's defaults, unlike
        // CustomJsonObjectRequest.
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        File file = new File(filePath);
        // Guessed from the file name's extension only; the file's bytes are not inspected.
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        if (contentType == null) {
            contentType = "application/octet-stream";
        }

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // Part layout: the delimiter line, Content-Disposition, Content-Type, a blank line,
            // the raw bytes, CRLF, and finally the closing delimiter with two trailing hyphens.
            body.write(ascii(TWO_HYPHENS + boundary + LINE_END));
            // Encoded as UTF-8 because the file name can contain non-ASCII characters; every other
            // header line is plain ASCII.
            body.write(utf8("Content-Disposition: form-data; name=\"" + FILE_FIELD
                    + "\"; filename=\"" + file.getName() + "\"" + LINE_END));
            body.write(ascii("Content-Type: " + contentType + LINE_END));
            body.write(ascii(LINE_END));

            // Every call rereads the file from the start and reports progress from zero again.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long transferred = 0;
                int read;
                // read returns -1 at end of file. A short read is written only up to read bytes,
                // so the last partial chunk adds no stale buffer contents.
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                    transferred += read;
                    // Called once per chunk. A 20000-byte file posts three updates: 8192, 16384
                    // and 20000.
                    reportProgress(transferred);
                }
            } finally {
                // Closed in finally, so a failed read does not leave the file open.
                in.close();
            }

            // This CRLF ends the file data; the closing delimiter that follows belongs to the
            // framing, not to the content.
            body.write(ascii(LINE_END));
            body.write(ascii(TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END));
        } catch (IOException e) {
            // Tagged with the caller's identifier, so failures of different uploads can be told
            // apart in the log.
            Log.e(identifier + "_MULTIPART", "Could not read " + filePath, e);
            // getBody may only throw AuthFailureError; Volley hands it to the error listener like
            // any other VolleyError (without a networkResponse).
            throw new AuthFailureError("Could not read the file to upload: " + e.getMessage());
        }
        return body.toByteArray();
    }

    /**
     * The body is written on Volley's network thread; progress is handed to the main thread, where
     * the other listeners run.
     */
    private void reportProgress(final long transferred) {
        if (progressListener == null) {
            return;
        }
        // Integer division truncates: 16384 of 20000 bytes gives 81. The result is right only when
        // fileLength is the file's real size, and fileLength must be positive once any byte has
        // been read.
        final int progress = (int) (transferred * 100 / fileLength);
        // transferred and progress are final copies, so later chunks cannot change what an already
        // posted update reports.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressListener.transferred(transferred, progress);
            }
        });
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        responseHeaders = response.headers;
        String body;
        try {
            // Uses the charset named in the Content-Type header, or UTF-8 when the header names
            // none.
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform's default charset.
            body = new String(response.data);
        }
        // The cache entry is derived from the response headers, so Volley's caching rules apply to
        // this reply.
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this on its delivery thread, which is the main thread in a default queue.
        listener.onResponse(response);
    }

    private static byte[] ascii(String s) throws UnsupportedEncodingException {
        // Named encodings keep UnsupportedEncodingException in the signature; it is an
        // IOException, so getBody's catch covers it.
        return s.getBytes("US-ASCII");
    }

    private static byte[] utf8(String s) throws UnsupportedEncodingException {
        return s.getBytes("UTF-8");
    }
}
