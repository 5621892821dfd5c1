/*
 * Shows the signed-in user's profile on the home screen. onCreate inflates the home layout into
 * the frame from BaseActivity, checks the first drawer item, asks for fine location access, shows
 * a loading popup with a 60-second fallback and then calls loadData. loadData reads the stored nik
 * from the "login" preferences and fetches the user detail through Retrofit. Its callback fills
 * the text views and profile image, shows a message when the response is rejected or empty, or
 * opens NoConnectionActivity when the request itself fails.
 */
package id.co.sellebex.pricilia;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import id.co.sellebex.pricilia.api.ApiClient;
import id.co.sellebex.pricilia.api.ApiEndPoint;
import id.co.sellebex.pricilia.response.UserDetailResponse;
import id.co.sellebex.pricilia.util.PopupUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity {

    /**
     * Profile fields that stay as laid out until loadData gets a successful response.
     */
    TextView tvNik, tvFullName, tvSex, tvTtl, tvReligi;
    CircleImageView imgProfil;
    UserDetailResponse userDetailResponse;

    String nik;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The home layout goes into content_frame instead of through setContentView, so the
        // surrounding BaseActivity layout is kept; this lookup relies on super.onCreate having run
        // first.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_home, contentFrameLayout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.getMenu().getItem(0).setChecked(true);

        imgProfil = findViewById(R.id.img_profil);
        tvNik = findViewById(R.id.tv_nik);
        tvFullName = findViewById(R.id.tv_full_name);
        tvSex = findViewById(R.id.tv_sex);
        tvTtl = findViewById(R.id.tv_ttl);
        tvReligi = findViewById(R.id.tv_religi);
        // The runtime permission check runs only on API 21 and above; request code 1 identifies
        // this request in the permission result callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }

        PopupUtil.showLoading(HomeActivity.this, "Mohon Tunggu", "Sedang mengambil data!");

        // After 60000 ms the loading popup is dismissed, and the connection toast appears only if
        // PopupUtil.statusShow() still reports true at that point.
        Handler promiseTimeout = new Handler();
        promiseTimeout.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupUtil.dismissDialog();

                if (PopupUtil.statusShow()) {
                    Toast.makeText(HomeActivity.this, "Perikasa koneksi internet anda!", Toast.LENGTH_SHORT).show();
                }

            }
        }, 60000);

        loadData();
    }

    public void loadData(){
        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        // Null when no nik has been saved; the null is passed to the request unchanged.
        nik = sharedPreferences.getString("nik", null);

        ApiEndPoint apiEndPoint = ApiClient.getClient(HomeActivity.this).create(ApiEndPoint.class);
        // The first argument selects the server action and the second is the user's nik.
        Call<UserDetailResponse> call = apiEndPoint.getDetailUser("get_user_detail", nik);
        call.enqueue(new Callback<UserDetailResponse>() {
            @Override
            public void onResponse(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                PopupUtil.dismissDialog();
                // body() is null when the HTTP status is not successful or the body can't be
                // converted, which leads to the last else branch.
                userDetailResponse = response.body();

                Log.d("LoginACtivity", "respon: "+userDetailResponse);
                // There are three outcomes: a true success flag fills the profile, a false flag
                // shows the server's own message, and a null body shows a generic server error
                // toast.
                if (userDetailResponse != null && userDetailResponse.getSuccess()){

                    tvNik.setText(userDetailResponse.getDataUserDetail().getNik());
                    tvFullName.setText(userDetailResponse.getDataUserDetail().getEmpFullname());
                    tvSex.setText(userDetailResponse.getDataUserDetail().getEmpSex());
                    tvTtl.setText(userDetailResponse.getDataUserDetail().getEmpDob());
                    tvReligi.setText(userDetailResponse.getDataUserDetail().getEmpReligi());

                    // Picasso loads the photo URL asynchronously into the circular view; a load
                    // error is only logged and leaves the view as it was.
                    Picasso.get().load(userDetailResponse.getDataUserDetail().getFoto())
                            .into(imgProfil, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(Exception e) {
                                    Log.d("LogHomeActivity", "Error loading image "+e);
                                }
                            });
                    HomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PopupUtil.dismissDialog();
                        }
                    });
                } else if (userDetailResponse !=null && !userDetailResponse.getSuccess()){
                    PopupUtil.dismissDialog();
                    Toast.makeText(HomeActivity.this, userDetailResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }else {
                    PopupUtil.dismissDialog();
                    Toast.makeText(HomeActivity.this, "Gagal menghubungi server, silahkan coba lagi nanti!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserDetailResponse> call, Throwable t) {
                // A transport failure, such as no network or a timeout, replaces this screen with
                // NoConnectionActivity; finish removes HomeActivity from the back stack.
                startActivity(new Intent(HomeActivity.this, NoConnectionActivity.class));
                finish();
            }
        });
    }
}
