/*
 * Decides whether the device has a working magnetometer by sampling it. onCreate registers this
 * service for TYPE_MAGNETIC_FIELD events, and onSensorChanged collects x, y and z readings during
 * the first 500 ms after the service object is constructed. The first event outside that window
 * triggers a single verdict, and the listener is then unregistered. The device counts as an
 * emulator when any axis has fewer than two samples or when all samples of an axis are identical.
 * isEmulator starts true and keeps that value if no manager exists or no late event arrives.
 */
package com.app.utils.emulaotr;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class EmulatorDetectorService extends Service implements SensorEventListener {

    private SensorManager sensorManager; //传感器管理对象
    private final IBinder binder = new LocalBinder();
    private boolean isEmulator = true;
    private List<Float> xValues = new ArrayList<>();
    private List<Float> yValues = new ArrayList<>();
    private List<Float> zValues = new ArrayList<>();
    /**
     * Set when the service object is constructed, not when the listener is registered, so the 500
     * ms window also covers the time until onCreate runs.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Guards the verdict so that it is reached only once, even if more events arrive afterwards.
     */
    private int checkCount = 0;


    public class LocalBinder extends Binder {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        //实例化服务管理
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Without a SensorManager no listener is registered, so onSensorChanged never runs and
        // isEmulator stays true.
        if (sensorManager == null) {
            isEmulator = true;
                return;
             }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        //注册监听事件（监听器，传感器，传感器事件延迟）
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册传感器监听事件
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {

    }
    @Override
    public void onSensorChanged(SensorEvent event) {

        // Only magnetic-field events inside the window are stored. Anything else, including a
        // magnetic event after 500 ms, falls through to the verdict branch.
        if (System.currentTimeMillis() - startTime <= 500
                && event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

            xValues.add(event.values[0]);
            yValues.add(event.values[1]);
            zValues.add(event.values[2]);
        } else {
            if (checkCount == 0){
                checkCount++;
                // The size checks come first in this short-circuit chain, so the flat checks never
                // run on lists with zero or one sample.
                if (xValues.size() <= 1
                        || yValues.size() <= 1
                        || zValues.size() <= 1
                        || isXFlat()
                        || isYFlat()
                        || isZFlat()) {
                    isEmulator = true;
                } else {
                    isEmulator = false;
                }
                //取消注册传感器监听事件
                sensorManager.unregisterListener(this);
            }
        }
    }

    /**
     * An axis is flat when its absolute deviations from the average sum to exactly 0.0f. Example: samples
     * 5, 5, 5 average 5 and total 0.
     */
    private boolean isXFlat() {
        float xAve;
        float xCount = 0.0f;
        for (Float value : xValues) {
            xCount += value;
        }
        xAve = xCount / this.xValues.size();

        // Exact equality means that any float difference between samples, however small, makes the
        // axis count as varying.
        float xTotal = 0L;
        for (Float value : xValues) {
            xTotal += Math.abs(value - xAve);
        }
        return xTotal == 0.0f;
    }

    /**
     * Same test as isXFlat, applied to the y samples.
     */
    private boolean isYFlat() {
        float yAve;
        float yCount = 0.0f;
        for (Float value : yValues) {
            yCount += value;
        }
        yAve = yCount / this.yValues.size();

        float yTotal = 0L;
        for (Float value : yValues) {
            yTotal += Math.abs(value - yAve);
        }

        return yTotal == 0.0f;
    }

    /**
     * Same test as isXFlat, applied to the z samples.
     */
    private boolean isZFlat() {
        float zAve;
        float zCount = 0.0f;
        for (Float value : zValues) {

            zCount += value;
        }
        zAve = zCount / this.zValues.size();

        float zTotal = 0L;
        for (Float value : zValues) {
            zTotal += Math.abs(value - zAve);
        }

        return zTotal == 0.0f;
    }

}
