/*
 * Reads the device accelerometer through one shared instance. start registers it with the sensor
 * service at game rate and stop unregisters it. Each sensor event stores its y value, which getY
 * returns until the next event.
 */
package dormerix.project_gameplay;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The device's accelerometer, listened to while the activity is resumed.
 */
public class AndroidAccelerometer implements SensorEventListener {
	private static AndroidAccelerometer instance = new AndroidAccelerometer();

	private SensorManager sensorManager;
	private boolean active = false;
	private float y = 0;

	public static AndroidAccelerometer getInstance() {
		return instance;
	}

	public void start(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Active only when the device has an accelerometer and registration succeeded; otherwise
		// getY keeps its last value, 0 at first.
		active = sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void stop() {
		if (sensorManager != null)
			sensorManager.unregisterListener(this);
		// Called before start, this only clears the flag, since sensorManager is still null.
		active = false;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * The last reading along the device's y axis (m/s^2); in landscape it tilts left/right.
	 */
	public float getY() {
		return y;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[1] is the acceleration along the device's y axis; x and z are not kept.
		y = event.values[1];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
