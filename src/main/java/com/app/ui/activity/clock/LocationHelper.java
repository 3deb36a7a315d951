/*
 * Static helpers for reverse geocoding, distance maths and one shared location subscription.
 * startLocationUpdates keeps one LocationManager, one callback and one listener in static fields.
 * The listener reads the stored callback afresh on each platform event, so a new start replaces
 * the earlier subscriber. stopLocationUpdates clears all three. Updates are delivered on the main
 * looper.
 */
package com.app.ui.activity.clock;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.util2.ToastHelper;

public class LocationHelper {
    /**
     * Non-null while a subscription may be active; startLocationUpdates uses it to decide whether
     * to stop the old one first.
     */
    private static LocationManager locationManager;
    private static LocationCallback callback;
    private static GpsLocationListener locationListener;

    /**
     * Read by the listener on every event, so events that arrive after stopLocationUpdates find
     * null and are dropped.
     */
    static LocationCallback getCallback() {
        return callback;
    }

    /**
     * Asks for at most one result and returns it, or null when the geocoder finds none or throws
     * IOException.
     */
    public static Address reverseGeocode(Context context, double lat, double lng) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addressList = geocoder.getFromLocation(lat, lng,1);
            if (addressList != null && addressList.size() > 0) {
                return addressList.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Great-circle distance in metres, rounded to four decimals
    public static double calculateDistance(double lon1, double lat1, double lon2, double lat2) {
        // Haversine formula on a sphere of the equatorial radius. Longitude comes before latitude
        // in the parameters. For example, points one degree of longitude apart on the equator give
        // 6378137 × π/180 ≈ 111319.4908.
        double EARTH_RADIUS = 6378137.0;
        double radiusLat1 = toRadians(lat1);
        double radiusLat2 = toRadians(lat2);
        double radiuMinus = radiusLat1 - radiusLat2;
        // latMinus holds the longitude difference, and radiuMinus the latitude difference.
        double latMinus = toRadians(lon1) - toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(radiuMinus / 2), 2)
                + Math.cos(radiusLat1) * Math.cos(radiusLat2)
                * Math.pow(Math.sin(latMinus / 2), 2)));
        s = s * EARTH_RADIUS;
        // Multiplies by 10000, rounds to a long, and divides back, which keeps four decimals.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    /**
     * True when either the network or the GPS provider is on; GPS alone is enough.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private static double toRadians(double x) {
        return x * Math.PI / 180;
    }

    @SuppressLint("NewApi")
    public static boolean startLocationUpdates(Context context, long minTime, long minDistance, LocationCallback locationCallback) {
        // A null callback returns false before any permission check or state change.
        if (locationCallback == null)
            return false;
        // Only when neither fine nor coarse permission is granted does it request both with
        // request code 1 and return false. The context must then be an Activity, or the cast
        // throws.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION },1);
            return false;
        }
        // The old subscription is removed first, and that also nulls the listener, so a fresh
        // listener is created below.
        if (locationManager != null)
            stopLocationUpdates();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The manager and callback are stored before the services check, so they stay set even
        // when that check returns false.
        callback = locationCallback;
        if (!LocationHelper.isLocationEnabled(context)) {
            ToastHelper.getInstance().show("无法定位，请打开定位服务");
            return false;
        }
        if (locationListener == null)
            locationListener = new GpsLocationListener();
        // The last network fix, if there is one, goes to the callback right away, before any live
        // update.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null)
            locationCallback.onLastKnownLocation(location);
        List<String> providers = locationManager.getAllProviders();
        // Every enabled provider except the passive one is subscribed with the same listener.
        // minDistance is widened from long to the platform's float.
        for (String provider : providers) {
            if (!provider.equals(LocationManager.PASSIVE_PROVIDER)) {
                if (locationManager.isProviderEnabled(provider))
                    locationManager.requestLocationUpdates(provider, minTime, minDistance, locationListener, Looper.getMainLooper());
            }
        }
        return true;
    }

    /**
     * Can be called when nothing is running; each field is cleared only if it is set.
     */
    public static void stopLocationUpdates() {
        callback = null;
        if (locationManager != null) {
            if (locationListener != null) {
                locationManager.removeUpdates(locationListener);
                locationListener = null;
            }
            locationManager = null;
        }
    }

    /**
     * Forwards each platform event to the stored callback, if there is one.
     */
    private static class GpsLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (LocationHelper.getCallback() != null){
                LocationHelper.getCallback().onLocationChanged(location);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (LocationHelper.getCallback() != null){
                LocationHelper.getCallback().onProviderDisabled(provider);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (LocationHelper.getCallback() != null){
                LocationHelper.getCallback().onProviderEnabled(provider);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (LocationHelper.getCallback() != null){
                LocationHelper.getCallback().onStatusChanged(provider, status, extras);
            }
            // Logs the status after forwarding it; other status values log nothing.
            switch (status) {
                case LocationProvider.AVAILABLE:
                    Log.d("onStatusChanged", "当前GPS状态为可见状态");
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    Log.d("onStatusChanged", "当前GPS状态为服务区外状态");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.d("onStatusChanged", "当前GPS状态为暂停服务状态");
                    break;
            }
        }
    }

    /**
     * Subscriber contract; onLastKnownLocation fires at most once per start, from inside
     * startLocationUpdates.
     */
    public interface LocationCallback {
        void onLocationChanged(Location location);

        void onLastKnownLocation(Location location);

        void onProviderDisabled(String provider);

        void onProviderEnabled(String provider);

        void onStatusChanged(String provider, int status, Bundle extras);
    }
}
