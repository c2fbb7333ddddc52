/*
 * Error for network failures, with or without an underlying cause.
 */
package mahajan.android.volley;

@SuppressWarnings("serial")
public class NetworkError extends VolleyError {

    public NetworkError() {

    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
