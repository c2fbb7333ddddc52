/*
 * Base for one HTTP call: keeps method, URL and error listener, and leaves body, content type,
 * parsing and success delivery to subclasses, which RequestQueue and HurlStack call in turn.
 */
package mahajan.android.volley;

import java.util.Collections;
import java.util.Map;

public abstract class Request<T> {

    public interface Method {
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    /**
     * Each request gets its own policy, a 2500 ms timeout with one retry, unless a subclass
     * overrides getRetryPolicy.
     */
    private final RetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1);

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    public abstract String getBodyContentType();

    public abstract byte[] getBody();

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        // A request built with a null error listener throws NullPointerException here.
        errorListener.onErrorResponse(error);
    }
}
