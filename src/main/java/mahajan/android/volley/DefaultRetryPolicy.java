/*
 * Counts retries against a fixed limit and gives the same timeout on every attempt, so later
 * attempts wait no longer than the first.
 */
package mahajan.android.volley;

/**
 * Allows maxNumRetries more attempts after the first, each with the same timeout.
 */
public class DefaultRetryPolicy implements RetryPolicy {

    private final int currentTimeoutMs;
    private final int maxNumRetries;
    /**
     * Starts at zero and only retry() raises it; nothing resets it, so a policy shared by several
     * requests counts across all of them.
     */
    private int currentRetryCount;

    public DefaultRetryPolicy(int timeoutMs, int maxNumRetries) {
        this.currentTimeoutMs = timeoutMs;
        this.maxNumRetries = maxNumRetries;
    }

    @Override
    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return currentRetryCount;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        currentRetryCount++;
        // With maxNumRetries 1, the first retry makes the count 1 and returns; the second makes it
        // 2 and rethrows the error.
        if (currentRetryCount > maxNumRetries) {
            throw error;
        }
    }
}
