/*
 * Callback for acceleration readings on three axes and for shake events with a force.
 */
package mahajan.bros.sahil.demo;

public interface AccelerometerListener {

    public void onAccelerationChanged(float x, float y, float z);

    public void onShake(float force);

}
