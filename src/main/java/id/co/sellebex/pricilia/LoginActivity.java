/*
 * Signs the user in by nik and password, either from the form or automatically from values saved
 * by an earlier successful login. Both paths set nik and user_pass and then call cekLogin, which
 * sends them to the login endpoint with the device's ANDROID_ID and a stored uuid. A successful
 * response saves the nik, the password encrypted through KeystoreUtil and an isLoggedIn flag in
 * the "login" preferences, then opens SplashActivity. A rejected response shows the server's
 * message in a dialog.
 */
package id.co.sellebex.pricilia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import id.co.sellebex.pricilia.api.ApiClient;
import id.co.sellebex.pricilia.api.ApiEndPoint;
import id.co.sellebex.pricilia.response.LoginResponse;
import id.co.sellebex.pricilia.util.KeystoreUtil;
import id.co.sellebex.pricilia.util.PopupUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    EditText etNik, etPassword;
    Button btnLogin;
    TextView forgotPassword, loginTitle;
    int versionCode;
    LoginResponse loginResponse;
    String nik, user_pass, uuid;
    private LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etNik = findViewById(R.id.et_nik);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        forgotPassword = findViewById(R.id.forgot_password);
        loginTitle = findViewById(R.id.login_title);

        // This only shows a fixed help dialog and makes no server call.
        forgotPassword.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Lupa Password?");
            builder.setMessage("Silahkan Hubungi IT-Helpdesk (000) 000-0000 ext: 000 atau email : helpdesk@company.example");

            AlertDialog alertToShow = builder.create();
            alertToShow.show();
        });

        btnLogin.setOnClickListener(view -> {
            PopupUtil.showLoading(this, "Mohon Tunggu", "Login");
            // The nik is trimmed, but the password is sent exactly as typed, spaces included.
            nik = etNik.getText().toString().trim();
            user_pass = etPassword.getText().toString();

            cekLogin();

        });

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        boolean loginStatus = sharedPreferences.getBoolean("isLoggedIn", false);
        versionCode = BuildConfig.VERSION_CODE;
        // For auto-login, when a previous success saved isLoggedIn, the stored nik and the
        // decrypted stored password are sent again behind a verification popup, with no user
        // input.
        if (loginStatus) {
            PopupUtil.showLoading(this, "Mohon Tunggu", "Sedang melakukan verifikasi data anda!");
            nik = sharedPreferences.getString("nik", null);
            user_pass = KeystoreUtil.decrypt(sharedPreferences.getString("user_pass", null));
            cekLogin();
        }
    }

    public void cekLogin() {

        // The ANDROID_ID value serves as the device identifier; uuid comes from a separate "uuid"
        // preferences file and is null if nothing was saved there.
        String deviceId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        uuid = getSharedPreferences("uuid", MODE_PRIVATE).getString("uuid", null);


        ApiEndPoint srv = ApiClient.getClient(LoginActivity.this).create(ApiEndPoint.class);
        // The last argument of the login call is passed as null here.
        Call<LoginResponse> call = srv.login(nik, user_pass, deviceId, uuid, null);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                PopupUtil.dismissDialog();
                loginResponse = response.body();
                Log.d("LoginACtivity", "respon: " + loginResponse);
                if (loginResponse != null && loginResponse.getSuccess()) {
                    SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                    // apply writes asynchronously, so the new values are readable at once but may
                    // reach disk only after SplashActivity has started.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("nik", nik);
                    editor.putString("user_pass", KeystoreUtil.encrypt(user_pass));
                    editor.putBoolean("isLoggedIn", true);
                    editor.apply();

                    Toast.makeText(LoginActivity.this, loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    // finish removes the login screen, so Back from the next screen does not
                    // return to it.
                    startActivity(new Intent(LoginActivity.this, SplashActivity.class));
                    finish();

                } else if (loginResponse != null && !loginResponse.getSuccess()) {
                    // A false success flag shows the server's reason in a dialog and leaves the
                    // saved login state unchanged, so a rejected auto-login is tried again on the
                    // next launch.
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setTitle("Gagal Login");
                    builder.setMessage(loginResponse.getMessage());

                    AlertDialog alertToShow = builder.create();
                    alertToShow.show();

                } else {
                    // A null body comes from an unsuccessful HTTP status or a body that could not
                    // be converted.
                    Toast.makeText(LoginActivity.this, "Gagal, Silahkan coba lagi nanti!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // For transport failures, the toast shows the Throwable's message, which is
                // displayed as "null" when the message is null.
                PopupUtil.dismissDialog();
                String failure = t.getMessage();
                Log.d("failure", String.valueOf(failure));
                Toast.makeText(LoginActivity.this, "ERROR: " + failure, Toast.LENGTH_SHORT).show();
            }
        });
    }



}
