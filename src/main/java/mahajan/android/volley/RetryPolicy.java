/*
 * Supplies the current timeout and retry count, and retry may throw the error.
 */
package mahajan.android.volley;

public interface RetryPolicy {


    public int getCurrentTimeout();


    public int getCurrentRetryCount();


    public void retry(VolleyError error) throws VolleyError;
}
