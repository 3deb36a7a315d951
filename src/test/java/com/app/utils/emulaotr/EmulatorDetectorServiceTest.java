/*
 * Checks that the magnetometer sampling service registers as a sensor listener when it is created.
 * It also checks that the service keeps listening while events arrive inside its first window, and
 * removes itself once an event comes after that window. The same prebuilt event is delivered
 * twice, before and after a real-time sleep.
 */
package com.app.utils.emulaotr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import testsupport.AppTestRunner;

/** Background: EmulatorDetectorService samples the magnetometer for its first 500 ms, then stops listening. */
@RunWith(AppTestRunner.class)
public class EmulatorDetectorServiceTest {
    @Test
    public void listensOnlyUntilTheVerdict() throws InterruptedException {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The shadow sensor manager has no magnetic-field sensor until one is added here, and both
        // the event builder and the service need one.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // built first: the service's 500 ms window starts when the service is built
        SensorEvent event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), new float[] {1f, 2f, 3f}).build();
        EmulatorDetectorService service = Robolectric.buildService(EmulatorDetectorService.class).create().get();
        // Registration happens in create(), so the listener is already present before any event is
        // sent.
        assertTrue(shadowOf(sensors).hasListener(service));

        // This delivery falls inside the window, so the service must still be listening
        // afterwards.
        service.onSensorChanged(event);
        assertTrue(shadowOf(sensors).hasListener(service));

        Thread.sleep(600); // the window runs on the wall clock
        service.onSensorChanged(event);
        // The 600 ms sleep passes the 500 ms window, so this second delivery is the one that ends
        // sampling and unregisters the service.
        assertFalse(shadowOf(sensors).hasListener(service));
    }
}
