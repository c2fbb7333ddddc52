/*
 * Wires the Edit numbers button, copies each location fix into the static Coordinates fields, and
 * on a shake sends the alert and an explicit ShakeReceiver broadcast. Each thing registered in
 * onCreate is released in onDestroy.
 */
package mahajan.bros.sahil.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

/**
 * Home screen; while it exists it keeps Coordinates current and listens for power presses and shakes.
 */
public class MainActivity extends Activity implements AccelerometerListener, LocationListener {

    PowerReceiver powerReceiver;
    AccelerometerManager accelerometerManager;
    LocationManager lm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.edit_numbers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Edit_Numbers.class));
            }
        });
        lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Both providers report to this activity, asking for updates about every 5000 ms with no
        // minimum distance, so whichever fix arrives last sets Coordinates.
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, this);
        lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, this);
        // Each press of the power button turns the screen off or on.
        powerReceiver = new PowerReceiver();
        // One receiver gets both actions, so it sees every change of screen state.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(powerReceiver, filter);
        // This activity is both context and listener, so shakes arrive in onShake below.
        accelerometerManager = new AccelerometerManager(this, this);
        accelerometerManager.start();
    }

    @Override
    protected void onDestroy() {
        // Released in reverse order of onCreate; leaving any registered would keep sending events
        // to a destroyed activity.
        accelerometerManager.stop();
        unregisterReceiver(powerReceiver);
        lm.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Static fields, so the last fix outlives this activity and other code reads it as
        // strings.
        Coordinates.latitude = String.valueOf(location.getLatitude());
        Coordinates.longitude = String.valueOf(location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onAccelerationChanged(float x, float y, float z) {

    }

    @Override
    public void onShake(float force) {
        // The alert is sent first, then ShakeReceiver is told through an explicit broadcast.
        Notification.getInstance().setContext(this).sendMessage();
        sendBroadcast(new Intent(this, ShakeReceiver.class));
    }
}
