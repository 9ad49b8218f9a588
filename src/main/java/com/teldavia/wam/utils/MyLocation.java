/*
 * Gets a single location fix for a caller-supplied LocationResult callback. getLocation checks
 * which of the GPS and network providers are enabled and registers a listener on each one whose
 * permission is granted. Whichever listener fires first passes its fix to the callback and
 * unregisters both listeners. GetLastLocation is a TimerTask alternative: it unregisters both
 * listeners and reports the newer of the two last known fixes, or null. It reads the flags and the
 * manager that getLocation sets.
 */
package com.teldavia.wam.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.TimerTask;

public class MyLocation
{
    /**
     * Used for the system service lookup and for every permission check.
     */
    Context context;
    LocationManager locationManager;
    /**
     * Replaced on each getLocation call; the listeners and GetLastLocation deliver to whichever
     * callback was stored last.
     */
    LocationResult locationResult;
    /**
     * Written by getLocation and read later by GetLastLocation to decide which providers to query.
     */
    boolean gps_enabled = false;
    boolean network_enabled = false;

    public MyLocation(Context context)
    {
        this.context = context;
    }

    /**
     * Returns true when a provider is enabled and no SecurityException is thrown, even if neither
     * permission check passes and nothing gets registered. Returns false when both providers are
     * off.
     */
    public boolean getLocation(LocationResult result)
    {
        // I use LocationResult callback class to pass location value from MyLocation to user code.
        this.locationResult = result;
        // The manager is fetched once and reused on later calls.
        if (locationManager == null)
        {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        // exceptions will be thrown if provider is not permitted.
        try{gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);}catch(Exception ex){ex.printStackTrace();}
        // If isProviderEnabled throws, the flag keeps its previous value: false at first, or the
        // result of an earlier call.
        try{network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);}catch(Exception ex){ex.printStackTrace();}

        boolean started;
        if (gps_enabled || network_enabled)
        {
            try
            {
                // A minimum time and distance of 0 means updates come as often as the provider
                // produces them.
                if (gps_enabled && hasGpsPermission())
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
                if (network_enabled && hasNetworkPermission())
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);

                started = true;
            }
            catch (SecurityException e)
            {
                Log.e("Location", Log.getStackTraceString(e));
                started = false;
            }

        }
        else
        {
            started =  false;
        }
        return started;
    }

    public boolean hasGpsPermission()
    {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public boolean hasNetworkPermission()
    {
        // Either fine or coarse permission is enough for the network provider, while
        // hasGpsPermission accepts only fine.
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Delivers the first GPS fix, then unregisters both listeners so the callback fires only once.
     */
    LocationListener locationListenerGps = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            try
            {
                if (hasGpsPermission())
                {
                    locationResult.gotLocation(location);
                    // Both removals are needed, otherwise the network listener could deliver a
                    // second fix later.
                    locationManager.removeUpdates(this);
                    locationManager.removeUpdates(locationListenerNetwork);
                }
            }
            catch (SecurityException e)
            {
                Log.e("Location", Log.getStackTraceString(e));
            }
        }
        @Override
        public void onProviderDisabled(String provider) {}
        @Override
        public void onProviderEnabled(String provider) {}
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    LocationListener locationListenerNetwork = new LocationListener()
    {
        @Override
        public void onLocationChanged(Location location)
        {
            try
            {
                // If neither location permission is granted, the fix is ignored and both listeners
                // stay registered.
                if (hasNetworkPermission())
                {
                    locationResult.gotLocation(location);
                    locationManager.removeUpdates(this);
                    locationManager.removeUpdates(locationListenerGps);
                }
            }
            catch (SecurityException e)
            {
                Log.e("Location", Log.getStackTraceString(e));
            }
        }
        @Override
        public void onProviderDisabled(String provider) {}
        @Override
        public void onProviderEnabled(String provider) {}
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    /**
     * Expects getLocation to have run first; otherwise the manager and callback are still null.
     */
    class GetLastLocation extends TimerTask
    {
        @Override
        public void run()
        {
            Location net_loc = null, gps_loc = null;
            try
            {
                // When no location permission is granted, both locations stay null and the
                // callback receives null.
                if (hasGpsPermission() || hasNetworkPermission())
                {
                    locationManager.removeUpdates(locationListenerGps);
                    locationManager.removeUpdates(locationListenerNetwork);

                    //if gps is enabled then get the last location based on gps
                    if (gps_enabled && hasGpsPermission())
                        gps_loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    //if network provider is enabled then get the last location based on network
                    if (network_enabled && hasNetworkPermission())
                        net_loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
            catch (SecurityException e)
            {
                Log.e("Location", Log.getStackTraceString(e));
            }

            //when gps location is not empty and network location is empty then return the gps location
            if (gps_loc != null && net_loc == null)
            {
                locationResult.gotLocation(gps_loc);
                return;
            }
            //when gps location is empty and network location is not empty then return the network location
            if (gps_loc == null && net_loc != null)
            {
                locationResult.gotLocation(net_loc);
                return;
            }
            //when both the location are not empty then compare the time of two location and return the most recent location
            if (gps_loc != null && net_loc != null)
            {
                // The newer fix wins by timestamp: a GPS time of 1000 against a network time of
                // 2000 reports the network fix. Equal times also choose network, because the test
                // is strictly greater.
                if (gps_loc.getTime() > net_loc.getTime())
                    locationResult.gotLocation(gps_loc);
                else
                    locationResult.gotLocation(net_loc);
                return;
            }
            //when both the locations are empty then return a null location
            locationResult.gotLocation(null);
        }
    }

    /**
     * Callers subclass this to receive the fix; gotLocation can be called with null from
     * GetLastLocation.
     */
    public static abstract class LocationResult
    {
        public abstract void gotLocation(Location location);
    }
}
