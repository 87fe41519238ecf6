package cn.callalin.android.core.location;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.HandlerThread;
import android.os.Looper;

import app.inquiry.area.CityAreaLookup;
import app.location.CityLocationManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.selectcity.Area;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Locale;

/**
 * The device's position: a fresh fix on request, the last fix kept in memory and on disk.
 */
public class LocationUtils {
    private static final String TAG = "LocationUtils";
    private static final String PREF_NAME = "callalin_location";
    private static final String KEY_LAST = "last_location";
    private static final long DEFAULT_TIMEOUT_MS = 5000L;

    private static volatile LocationInfo lastLocation;

    /**
     * Longitude and latitude of a converted coordinate.
     */
    public static class Coordinate {
        private final double longitude;
        private final double latitude;

        public Coordinate(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }

    public static boolean isLocationEnabled() {
        LocationManager manager = manager();
        return manager != null && (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    /**
     * The last known fix, read from disk when this process has none yet; null when never located.
     */
    public static LocationInfo getLastLocation() {
        if (lastLocation == null) {
            String json = prefs().getString(KEY_LAST, null);
            if (json != null) {
                lastLocation = JSON.parseObject(json, LocationInfo.class);
            }
        }
        return lastLocation;
    }

    public static LocationInfo getCachedLocation() {
        return getLastLocation();
    }

    /**
     * A fresh fix within the default time, else the last one.
     */
    public static LocationInfo getCurrentLocation() {
        LocationInfo location = requestLocation(DEFAULT_TIMEOUT_MS);
        return location != null ? location : getLastLocation();
    }

    public static LocationInfo getLocation(long timeoutMs) {
        return requestLocation(timeoutMs);
    }

    /**
     * Waits up to timeoutMs for a fix from the network or GPS provider; null without permission,
     * provider or fix. Not to be called on the main thread.
     */
    public static LocationInfo requestLocation(long timeoutMs) {
        Context context = CallalinConfig.getContext();
        LocationManager manager = manager();
        if (manager == null || Looper.myLooper() == Looper.getMainLooper()
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                : manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
        if (provider == null) {
            return null;
        }
        final Location[] fix = new Location[1];
        final Object lock = new Object();
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        final Looper looper = thread.getLooper();
        android.location.LocationListener listener = null;
        try {
            manager.requestSingleUpdate(provider, listener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    synchronized (lock) {
                        fix[0] = location;
                    }
                    looper.quit();
                }

                @Override
                public void onStatusChanged(String p, int status, android.os.Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                    looper.quit();
                }
            }, looper);
            new android.os.Handler(looper).postDelayed(new Runnable() {
                @Override
                public void run() {
                    looper.quit();
                }
            }, timeoutMs);
            thread.join();
        } catch (SecurityException | InterruptedException e) {
            looper.quit();
            LogUtils.debugThrowable(TAG, e);
        }
        if (listener != null) {
            manager.removeUpdates(listener);
        }
        Location location;
        synchronized (lock) {
            location = fix[0];
        }
        if (location == null) {
            return null;
        }
        LocationInfo info = toInfo(context, location);
        lastLocation = info;
        prefs().edit().putString(KEY_LAST, JSON.toJSONString(info)).apply();
        return info;
    }

    private static LocationInfo toInfo(Context context, Location location) {
        LocationInfo info = new LocationInfo();
        info.setLatitude(location.getLatitude());
        info.setLongitude(location.getLongitude());
        info.setRadius(location.getAccuracy());
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                info.setProvince(address.getAdminArea());
                info.setCityName(address.getLocality());
                // The city's code from the shipped areas; the lookup leaves out the app's current
                // city, whose code the city manager holds.
                Area area = CityAreaLookup.getInstance().findAreaByName(address.getLocality());
                if (area != null) {
                    info.setCityCode(area.getAreaCode());
                } else if (address.getLocality() != null
                        && address.getLocality().replaceAll("市$", "").equals(CityLocationManager.getInstance().getShortCityName())) {
                    info.setCityCode(CityLocationManager.getInstance().getCityCode());
                }
                info.setDistrict(address.getSubLocality());
                info.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable(TAG, e);
        }
        return info;
    }

    private static LocationManager manager() {
        return (LocationManager) CallalinConfig.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
