/*
 * Network error subtype, built with or without an underlying cause.
 */
package mahajan.android.volley;

public class NoConnectionError extends NetworkError {

    public  NoConnectionError() {

    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
