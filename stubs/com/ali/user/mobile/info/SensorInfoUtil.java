/*
 * Stand-in for the security SDK's sensor inventory of the device report, written for this app:
 * whether the device has each kind of sensor, from the SensorManager.
 */
package com.ali.user.mobile.info;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public class SensorInfoUtil {

    private static boolean has(int type) {
        Context context = DataProviderFactory.getApplicationContext();
        SensorManager manager = context != null ? (SensorManager) context.getSystemService(Context.SENSOR_SERVICE) : null;
        return manager != null && manager.getDefaultSensor(type) != null;
    }

    public static boolean hasGravitySensor() {
        return has(Sensor.TYPE_GRAVITY);
    }

    public static boolean hasGyroscopeSensor() {
        return has(Sensor.TYPE_GYROSCOPE);
    }

    public static boolean hasLightSensor() {
        return has(Sensor.TYPE_LIGHT);
    }

    public static boolean hasLinearAccelerationSensor() {
        return has(Sensor.TYPE_LINEAR_ACCELERATION);
    }

    public static boolean hasMagneticFieldSensor() {
        return has(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public static boolean hasProximitySensor() {
        return has(Sensor.TYPE_PROXIMITY);
    }

    public static boolean hasTemperatureSensor() {
        return has(Sensor.TYPE_AMBIENT_TEMPERATURE);
    }

    public static boolean hasPressureSensor() {
        return has(Sensor.TYPE_PRESSURE);
    }
}
