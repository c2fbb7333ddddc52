/*
 * Builds a RequestQueue that sends through HttpURLConnection and delivers results on the main
 * thread; each call makes a new queue with its own thread pool.
 */
package mahajan.android.volley.toolbox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import mahajan.android.volley.ExecutorDelivery;
import mahajan.android.volley.RequestQueue;

public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(new HurlStack(), new ExecutorDelivery(new Handler(Looper.getMainLooper())));
    }
}
