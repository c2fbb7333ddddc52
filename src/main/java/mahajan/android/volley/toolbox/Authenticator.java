/*
 * Fetches an auth token and lets a given token be invalidated.
 */
package mahajan.android.volley.toolbox;

import mahajan.android.volley.AuthFailureError;

public interface Authenticator {

    String getAuthToken() throws AuthFailureError;

    void invalidateAuthToken(String accessToken);
}
