package mahajan.android.volley;

/**
 * The server refused the request's credentials (status 401 or 403).
 */
@SuppressWarnings("serial")
public class AuthFailureError extends VolleyError {

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
