/*
 * Counts broadcasts in a static counter; the third within the reset window sends the push alert
 * and then calls the first contact.
 */
package mahajan.bros.sahil.demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

public class PowerReceiver extends BroadcastReceiver{
    static int count = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("POWER","PRESSED");
        count++;
        if(count==3){
            Notification.getInstance().setContext(context).sendNotification();
            Notification.getInstance().setContext(context).makeCall();

        }
        // Each receipt schedules its own reset to zero after 3000 ms, so receipts at 0, 1 and 2 s
        // reach 3 before the first reset fires.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                count = 0;
            }
        },3000);
    }
}
