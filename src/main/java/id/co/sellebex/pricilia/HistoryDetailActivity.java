/*
 * Shows one month's per-day attendance records for the nik saved in the login preferences. The
 * month and year arrive as intent extras from HistoryActivity, and loadData sends them with the
 * nik to the API. A successful answer with a month label fills the list and sets the title. Any
 * other answer opens a new HistoryActivity and closes this screen, and a failed call goes to
 * NoConnectionActivity. An optional alert built from the alertTitle and alertMessage extras is
 * shown first, and the same loading popup and 60-second timer as in HistoryActivity cover the
 * wait.
 */
package id.co.sellebex.pricilia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import id.co.sellebex.pricilia.adapter.HistoryPresensiItemAdapter;
import id.co.sellebex.pricilia.api.ApiClient;
import id.co.sellebex.pricilia.api.ApiEndPoint;
import id.co.sellebex.pricilia.response.DataHistoryPresensi;
import id.co.sellebex.pricilia.response.HistoryPresensiResponse;
import id.co.sellebex.pricilia.util.PopupUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryDetailActivity extends BaseActivity {
    private String alertTitle;
    private String alertMessage;
    private HistoryPresensiItemAdapter adapter;
    private List<DataHistoryPresensi> dataHistoryPresensiList;

    String nik;
    String bulanId;
    String tahun;
    Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        // The layout is inflated into the base layout's content_frame, so BaseActivity's drawer
        // and toolbar remain.
        getLayoutInflater().inflate(R.layout.activity_history_detail, contentFrameLayout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Uses the same drawer index as HistoryActivity, so the detail screen keeps the same entry
        // highlighted as the month list.
        navigationView.getMenu().getItem(3).setChecked(true);

        alertTitle = getIntent().getStringExtra("alertTitle");
        alertMessage = getIntent().getStringExtra("alertMessage");

        // The alert appears only when both extras are present; one alone is ignored. It opens
        // before the loading popup and before the request below.
        if(alertTitle != null && alertMessage != null){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setTitle(alertTitle);
            alertDialogBuilder.setMessage(alertMessage);

            //Showing the alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }


        PopupUtil.showLoading(this, "Mohon Tunggu", "Sedang mengambil data!");

        handler = new Handler();
        // After 60 000 ms this fallback dismisses the popup and shows the toast when
        // PopupUtil.statusShow() returns true. onDestroy cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupUtil.dismissDialog();
                if(PopupUtil.statusShow()){
                    Toast.makeText(HistoryDetailActivity.this, "Perikasa koneksi internet anda!", Toast.LENGTH_SHORT).show();
                }
            }
        }, 60000);

        SharedPreferences pref_login = getSharedPreferences("login", Context.MODE_PRIVATE);
        // nik is null when nothing was saved under that key, and it is passed to the request
        // unchanged.
        nik = pref_login.getString("nik", null);
        // These keys match the extras HistoryActivity puts on a row tap. The tahunId extra is
        // stored in the field named tahun.
        bulanId = getIntent().getStringExtra("bulanId");
        tahun = getIntent().getStringExtra("tahunId");

        Log.d("HistoryDetail", "DataDetail:" + bulanId + " tahun " + tahun);

        dataHistoryPresensiList = new ArrayList<>();
        adapter = new HistoryPresensiItemAdapter(this, dataHistoryPresensiList);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        // The data loads once per creation of this screen, with no reload path afterwards.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending 60-second runnable, so it cannot dismiss a popup or show a toast
        // after this screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public void loadData(){
        ApiEndPoint apiService = ApiClient.getClient(this).create(ApiEndPoint.class);

        // Argument order is action, nik, year, month. Swapping tahun and bulanId would still compile
        // because all are strings.
        Call<HistoryPresensiResponse> call = apiService.getHistoryPresensi("get_presensi_perhari", nik, tahun, bulanId);

        call.enqueue(new Callback<HistoryPresensiResponse>() {
            @Override
            public void onResponse(Call<HistoryPresensiResponse> call, Response<HistoryPresensiResponse> response) {

                HistoryPresensiResponse historyPresensiResponse = response.body();

                // Three checks run in order: the body is present, the success flag is set, and the
                // month label is present. Rows are shown only when all three pass. Each failing
                // check dismisses the popup, shows the same toast and falls back to the month
                // list.
                if(historyPresensiResponse != null){
                    if(historyPresensiResponse.getSuccess()){
                        if(historyPresensiResponse.getBulanTahun() != null){
                            // The list is cleared before refilling, so the rows are exactly those
                            // of this answer.
                            dataHistoryPresensiList.clear();
                            dataHistoryPresensiList.addAll(historyPresensiResponse.getDataHistoryPresensi());
                            // The label comes from the answer and is appended after the fixed
                            // prefix, so the title names the month the server answered for rather
                            // than the ids that were sent.
                            setTitle("History Bulan " + historyPresensiResponse.getBulanTahun());
                            HistoryDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //refreshing recycler view
                                    adapter.notifyDataSetChanged();
                                    PopupUtil.dismissDialog();
                                }
                            });
                        } else {
                            PopupUtil.dismissDialog();
                            Toast.makeText(HistoryDetailActivity.this, "Data tidak ditemukan!", Toast.LENGTH_SHORT).show();


                            // A fresh HistoryActivity loads the current year on creation, not the
                            // year the user had picked before.
                            Intent intent = new Intent(HistoryDetailActivity.this, HistoryActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        PopupUtil.dismissDialog();
                        Toast.makeText(HistoryDetailActivity.this, "Data tidak ditemukan!", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(HistoryDetailActivity.this, HistoryActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    // A null body also covers non-2xx HTTP replies, for which Retrofit gives no
                    // parsed body.
                    PopupUtil.dismissDialog();
                    Toast.makeText(HistoryDetailActivity.this, "Data tidak ditemukan!", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(HistoryDetailActivity.this, HistoryActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<HistoryPresensiResponse> call, Throwable t) {
                // A transport or parsing failure goes to NoConnectionActivity and finishes this
                // screen, so going back does not return to it.
                PopupUtil.dismissDialog();
                startActivity(new Intent(HistoryDetailActivity.this, NoConnectionActivity.class));
                finish();
            }
        });
    }
}
