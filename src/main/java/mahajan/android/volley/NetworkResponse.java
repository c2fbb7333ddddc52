/*
 * Pairs a reply's HTTP status code with its raw body bytes.
 */
package mahajan.android.volley;

public class NetworkResponse {

    public final int statusCode;

    public final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
