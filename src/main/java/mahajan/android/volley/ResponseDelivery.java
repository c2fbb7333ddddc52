/*
 * Hands a request's response, optionally with a follow-up Runnable, or its error, on to listeners.
 */
package mahajan.android.volley;

public interface ResponseDelivery {

    void postResponse(Request<?> request, Response<?> response);

    void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    void postError(Request<?> request, VolleyError error);
}
