/*
 * Broadcast receiver that only logs each broadcast it receives and does nothing else.
 */
package mahajan.bros.sahil.demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ShakeReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Phone","shake");
    }
}
