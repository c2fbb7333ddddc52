/*
 * Moves results from worker threads onto the thread behind a given Handler, where the request's
 * success or error listener is called and then an optional follow-up Runnable.
 */
package mahajan.android.volley;

import android.os.Handler;

/**
 * Hands responses and errors to the request's listeners on the handler's thread.
 */
public class ExecutorDelivery implements ResponseDelivery {

    private final Handler handler;

    public ExecutorDelivery(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        postResponse(request, response, null);
    }

    @Override
    public void postResponse(final Request<?> request, final Response<?> response, final Runnable runnable) {
        // The work is queued on the handler's Looper, so listeners run there and never on the
        // worker thread that called this.
        handler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                // A null error means success; the unchecked cast lets a wildcard-typed result
                // reach deliverResponse.
                if (response.error == null) {
                    ((Request<Object>) request).deliverResponse(response.result);
                } else {
                    request.deliverError(response.error);
                }
                // The extra Runnable runs only after the listener has returned.
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public void postError(Request<?> request, VolleyError error) {
        // Wrapping the error in a Response lets both paths share one posting route.
        postResponse(request, Response.error(error));
    }
}
