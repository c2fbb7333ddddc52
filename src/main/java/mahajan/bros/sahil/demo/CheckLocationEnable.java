/*
 * Checks whether the GPS and network location providers are on and, if both are off, shows a
 * dialog whose Yes button opens the system location settings.
 */
package mahajan.bros.sahil.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Offers to open the location settings when neither GPS nor network location is on.
 */
public class CheckLocationEnable {

    /**
     * Used as the dialog's context and to start the settings screen, so it has to be a live
     * Activity.
     */
    Activity activity;

    public CheckLocationEnable(Activity activity) {
        this.activity = activity;
    }

    public void locationService() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider being on is enough to skip the dialog.
        if (!gps_enabled && !network_enabled) {
            new AlertDialog.Builder(activity)
                    .setMessage("Location is off. Open the location settings?")
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        // Runs when Yes is tapped; No has a null listener and just closes the
                        // dialog.
                        public void onClick(DialogInterface dialog, int which) {
                            // Only opens the settings screen; nothing here learns whether location
                            // was turned on, so a caller has to check again.
                            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    }).create().show();
        }
    }
}
