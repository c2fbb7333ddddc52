/*
 * Runs one request over HTTP with the caller's extra headers and returns the Apache HttpResponse,
 * throwing on I/O or auth failure.
 */
package mahajan.android.volley.toolbox;

import java.io.IOException;
import java.util.Map;

import mahajan.android.volley.AuthFailureError;
import mahajan.android.volley.Request;

import org.apache.http.HttpResponse;

public interface HttpStack {


    HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError;
}
