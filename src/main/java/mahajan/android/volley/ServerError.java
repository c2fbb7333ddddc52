/*
 * Volley error subtype that can carry the network response it came from.
 */
package mahajan.android.volley;

public class ServerError extends VolleyError {


    public ServerError(NetworkResponse networkResponse) {
        super(networkResponse);

    }

    public ServerError() {}

}
