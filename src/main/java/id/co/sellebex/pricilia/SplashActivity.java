/*
 * Decides where a cold start goes. It sets up OneSignal push and keeps a per-install UUID in
 * preferences. It then shows a charger dialog, waits and opens the no-connection screen, opens the
 * login screen, or signs in again with the stored credentials through cekLogin. onCreate and the
 * notification-opened handler share notifActivity, notifIsAtasan, nik, user_pass and executeLogin,
 * so a sign-in started from one notification path is not started again by the other. A successful
 * response saves the credentials, may offer an update, and ends in handleNotif or toHome.
 */
package id.co.sellebex.pricilia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import id.co.sellebex.pricilia.api.ApiClient;
import id.co.sellebex.pricilia.api.ApiEndPoint;
import id.co.sellebex.pricilia.response.LoginResponse;
import id.co.sellebex.pricilia.util.ConnectivityUtil;
import id.co.sellebex.pricilia.util.KeystoreUtil;

import java.util.UUID;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    /**
     * The launching intent. Non-null data on it is treated in onCreate as a start from a tapped
     * notification.
     */
    Intent intentOneSignal;
    /**
     * OneSignal player id sent with the login call; it stays null when the device state has no
     * user id yet.
     */
    String playerId;
    LoginResponse loginResponse;
    String nik;
    String user_pass;
    /**
     * Target screen key from the tapped notification's additional data. Only the opened handler
     * writes it; onCreate reads it to pick a sign-in towards that screen.
     */
    String notifActivity;
    int versionCode;
    String uuid;
    /**
     * Flag from the notification data, passed with notifActivity to handleNotif.
     */
    boolean notifIsAtasan;
    /**
     * While this is true the charger check in onCreate is skipped, so a plugged-in device goes on
     * to the connectivity and login checks.
     */
    boolean isDev = true;
    /**
     * Set after a notification path has started cekLogin; both onCreate and the opened handler
     * check it before starting one.
     */
    boolean executeLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        intentOneSignal = getIntent();
        Log.d("LOGINBY", "onesignal: " + intentOneSignal.getData());

        // OneSignal is set up before the device state is read below; the opened handler registered
        // here may fill notifActivity or start the sign-in itself.
        OneSignal.initWithContext(this);
        OneSignal.setAppId("ONESIGNAL_APP_ID");
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        OneSignal.setNotificationOpenedHandler(new FirebaseNotificationOpenedHandler(this));
        // getDeviceState can yield null before the SDK has a state; the catch keeps playerId null
        // then rather than failing the start.
        try {
            String s = OneSignal.getDeviceState().getUserId();
            if (s != null){
                playerId = s;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        versionCode = BuildConfig.VERSION_CODE;

        // The UUID is made once per install and reused on every later start, so the server gets
        // the same value on each login. It is kept in its own "uuid" preferences file, apart from
        // "login".
        SharedPreferences prefs = getSharedPreferences("uuid", MODE_PRIVATE);
        String restoredText = prefs.getString("uuid", null);
        if (restoredText != null) {
            uuid = restoredText;
        }else{
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = getSharedPreferences("uuid", MODE_PRIVATE).edit();
            editor.putString("uuid", uuid);
            editor.apply();
        }

        boolean cekKoneksi = ConnectivityUtil.isConnected(this);

        // Checks run in order: charger (only when isDev is false), then connectivity, then stored
        // login.
        if (SplashActivity.isPlugged(this) && !isDev){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Anda terhubung ke charger?");
            builder.setMessage("Harap cabut charger anda, kemudian buka kembali aplikasi!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }else if (cekKoneksi){
            // cekLogin writes "isLoggedIn", "nik" and the KeystoreUtil-encrypted "user_pass" after
            // a successful sign-in; the password is decrypted here before reuse.
            SharedPreferences pref = getSharedPreferences("login", MODE_PRIVATE);
            boolean isLoggedIn = pref.getBoolean("isLoggedIn", false);
            if (isLoggedIn){
                nik = pref.getString("nik", null);
                user_pass = KeystoreUtil.decrypt(pref.getString("user_pass", null));
                // A start carrying intent data counts as a notification tap. If the handler
                // already filled notifActivity, sign in towards that screen; otherwise sign in
                // plainly. Both branches set executeLogin so the handler does not start its own
                // call.
                if (intentOneSignal != null && intentOneSignal.getData() != null){
                    if (notifActivity != null && !executeLogin){
                        Log.d("LOGINBY: ", "2");
                        cekLogin(notifActivity, notifIsAtasan);
                        executeLogin = true;
                    }else if (!executeLogin){
                        // no notification data came with this start: sign in as on a plain start
                        cekLogin(null, false);
                        executeLogin = true;
                    }
                }else {
                    Log.d("LOGINBY: ", "3");
                    cekLogin(null, false);
                }
            }else{
                Log.d("SplashActivityCek", "Tidak ada data login");
                intentToLogin();
            }
        }else{
            Log.d("SplashActivityCek", "Ga ada koneksi");
            // Without a connection the splash stays for 3500 ms (3.5 s), then opens
            // NoConnectionActivity and closes itself.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent is = new Intent(SplashActivity.this, NoConnectionActivity.class);
                    startActivity(is);
                    finish();
                }
            }, 3500);
        }
    }

    //FUNGSI BUAT HANDLE NOTIF YG DI TAP
    public class FirebaseNotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {
        Context ctx;
        FirebaseNotificationOpenedHandler(Context ctx){
            this.ctx = ctx;
        }
        @Override
        public void notificationOpened(OSNotificationOpenedResult result) {
            JSONObject data = result.getNotification().getAdditionalData();
            if (data != null){
                notifActivity = data.optString("notifActivity", null);
                notifIsAtasan = data.optBoolean("notifIsAtasan");
                Log.d("DATANOTIF: ", "NOTIF: " + notifActivity + " " + notifIsAtasan);

                if (nik != null && user_pass != null && !executeLogin){
                    Log.d("LOGINBY: ", "1");
                    cekLogin(notifActivity, notifIsAtasan);
                    executeLogin = true;
                }
            }
        }
    }

    /**
     * Signs in again with the stored nik and password, the device's ANDROID_ID, the install UUID
     * and the player id. A success saves the credentials, may prompt for an update, then opens the
     * notification's screen or home. A server refusal or an empty body shows a toast and opens the
     * login screen. A network failure opens NoConnectionActivity.
     */
    public void cekLogin(final String notifActivityTo, final boolean notifIsAtasan){
        Log.d("debugOneSignal", "PlayerID: " + playerId);
        String imei = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiEndPoint apiEndPoint = ApiClient.getClient(this).create(ApiEndPoint.class);
        apiEndPoint.login(nik, user_pass, imei, uuid, playerId).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                loginResponse = response.body();
                Log.d("LoginACtivity", "respon: " + loginResponse);
                if (loginResponse != null && loginResponse.getSuccess()){
                    // The credentials are saved again on each success, with the password encrypted
                    // once more.
                    SharedPreferences.Editor editor = getSharedPreferences("login", MODE_PRIVATE).edit();
                    editor.putString("nik", nik);
                    editor.putString("user_pass", KeystoreUtil.encrypt(user_pass));
                    editor.putBoolean("isLoggedIn", true);
                    editor.apply();
                    // Prompts only when the server's version code is higher than the build's. For
                    // example, server 12 against build 11 shows the dialog, while 11 against 11
                    // goes straight on. "Ya" opens the update link and closes the splash; "Tidak"
                    // continues as if there were no update.
                    if (loginResponse.getDataVersion().getVersioncode() > versionCode){
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SplashActivity.this);
                        builder.setCancelable(true);
                        builder.setTitle("Perhatian!");
                        builder.setMessage("Versi terbaru tersedia, Update sekarang?");
                        builder.setPositiveButton("Ya",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String url = loginResponse.getDataVersion().getLinkUpdate();
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(url));
                                        startActivity(i);
                                        finish();
                                    }
                                });

                        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (notifActivityTo != null){
                                    handleNotif(notifActivityTo, notifIsAtasan);
                                }else {
                                    toHome();
                                }
                            }
                        });
                        androidx.appcompat.app.AlertDialog alert = builder.create();
                        alert.show();
                    }else{
                        if (notifActivityTo != null){
                            handleNotif(notifActivityTo, notifIsAtasan);
                        }else {
                            toHome();
                        }
                    }
                }else if (loginResponse != null && !loginResponse.getSuccess()){
                    Toast.makeText(SplashActivity.this, loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    intentToLogin();
                }else {
                    Toast.makeText(SplashActivity.this, "Gagal, Silahkan coba login ulang!", Toast.LENGTH_SHORT).show();
                    intentToLogin();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                startActivity(new Intent(SplashActivity.this, NoConnectionActivity.class));
                finish();
            }
        });
    }

    /**
     * Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky battery
     * intent without registering anything. EXTRA_PLUGGED falls back to -1, which matches none of
     * the plug types and so counts as unplugged. Wireless charging counts only when SDK_INT is
     * above JELLY_BEAN.
     */
    public static boolean isPlugged(Context context) {
        boolean isPlugged= false;
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        isPlugged = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            isPlugged = isPlugged || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        }
        return isPlugged;
    }

    public void intentToLogin(){
        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * Reads loginResponse, so it is only reached after a login response has arrived; it shows the
     * server's message before opening home.
     */
    public void toHome(){
        Toast.makeText(SplashActivity.this, loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        finish();
    }
}
