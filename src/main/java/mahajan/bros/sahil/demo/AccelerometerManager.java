/*
 * Forwards every accelerometer reading to an AccelerometerListener and also reports a shake when
 * the total acceleration passes a multiple of Earth's gravity. lastShake throttles shakes; start
 * and stop register and unregister this object with the SensorManager.
 */
package mahajan.bros.sahil.demo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells the listener of each accelerometer reading, and of a shake past SHAKE_THRESHOLD g, once a second.
 */
public class AccelerometerManager implements SensorEventListener {

    static final float SHAKE_THRESHOLD = 2.5f;
    static final long SHAKE_INTERVAL_MS = 1000;

    SensorManager sensorManager;
    AccelerometerListener listener;
    /**
     * Zero at first, so the first strong reading always counts as a shake.
     */
    long lastShake;

    public AccelerometerManager(Context context, AccelerometerListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        listener.onAccelerationChanged(x, y, z);
        // Magnitude in g: a reading of (29.4, 0, 0) m/s² gives about 3.0, above 2.5; (14.7, 0, 0)
        // gives about 1.5 and is ignored, and a device at rest reads about 1.
        float force = (float) Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // Both must hold: a strong reading within 1000 ms of the last reported shake is dropped,
        // and lastShake moves only when a shake is reported.
        if (force > SHAKE_THRESHOLD && now - lastShake > SHAKE_INTERVAL_MS) {
            lastShake = now;
            listener.onShake(force);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
