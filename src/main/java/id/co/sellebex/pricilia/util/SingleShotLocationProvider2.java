/*
 * Gets one location fix and hands it to a LocationCallback as GPSCoordinates, with the coordinates
 * replaced by -1 when the fix comes from a mock provider. requestSingleUpdate picks a source from
 * getLocationFrom: "maps" reads the fused provider's last location, while "gps", "network" or null
 * check the LocationManager providers, may show a settings dialog, choose a Criteria accuracy and
 * ask for one update. Both request paths save the raw fix in the "lastLocation" shared preferences
 * before calling back. The dialogs and the fused listener cast the Context to Activity, so the
 * caller must pass an Activity.
 */
package id.co.sellebex.pricilia.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Single shot location request
 */
public class SingleShotLocationProvider2 {

    /**
     * Receives the result. When no provider is on in null mode it is called at once with -1
     * coordinates, and on several paths it is never called at all.
     */
    public static interface LocationCallback {
        void onNewLocationAvailable(GPSCoordinates location);
    }

    /**
     * A snapshot of one fix that hides its coordinates when isMockLocationOn reports a mock
     * source, leaving the -1 defaults in place.
     */
    public static class GPSCoordinates {
        public double longitude = -1;
        public double latitude = -1;
        /**
         * Boxed, but both constructor branches set it, so it is non-null after construction.
         */
        public Long time;
        /**
         * True when the mock check fired; latitude and longitude are then -1 while time still
         * holds the fix time.
         */
        public boolean isMockLocationOn;

        /**
         * Runs isMockLocationOn once per fix; the context is used only by the settings lookup on
         * older API levels.
         */
        public GPSCoordinates(Location location, Context context) {
            if (!isMockLocationOn(location, context)) {
                Log.d("cekLonglat", "INI LOKASI ASLI" + location.getLatitude());
                this.longitude = location.getLongitude();
                this.latitude = location.getLatitude();
                this.time = location.getTime();
                this.isMockLocationOn = false;
            } else {
                Log.d("cekLonglat", "INI LOKASI PALSU COYG" + location.getLatitude());
                this.longitude = -1;
                this.latitude = -1;
                this.time = location.getTime();
                this.isMockLocationOn = true;
            }
        }
    }
    private static final String TAG = SingleShotLocationProvider2.class.getSimpleName();

    /**
     * Get a single location from the fused provider ("maps"), GPS or network
     * @param context
     * @param callback after get location
     */
    public static void requestSingleUpdate(int retryCount, final Context context, String getLocationFrom, final LocationCallback callback) {
        // Without either location permission the method returns at once and the callback never
        // fires, so permission must be obtained before calling.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            if (getLocationFrom != null && getLocationFrom.equals("maps")) {

                FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
                // This reads the last known fix rather than a fresh one, so the result can be
                // stale. Binding the listener to the Activity ties it to that Activity's lifecycle
                // and needs context to be an Activity.
                mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener((Activity)context, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                // Got last known location. In some rare situations this can be null.
                                if (location != null) {

                                    // Written before GPSCoordinates is built, so the stored values
                                    // are the reported coordinates even when the callback gets -1
                                    // for a mock fix; apply() saves asynchronously.
                                    SharedPreferences myPreferences = context.getSharedPreferences("lastLocation", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = myPreferences.edit();
                                    editor.putString("latitude", String.valueOf(location.getLatitude()));
                                    editor.putString("longitude", String.valueOf(location.getLongitude()));
                                    editor.putLong("time", location.getTime());
                                    editor.apply();

                                    callback.onNewLocationAvailable(new GPSCoordinates(location, context));
                                    Log.d("cekLonglat: ", "new 2 ");
                                }
                            }
                        });
            } else {
                final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                boolean gps_enabled = false;
                boolean network_enabled = false;

                // A provider is queried only when getLocationFrom is null or names it, and a
                // failed query is swallowed, leaving its flag false. Any other string, such as
                // "wifi", queries neither, so no dialog, request or callback follows.
                if (getLocationFrom == null || getLocationFrom.equals("gps")) {
                    try {
                        gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    } catch (Exception ex) {
                    }
                }
                if (getLocationFrom == null || getLocationFrom.equals("network")) {
                    try {
                        network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    } catch (Exception ex) {
                    }
                }

                if (getLocationFrom == null) {
                    Log.d(TAG, "Location Through GPS : " + gps_enabled + " Location Through Network : " + network_enabled);

                    // In null mode the dialog appears when either provider is off, not only when
                    // both are. It does not block, so the code below still runs and may request
                    // from the provider that is on. YA opens location settings and finishes the
                    // Activity; TIDAK only dismisses.
                    if (!gps_enabled || !network_enabled) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setTitle("Pengaturan lokasi anda tidak dalam Akurasi Tinggi/High Accuracy");
                        alertDialogBuilder.setMessage("Untuk pengambilan lokasi yang akurat harap ubah pengaturan lokasi anda menjadi Akurasi Tinggu/High Accuracy, ingin ubah ?")
                                .setCancelable(false).setPositiveButton("YA", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                ((Activity)context).finish();
                            }
                        }).setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();

                    }

                }


                // The accuracy set here picks the provider for the request below. Every branch
                // that reaches that request sets it: FINE stands for GPS and COARSE for network.
                Criteria criteria = new Criteria();
                Log.d("getLocationFrom: ", "tes aha" + getLocationFrom);
                if (getLocationFrom != null) {
                    Log.d("getLocationFrom: ", "tes 1");
                    if (getLocationFrom.equals("network")) {
                        if (network_enabled) {
                            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                            Log.d("getLocationFrom: ", "Network 1");
                        } else {
                            // A named provider that is off brings up the settings dialog. Both
                            // flags are then false, because the other provider was never queried,
                            // so no request is made and the callback is never called.
                            harusAkurasiTinggi(context);
                        }
                    } else if (getLocationFrom.equals("gps")) {
                        if (gps_enabled) {
                            criteria.setAccuracy(Criteria.ACCURACY_FINE);
                            Log.d("getLocationFrom: ", "GPS 1");
                        } else {
                            // Same outcome as the network case: dialog, no request, no callback.
                            harusAkurasiTinggi(context);
                        }
                    }

                } else {
                    Log.d("getLocationFrom: ", "tes 2 - " + retryCount);
                    if (network_enabled && gps_enabled) {
                        // With both providers on, a positive retryCount picks fine accuracy and
                        // zero or less picks coarse.
                        if (retryCount > 0) {
                            criteria.setAccuracy(Criteria.ACCURACY_FINE);
                            Log.d("getLocationFrom: ", "GPS 2");
                        } else {
                            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                            Log.d("getLocationFrom: ", "Network 2");
                        }
                    } else if (network_enabled) {
                        // In null mode retryCount matters only when both providers are on: network
                        // alone gives COARSE, and GPS alone gives FINE.
                        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                        Log.d("getLocationFrom: ", "Network");
                    } else if (gps_enabled) {
                        criteria.setAccuracy(Criteria.ACCURACY_FINE);
                        Log.d("getLocationFrom: ", "GPS");
                    } else {
                        // With both providers off, a dummy fix is sent straight away, alongside
                        // the settings dialog shown above. Either GPSCoordinates branch leaves its
                        // coordinates at -1.
                        Location location = new Location("dummyprovider");
                        location.setLatitude(-1);
                        location.setLongitude(-1);
                        callback.onNewLocationAvailable(new GPSCoordinates(location, context));
                        Log.d("cekLonglat: ", "new 3");
                    }
                }


                if (gps_enabled || network_enabled) {
                    // Asks for one fix from the provider that best matches criteria. The null
                    // looper delivers onLocationChanged on the calling thread's Looper, so the
                    // calling thread must have one. If no fix arrives, the callback never fires,
                    // since nothing here times out.
                    manager.requestSingleUpdate(criteria, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {

                            // Same storage as the fused path: coordinates as strings and time as a
                            // long, saved before the mock check.
                            SharedPreferences myPreferences = context.getSharedPreferences("lastLocation", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = myPreferences.edit();
                            editor.putString("latitude", String.valueOf(location.getLatitude()));
                            editor.putString("longitude", String.valueOf(location.getLongitude()));
                            editor.putLong("time", location.getTime());
                            editor.apply();

                            callback.onNewLocationAvailable(new GPSCoordinates(location, context));
                            Log.d("cekLonglat: ", "new 2 ");
                        }

                        // Status and provider changes are ignored, so turning a provider off
                        // mid-request triggers nothing here.
                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }


                    }, null);
                }
            }

        }


    }

    /**
     * From API 18 the fix's own isFromMockProvider flag decides. Below that the global
     * ALLOW_MOCK_LOCATION setting decides, so every fix counts as mock while it is on. Any value
     * other than "0" counts as on, so "1" gives true, and if reading the setting throws, the
     * default "0" gives false.
     */
    public static boolean isMockLocationOn(Location location, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return location.isFromMockProvider();
        } else {
            String mockLocation = "0";
            try {
                mockLocation = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return !mockLocation.equals("0");
        }
    }

    /**
     * Shows a dialog that cannot be cancelled and whose only button opens location source settings
     * and finishes the Activity, so context must be an Activity. The method returns at once and
     * the caller carries on.
     */
    public static void harusAkurasiTinggi(final Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Pengaturan lokasi anda tidak dalam Akurasi Tinggu/High Accuracy");
        alertDialogBuilder.setMessage("Untuk refresh mode ini anda harus dalam mode akurasi tinggi!")
                .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                ((Activity)context).finish();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
