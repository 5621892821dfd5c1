/*
 * Runs the attendance screen: it takes one location fix, then loads the work hours, the map, the
 * QR point markers and the nearest point's coordinates from the server. A fix whose coordinates
 * equal a stored fix that is over 50 minutes old is rejected and retried once before a tips dialog
 * is shown. The attend button works in order: it needs the work hours loaded, then checks a local
 * expiry or asks the server whether the user already checked in, then confirms and sends.
 * sendPresensi accepts only a fix within 50 m of the nearest point. Results either open the
 * history screen or restart this activity with alert extras that onCreate shows. The shared fields
 * (location, point coordinates, work hours) are all filled asynchronously, so the button's outcome
 * depends on which responses have already arrived.
 */
package id.co.sellebex.pricilia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.navigation.NavigationView;

import id.co.sellebex.pricilia.api.ApiClient;
import id.co.sellebex.pricilia.api.ApiEndPoint;
import id.co.sellebex.pricilia.response.CekMasukResponse;
import id.co.sellebex.pricilia.response.DataQrcode;
import id.co.sellebex.pricilia.response.JamKerjaResponse;
import id.co.sellebex.pricilia.response.NearResponse;
import id.co.sellebex.pricilia.response.PresensiResponse;
import id.co.sellebex.pricilia.response.QrcodeResponse;
import id.co.sellebex.pricilia.util.PopupUtil;
import id.co.sellebex.pricilia.util.SingleShotLocationProvider2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The screen's layout is inflated into BaseActivity's content frame, so the base activity's
 * navigation drawer stays around it.
 */
public class MainActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Set only in onMapReady, so it is null until the first map callback; singleShoot clears it
     * before each new fix.
     */
    private GoogleMap mMap;
    /**
     * Last accepted fix; both are 0.0 until the first fix passes the repeat check in singleShoot.
     */
    double locLongitude, locLatitude;
    /**
     * Read from the "login" preferences and sent unchanged in every server query; it is null if
     * nothing is stored.
     */
    String nik;
    PresensiResponse presensiResponse;
    QrcodeResponse qrcodeResponse;
    /**
     * Replaced, not appended, on each successful marker response, so a refresh does not duplicate
     * entries.
     */
    List<DataQrcode> qrCodeList = new ArrayList<>();
    /**
     * Strings from the nearest-point response; they stay null until loadNear succeeds, and
     * sendPresensi treats null as too far away.
     */
    String longitudeFromQrcode, latitudeFromQrcode;
    double distance;
    /**
     * Filled from intent extras on start, and reused to build the extras for the next screen.
     */
    String alertTitle, alertMessage;
    Button btnAbsen;
    TextView tvJamMasuk, tvJamPulang;
    CekMasukResponse cekMasukResponse;
    JamKerjaResponse jamKerjaResponse;
    NearResponse nearResponse;
    /**
     * Created on each button press; each path through the button, the confirmation dialog and
     * sendPresensi ends by dismissing it.
     */
    ProgressDialog progressDialogSend;
    /**
     * Null until getJamKerja gets any response; the button only starts an attendance when both are
     * set.
     */
    String jamMasuk, jamPulang;
    /**
     * Counts consecutive fixes that match the old stored location; it is reset to 0 after the
     * second match.
     */
    int countSame = 0;
    boolean isMockLocationOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        // Inflates into the base layout's frame instead of calling setContentView, which would
        // replace the drawer layout.
        getLayoutInflater().inflate(R.layout.activity_main, contentFrameLayout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Index 1 is the second drawer item; it is marked checked to show this screen as the
        // current one.
        navigationView.getMenu().getItem(1).setChecked(true);

        tvJamMasuk = findViewById(R.id.tv_jam_masuk);
        tvJamPulang = findViewById(R.id.tv_jam_pulang);

        btnAbsen = findViewById(R.id.btn_absen);
        btnAbsen.setOnClickListener(view -> btnAbsenOnClick());

        isGooglePlayServicesAvailable(this);

        // Both extras are absent on a normal launch; they are set when sendPresensi restarts this
        // activity after a failure.
        alertTitle = getIntent().getStringExtra("alertTitle");
        alertMessage = getIntent().getStringExtra("alertMessage");

        SharedPreferences preferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        nik = preferences.getString("nik", null);

        // Everything else on this screen (hours, map, markers, nearest point) is started from this
        // fix's callback, not from onCreate.
        singleShoot(this, countSame, null);

        // The dialog appears only when both extras came in, i.e. after a restart that carries a
        // result message.
        if (alertTitle != null && alertMessage != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(alertTitle);
            builder.setMessage(alertMessage);
            builder.create().show();
        }
    }

    /**
     * Map setup is asynchronous; onMapReady on this activity runs once the fragment's map exists.
     */
    public void loadMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Asks for the QR points around the current fix, sending the coordinates as decimal strings,
     * e.g. -6.2 becomes "-6.2".
     */
    public void loadMarker() {
        Retrofit retrofit = ApiClient.getClient(this);
        ApiEndPoint service = retrofit.create(ApiEndPoint.class);
        Call<QrcodeResponse> response = service.getDataQrcode("get_data_qr", String.valueOf(locLatitude), String.valueOf(locLongitude));
        response.enqueue(new Callback<QrcodeResponse>() {
            @Override
            public void onResponse(Call<QrcodeResponse> call, Response<QrcodeResponse> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, so null is treated
                // like a failed answer.
                qrcodeResponse = response.body();

                if (qrcodeResponse != null && qrcodeResponse.getSuccess()) {
                    // Clearing first keeps only the latest server list; singleShoot already
                    // cleared the old markers from the map.
                    qrCodeList.clear();
                    qrCodeList.addAll(qrcodeResponse.getDataQrcode());
                    // the markers go on once the map is ready, which may be after this answer
                    ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            if (qrCodeList != null) {
                                for (int i = 0; i < qrCodeList.size(); i++) {
                                    DataQrcode data = qrCodeList.get(i);
                                    Log.d("MainActivity", "latlngMarker lat:" + data.getLatitude() + " lng:" + data.getLongitude());
                                    LatLng latlngMarker = new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude()));
                                    googleMap.addMarker(new MarkerOptions().position(latlngMarker).title(data.getAreaName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_qr)));
                                }
                            }
                        }
                    });
                }
            }

            // A failed marker request is ignored; the map simply shows no point markers.
            @Override
            public void onFailure(Call<QrcodeResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the single nearest point for the current fix; its coordinates are what sendPresensi
     * measures distance against.
     */
    public void loadNear() {
        Retrofit retrofit = ApiClient.getClient(this);
        ApiEndPoint service = retrofit.create(ApiEndPoint.class);
        Call<NearResponse> response = service.getDataNear("get_data_near", String.valueOf(locLatitude), String.valueOf(locLongitude));
        response.enqueue(new Callback<NearResponse>() {
            @Override
            public void onResponse(Call<NearResponse> call, Response<NearResponse> response) {
                nearResponse = response.body();

                // On an unsuccessful answer the previous point coordinates are kept, or they stay
                // null if none arrived before.
                if (nearResponse != null && nearResponse.getSuccess()) {
                    latitudeFromQrcode = nearResponse.getLatitude();
                    longitudeFromQrcode = nearResponse.getLongitude();
                }
            }

            @Override
            public void onFailure(Call<NearResponse> call, Throwable t) {
                // A network failure leaves this screen for the no-connection screen and closes
                // this one.
                startActivity(new Intent(MainActivity.this, NoConnectionActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept so that the next singleShoot call can clear markers and the circle before a new
        // fix.
        mMap = googleMap;

        LatLng locUser = new LatLng(locLatitude, locLongitude);
        mMap.addMarker(new MarkerOptions().position(locUser).title("Lokasi Anda"));
        // Jumps to zoom 15 at once so that the animations below start from the user's position.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locUser, 15.0f));
        mMap.animateCamera(CameraUpdateFactory.zoomIn());
        // Each newer animateCamera call interrupts the one still running, so the view ends at the
        // camera position below: zoom 17, tilt 30.
        mMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(locUser)
                .zoom(17)
                .bearing(0)
                .tilt(30)
                .build();

        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // 50 m attendance radius around the user
        mMap.addCircle(new CircleOptions()
                .center(locUser)
                .radius(50)
                .strokeWidth(1f)
                .fillColor(0x880000FF));
    }

    /**
     * The progress dialog is shown before any branch, so each branch has to dismiss it.
     */
    private void btnAbsenOnClick() {
        progressDialogSend = ProgressDialog.show(MainActivity.this, "", "Loading..");

        // Without loaded work hours nothing is sent; the hours are fetched again and the user must
        // tap again.
        if (jamMasuk != null && jamPulang != null) {
            SharedPreferences preferences = getSharedPreferences("presensiExp", Context.MODE_PRIVATE);
            // The default -1 means no stored expiry, and -1 is always in the past.
            long presensiExpUser = preferences.getLong("ExpiredDate", -1);

            // Example: a check-in at 08:00 stores 08:00 plus 540 minutes, i.e. 17:00; a tap at
            // 12:00 is still before that, so it goes straight to the confirmation without asking
            // the server.
            if (presensiExpUser > System.currentTimeMillis()) {
                Log.d("confirmPulang1", "OK");
                confirmPulang();
            } else {
                // The stored expiry has passed or is missing, so it is removed and the server
                // decides whether this is a check-in or a check-out.
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                editor.apply();
                Log.d("confirmPulang2", "OK");
                Retrofit retrofit = ApiClient.getClient(MainActivity.this);
                ApiEndPoint service = retrofit.create(ApiEndPoint.class);
                Call<CekMasukResponse> response = service.getCekMasuk("cek_masuk", nik);
                response.enqueue(new Callback<CekMasukResponse>() {
                    @Override
                    public void onResponse(Call<CekMasukResponse> call, Response<CekMasukResponse> response) {
                        cekMasukResponse = response.body();

                        if (cekMasukResponse != null && cekMasukResponse.getSuccess()) {

                            // Already checked in means this tap is a check-out and needs
                            // confirmation; otherwise the check-in is sent at once.
                            if (cekMasukResponse.getSudahMasuk()) {
                                confirmPulang();
                            } else {
                                sendPresensi();
                            }
                        } else {
                            progressDialogSend.dismiss();
                            // Shows the server's message when there is one, otherwise a generic
                            // failure text.
                            Toast.makeText(MainActivity.this, cekMasukResponse != null ? cekMasukResponse.getMessage() : "Gagal, silahkan coba lagi nanti!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CekMasukResponse> call, Throwable t) {
                        progressDialogSend.dismiss();
                        startActivity(new Intent(MainActivity.this, NoConnectionActivity.class));
                        finish();
                    }
                });
            }
        } else {
            progressDialogSend.dismiss();
            getJamKerja();
        }
    }

    /**
     * Asks before a check-out; only the positive button sends, and both the negative button and
     * cancelling dismiss the pending progress dialog.
     */
    public void confirmPulang() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setCancelable(true);
        builder.setOnCancelListener(dialog -> progressDialogSend.dismiss());
        builder.setTitle("Perhatian!");
        builder.setMessage("Anda yakin ingin pulang sekarang?");
        builder.setPositiveButton("Ya",
                (dialog, which) -> sendPresensi())
                .setNegativeButton("Tidak",
                        (dialog, which) -> {
                            progressDialogSend.dismiss();
                        });
        builder.create().show();
    }

    /**
     * Sends an attendance only when the nearest point is known and the fix is within 50 m of it;
     * both refusals restart this screen with the same too-far message.
     */
    public void sendPresensi() {
        Log.d("MainActivity", "getTextSplit: " + latitudeFromQrcode + " Long: " + longitudeFromQrcode + " yout lat " + locLatitude + " long: " + locLongitude);
        if (latitudeFromQrcode != null && longitudeFromQrcode != null) {
            Location locationBarcode = new Location("locationBarcode");
            // Double.valueOf parses the server's decimal strings back into degrees.
            locationBarcode.setLatitude(Double.valueOf(latitudeFromQrcode));
            locationBarcode.setLongitude(Double.valueOf(longitudeFromQrcode));

            Location locationUser = new Location("locationUser");
            locationUser.setLatitude(locLatitude);
            locationUser.setLongitude(locLongitude);
            // distanceTo gives metres. Example: a latitude difference of 0.0003° is about 33 m and
            // passes, while 0.0005° is about 56 m and is refused.
            distance = locationBarcode.distanceTo(locationUser);
            if (distance <= 50) {
                Retrofit retrofit = ApiClient.getClient(MainActivity.this);
                ApiEndPoint service = retrofit.create(ApiEndPoint.class);
                // Sends the point's and the user's coordinates together with the loaded work
                // hours, so the server sees both positions.
                Call<PresensiResponse> response = service.sendPresensi("send_presensi",
                        nik,
                        latitudeFromQrcode,
                        longitudeFromQrcode,
                        String.valueOf(locLatitude),
                        String.valueOf(locLongitude),
                        jamMasuk,
                        jamPulang);
                response.enqueue(new Callback<PresensiResponse>() {
                    @Override
                    public void onResponse(Call<PresensiResponse> call, Response<PresensiResponse> response) {
                        // Closes the location loading popup if it is still open from singleShoot.
                        PopupUtil.dismissDialog();
                        presensiResponse = response.body();
                        Log.d("LoginACtivity", "respon: " + presensiResponse);

                        if (presensiResponse != null && presensiResponse.getSuccess()) {
                            // A success message containing "masuk" stores an expiry 540 minutes (9
                            // hours) ahead, so taps within that time skip the server check and go
                            // to the confirmation.
                            if (presensiResponse.getMessage().contains("masuk")) {
                                SharedPreferences.Editor editor = getSharedPreferences("presensiExp", Context.MODE_PRIVATE).edit();
                                editor.putLong("ExpiredDate", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(540));
                                editor.apply();
                            }
                            alertTitle = "Berhasil!";
                            alertMessage = presensiResponse.getMessage();
                            // On success the history screen opens for the current month;
                            // Calendar.MONTH counts from 0, so March gives 2 and is sent as "3".
                            Intent intent = new Intent(MainActivity.this, HistoryDetailActivity.class);
                            String tahunId = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
                            String bulanId = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
                            intent.putExtra("alertTitle", alertTitle);
                            intent.putExtra("alertMessage", alertMessage);
                            intent.putExtra("bulanId", bulanId);
                            intent.putExtra("tahunId", tahunId);
                            startActivity(intent);
                            finish();


                        } else if (presensiResponse != null && !presensiResponse.getSuccess()) {
                            alertTitle = "Gagal!";
                            alertMessage = presensiResponse.getMessage();
                            Intent intent = new Intent(MainActivity.this, MainActivity.class);
                            intent.putExtra("alertTitle", alertTitle);
                            intent.putExtra("alertMessage", alertMessage);
                            startActivity(intent);
                            finish();

                        } else {
                            alertTitle = "Gagal!";
                            alertMessage = "Gagal, silahkan coba lagi nanti!";
                            Intent intent = new Intent(MainActivity.this, MainActivity.class);
                            intent.putExtra("alertTitle", alertTitle);
                            intent.putExtra("alertMessage", alertMessage);
                            startActivity(intent);
                            finish();
                        }
                        // Still runs after finish(), because finish only schedules the activity's
                        // end.
                        progressDialogSend.dismiss();
                    }

                    @Override
                    public void onFailure(Call<PresensiResponse> call, Throwable t) {
                        progressDialogSend.dismiss();
                        startActivity(new Intent(MainActivity.this, NoConnectionActivity.class));
                        finish();

                    }
                });
            } else {
                progressDialogSend.dismiss();
                alertTitle = "Gagal!";
                alertMessage = "Anda terlalu jauh dari titik Koordinat";
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.putExtra("alertTitle", alertTitle);
                intent.putExtra("alertMessage", alertMessage);
                startActivity(intent);
                finish();
            }
        } else {
            progressDialogSend.dismiss();
            alertTitle = "Gagal!";
            alertMessage = "Anda terlalu jauh dari titik Koordinat";
            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            intent.putExtra("alertTitle", alertTitle);
            intent.putExtra("alertMessage", alertMessage);
            startActivity(intent);
            finish();
        }
    }

    /**
     * count and provider are passed unchanged to SingleShotLocationProvider2; the call time below
     * is the reference for the repeat check.
     */
    public void singleShoot(Context context, int count, String provider) {
        Calendar calendar = Calendar.getInstance();
        long milliSeconds = calendar.getTimeInMillis();

        if (mMap != null) {
            // Removes the previous markers and circle so the new fix redraws everything.
            mMap.clear();
        }

        // The popup's status is what the delayed check below and the later calls to dismissDialog
        // work with.
        PopupUtil.showLoading(MainActivity.this, "Mohon tunggu", "Sedang mengambil lokasi anda");

        // Show tips if the location is still loading after 40 seconds
        Handler handler = new Handler();
        // The runnable is not removed when a fix arrives; checking that the popup is still shown
        // and the activity is not finishing keeps it from showing tips after a fix or after the
        // activity has ended.
        Runnable r = () -> {
            if (PopupUtil.statusShow() && !isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setCancelable(true);
                builder.setTitle("Terlalu lama mengambil lokasi!");
                builder.setMessage("Tips-tips:\n" +
                        "\n" +
                        "1. Pastikan koneksi internet anda baik.\n" +
                        "2. Gunakan koneksi lain, apabila anda sekarang menggunakan data seluler cobalah gunakan Wifi, begitu juga sebaliknya.\n" +
                        "3. Pindah lokasi, apabila anda didalam ruangan cobalah diluar ruangan.\n" +
                        "4. Pastikan settingan lokasi di hp anda dalam mode Akurasi Tinggi.")
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PopupUtil.dismissDialog();
                                    }
                                });
                builder.create().show();
            }
        };
        handler.postDelayed(r, 40000);

        SingleShotLocationProvider2.requestSingleUpdate(count, context, provider, new SingleShotLocationProvider2.LocationCallback() {
            @Override
            public void onNewLocationAvailable(SingleShotLocationProvider2.GPSCoordinates location) {
                // The stored fix is compared as strings, so String.valueOf of the new coordinates
                // must match the stored text exactly; a missing time reads as 0.
                SharedPreferences prefsLoc = getSharedPreferences("lastLocation", Context.MODE_PRIVATE);
                String latLocation = prefsLoc.getString("latitude", null);
                String lonLocation = prefsLoc.getString("longitude", null);
                long timeLocation = prefsLoc.getLong("time", 0);

                // Same coordinates as an old stored fix: retry, then give up with tips
                if (String.valueOf(location.latitude).equals(latLocation) &&
                        String.valueOf(location.longitude).equals(lonLocation)
                        && timeLocation < (milliSeconds - 3000000)) {
                    Log.d("cekSame: ", "" + countSame);
                    // The first match retries with a null provider; the second match (countSame 2)
                    // gives up and shows the tips.
                    countSame++;
                    PopupUtil.dismissDialog();
                    if (countSame < 2) {
                        singleShoot(context, countSame, null);
                    } else {
                        // Reset so that a later refresh gets its retry again.
                        countSame = 0;
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setCancelable(true);
                        builder.setTitle("Terlalu lama mengambil lokasi!");
                        builder.setMessage("Tips-tips:\n" +
                                "\n" +
                                "1. Pastikan koneksi internet anda baik.\n" +
                                "2. Gunakan koneksi lain, apabila anda sekarang menggunakan data seluler cobalah gunakan Wifi, begitu juga sebaliknya.\n" +
                                "3. Pindah lokasi, apabila anda didalam ruangan cobalah diluar ruangan.\n" +
                                "4. Pastikan settingan lokasi di hp anda dalam mode Akurasi Tinggi.")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                PopupUtil.dismissDialog();
                                            }
                                        });
                        builder.create().show();
                    }
                } else {
                    // The work hours are reloaded on every accepted fix; the hours query does not
                    // use the location, so it may start before the fields below are set.
                    getJamKerja();
                    PopupUtil.dismissDialog();
                    locLatitude = location.latitude;
                    locLongitude = location.longitude;
                    isMockLocationOn = location.isMockLocationOn;
                    Log.d("cekLonglat: Available", "lat " + locLatitude + " " + locLongitude);
                    // These three calls read locLatitude and locLongitude, so they must come after
                    // the assignments above.
                    loadMap();
                    loadMarker();
                    loadNear();
                }
            }
        });
    }

    /**
     * Uses its own progress dialog, separate from progressDialogSend, and blocks the screen until
     * the hours return.
     */
    public void getJamKerja() {
        ProgressDialog progressDialog = ProgressDialog.show(this, "", "Loading..");
        Retrofit retrofit = ApiClient.getClient(this);
        ApiEndPoint service = retrofit.create(ApiEndPoint.class);
        Call<JamKerjaResponse> responseCall = service.getJamKerja("get_jam_kerja", nik);
        responseCall.enqueue(new Callback<JamKerjaResponse>() {
            @Override
            public void onResponse(Call<JamKerjaResponse> call, Response<JamKerjaResponse> response) {
                progressDialog.dismiss();
                jamKerjaResponse = response.body();
                // A null or unsuccessful answer falls back to 08:00 and 17:00, so after any
                // response both hours are non-null and the button can proceed.
                if (jamKerjaResponse != null && jamKerjaResponse.getSuccess()) {
                    jamMasuk = jamKerjaResponse.getJamMasukKerja();
                    jamPulang = jamKerjaResponse.getJamPulangKerja();
                } else {
                    jamMasuk = "08:00";
                    jamPulang = "17:00";
                }
                tvJamMasuk.setText(jamMasuk);
                tvJamPulang.setText(jamPulang);
            }

            @Override
            public void onFailure(Call<JamKerjaResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Only a network failure leaves the screen; a bad answer keeps the default hours.
                startActivity(new Intent(MainActivity.this, NoConnectionActivity.class));
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        // Returning true makes the refresh menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Each refresh item starts a new fix with count 0 and its own provider string; how the
        // provider is used is up to SingleShotLocationProvider2.
        if (id == R.id.btn_menu_refresh_lokasi_network) {
            singleShoot(this, 0, "network");
            return true;
        } else if (id == R.id.btn_menu_refresh_lokasi_gps) {
            singleShoot(this, 0, "gps");
            return true;
        } else if (id == R.id.btn_menu_refresh_lokasi_maps) {
            singleShoot(this, 0, "maps");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
