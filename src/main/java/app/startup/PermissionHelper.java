/*
 * Reads the device's last known location once through a Google API client that uses the fused
 * location API. It stores latitude and longitude as strings in preferences. A single instance,
 * created lazily from the application context, owns the client. init starts the connection, and
 * onConnected reads the location and then disconnects on every path through it. Connection
 * suspension and connection failure are only logged.
 */
package app.startup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.sun.common.core.App;

import app.analytics.Analytics;
import app.util.PrefsUtils;
import com.tools.log.Logger;

public class PermissionHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public final String TAG = PermissionHelper.class.getName();
    /**
     * Holds the one instance that getInstance builds.
     */
    public static PermissionHelper locationManager;

    public GoogleApiClient googleApiClient;

    public PermissionHelper(Context context){
        googleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * The application context keeps the stored client from holding the caller's activity. Calls
     * after the first ignore their context argument.
     */
    public static PermissionHelper getInstance(Context context){
        if (locationManager == null){
            synchronized(PermissionHelper.class){
                if (locationManager == null){
                    locationManager = new PermissionHelper(context.getApplicationContext());
                }
            }
        }
        return locationManager;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either fine or coarse permission is enough. Without both, the method disconnects the
        // client and returns.
        if (ContextCompat.checkSelfPermission(App.getInstance(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(App.getInstance(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            // getLastLocation can return null when no location is cached; then nothing is stored
            // and no success event is logged.
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (lastLocation != null){
                Analytics.getInstance().onEvent("get_location_success");
                // Coordinates are stored as decimal strings, for example 37.42 becomes "37.42".
                PrefsUtils.putString2("latitude", String.valueOf(lastLocation.getLatitude()));
                PrefsUtils.putString2("longitude", String.valueOf(lastLocation.getLongitude()));
                Logger.d(TAG, "latitude = " + lastLocation.getLatitude() + " longitude = " + lastLocation.getLongitude());
            }
        }else {
            Logger.e(TAG, "get permision faileed");
            if (googleApiClient != null)
                googleApiClient.disconnect();
            return;
        }
        // The client also disconnects after a successful read, so each init yields at most one
        // read; calling init again reconnects and repeats the read.
        if (googleApiClient != null)
            googleApiClient.disconnect();

    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.d(TAG, "onConnectionSuspended i " + i);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Logger.e(TAG, "onConnectionFailed connectionResult " + connectionResult.toString());
    }

    /**
     * connect returns at once, and the outcome arrives later in onConnected or onConnectionFailed.
     */
    public void init(){
        if (googleApiClient != null)
            googleApiClient.connect();
    }
}
