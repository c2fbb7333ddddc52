package mahajan.android.volley;

/**
 * The request could not be carried over the network.
 */
@SuppressWarnings("serial")
public class NetworkError extends VolleyError {

    public NetworkError() {

    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
