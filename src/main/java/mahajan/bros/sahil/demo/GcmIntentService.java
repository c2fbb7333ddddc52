/*
 * Handles each incoming push intent on the IntentService worker thread: it reads the message,
 * Latitude and Longitude extras, posts a notification whose tap opens ReceiveActivity with those
 * same three extras, and then releases the wake lock held through GCMBroadcastReceiver.
 */
package mahajan.bros.sahil.demo;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class GcmIntentService extends IntentService {

        /**
         * A fixed id, so each new notification replaces the previous one instead of stacking.
         */
        public static final int NOTIFICATION_ID = 1;
        Context context;

        private NotificationManager mNotificationManager;

        public GcmIntentService() {
            super("GcmIntentService");
           }

        @Override
        protected void onHandleIntent(Intent intent) {
            String msg = intent.getStringExtra("message");
            String latitude = intent.getStringExtra("Latitude");
            String longitude = intent.getStringExtra("Longitude");
            sendNotification(msg,latitude,longitude);

            // Release the wake lock provided by the WakefulBroadcastReceiver.
            GCMBroadcastReceiver.completeWakefulIntent(intent);
        }

        // Put the message into a notification and post it.
        private void sendNotification(String msg,String latitude,String longitude) {
            Log.d("in send notif", "helllppppppppp");

            mNotificationManager = (NotificationManager)
                    this.getSystemService(Context.NOTIFICATION_SERVICE);

            // The extras keep the keys of the incoming intent.
            Intent myIntent = new Intent(this, ReceiveActivity.class);
            myIntent.putExtra("message", msg);
            myIntent.putExtra("Latitude", latitude);
            myIntent.putExtra("Longitude", longitude);

            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, myIntent, Intent.FLAG_ACTIVITY_NEW_TASK);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.sosicon)
                            .setContentTitle(msg+" is in Danger")
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(msg+" is in Danger"))
                            .setContentText(msg+" is in Danger");

            mBuilder.setContentIntent(contentIntent);
            // The service's own context supplies the notification manager, so nothing depends on
            // an activity being open.
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
}
