/*
 * Error raised for a 401 or 403 reply, keeping that NetworkResponse.
 */
package mahajan.android.volley;

@SuppressWarnings("serial")
public class AuthFailureError extends VolleyError {

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
