/*
 * Runs each added request on a cached thread pool: the HttpStack sends it, performRequest turns
 * the status into a NetworkResponse or an error, the request parses the body, and the
 * ResponseDelivery posts the outcome. Timeouts go back through the request's RetryPolicy; every
 * other failure ends the attempt at once.
 */
package mahajan.android.volley;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import mahajan.android.volley.toolbox.HttpStack;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Performs each added request on a worker thread and posts its result through the delivery.
 */
public class RequestQueue {

    private final HttpStack stack;
    private final ResponseDelivery delivery;
    /**
     * A cached pool makes a new thread when none is idle, so requests run side by side with no set
     * order.
     */
    private final Executor executor = Executors.newCachedThreadPool();

    public RequestQueue(HttpStack stack, ResponseDelivery delivery) {
        this.stack = stack;
        this.delivery = delivery;
    }

    public void add(final Request<?> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing runs here on the worker thread; only the listener call moves to the
                    // delivery's thread.
                    delivery.postResponse(request, request.parseNetworkResponse(performRequest(request)));
                } catch (VolleyError error) {
                    // A VolleyError from sending or from the retry policy skips parsing and goes
                    // to the error listener.
                    delivery.postError(request, error);
                }
            }
        });
    }

    /**
     * Tries again while the request's RetryPolicy allows after a timeout; other failures end it.
     */
    NetworkResponse performRequest(Request<?> request) throws VolleyError {
        while (true) {
            try {
                // No extra headers are passed, so the stack sends only the request's own
                // getHeaders.
                HttpResponse httpResponse = stack.performRequest(request, Collections.<String, String>emptyMap());
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // A missing entity becomes an empty array, so parsers never get null data.
                byte[] data = httpResponse.getEntity() == null ? new byte[0]
                        : EntityUtils.toByteArray(httpResponse.getEntity());
                NetworkResponse response = new NetworkResponse(statusCode, data);
                // Checked before the range test so 401 and 403 come out as AuthFailureError, not
                // ServerError.
                if (statusCode == 401 || statusCode == 403) {
                    throw new AuthFailureError(response);
                }
                // Any other status outside 200 to 299, for example 400 or 500, becomes a
                // ServerError carrying the body.
                if (statusCode < 200 || statusCode > 299) {
                    throw new ServerError(response);
                }
                return response;
            } catch (SocketTimeoutException e) {
                // Returns normally while retries remain, so the loop sends again; past the limit
                // it throws TimeoutError out of performRequest.
                request.getRetryPolicy().retry(new TimeoutError());
            } catch (IOException e) {
                // SocketTimeoutException is an IOException, so its catch must come first; any
                // other I/O failure, such as a refused connection, ends with NoConnectionError.
                throw new NoConnectionError(e);
            }
        }
    }
}
