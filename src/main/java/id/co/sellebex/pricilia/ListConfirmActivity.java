/*
 * Lists confirmation history records for the signed-in user, either in the default mode or, when
 * the isAtasan extra is true, in a second mode with its own drawer item, title and endpoint.
 * onCreate reads that flag, shows a loading popup with a 60-second fallback, reads the nik from
 * the "login" preferences, binds an empty list to the adapter and then calls loadData. loadData
 * refills that same list in place on success so the adapter redraws from it. onDestroy cancels the
 * pending fallback.
 */
package id.co.sellebex.pricilia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import id.co.sellebex.pricilia.adapter.HistoryConfirmItemAdapter;
import id.co.sellebex.pricilia.api.ApiClient;
import id.co.sellebex.pricilia.api.ApiEndPoint;
import id.co.sellebex.pricilia.response.DataHistoryConfirm;
import id.co.sellebex.pricilia.response.HistoryConfirmResponse;
import id.co.sellebex.pricilia.util.PopupUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListConfirmActivity extends BaseActivity {

    /**
     * The adapter holds this same list by reference, so loadData changes its contents rather than
     * replacing it, which lets the adapter see the new rows.
     */
    private List<DataHistoryConfirm> dataHistoryConfirmList;
    private HistoryConfirmItemAdapter adapter;
    String nik;
    boolean isAtasan;
    Handler promiseTimeout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the intent carries no isAtasan extra.
        isAtasan = getIntent().getBooleanExtra("isAtasan", false);

        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_list_confirm, contentFrameLayout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // When the flag is set, drawer item 5 is checked and the screen is retitled; otherwise
        // item 4 is checked and the title is left unchanged.
        if (isAtasan) {
            navigationView.getMenu().getItem(5).setChecked(true);
            setTitle("Pengajuan Konfirmasi");
        } else {
            navigationView.getMenu().getItem(4).setChecked(true);
        }


        PopupUtil.showLoading(this, "Mohon Tunggu", "Sedang mengambil data!");

        // Kept in a field so onDestroy can cancel the delayed fallback.
        promiseTimeout = new Handler();
        promiseTimeout.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupUtil.dismissDialog();

                if (PopupUtil.statusShow()) {
                    Toast.makeText(ListConfirmActivity.this, "Perikasa koneksi internet anda!", Toast.LENGTH_SHORT).show();
                }

            }
        }, 60000);

        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        nik = sharedPreferences.getString("nik", null);

        // The list and adapter are created before loadData runs, because the response callback
        // writes to both.
        dataHistoryConfirmList = new ArrayList<>();
        adapter = new HistoryConfirmItemAdapter(ListConfirmActivity.this, this, dataHistoryConfirmList, isAtasan);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ListConfirmActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        loadData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this Handler, so the
        // 60-second fallback cannot run after the activity is destroyed.
        promiseTimeout.removeCallbacksAndMessages(null);
    }

    public void loadData() {
        ApiEndPoint apiEndPoint = ApiClient.getClient(ListConfirmActivity.this).create(ApiEndPoint.class);
        String urlHistory;
        // The same flag that chose the drawer item also picks the server action sent with the nik.
        if (isAtasan) {
            urlHistory = "get_history_confirm_atasan";
        } else {
            urlHistory = "get_history_confirm";
        }
        Call<HistoryConfirmResponse> call = apiEndPoint.getHistoryConfirm(urlHistory, nik);
        call.enqueue(new Callback<HistoryConfirmResponse>() {
            @Override
            public void onResponse(Call<HistoryConfirmResponse> call, Response<HistoryConfirmResponse> response) {
                HistoryConfirmResponse historyConfirmResponse = response.body();

                if (historyConfirmResponse != null && historyConfirmResponse.getSuccess()) {
                    // clear followed by addAll keeps the same list instance; a successful response
                    // with no records leaves the list empty.
                    dataHistoryConfirmList.clear();
                    dataHistoryConfirmList.addAll(historyConfirmResponse.getDataHistoryConfirm());
                    // notifyDataSetChanged redraws every row because the whole list content was
                    // replaced.
                    ListConfirmActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                            PopupUtil.dismissDialog();
                        }
                    });
                } else {
                    PopupUtil.dismissDialog();
                    if (historyConfirmResponse != null) {
                        Toast.makeText(ListConfirmActivity.this, historyConfirmResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ListConfirmActivity.this, "Gagal menghubungi server, silahkan coba lagi nanti!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<HistoryConfirmResponse> call, Throwable t) {
                // The popup is dismissed before leaving for NoConnectionActivity, and finish drops
                // this screen from the back stack.
                PopupUtil.dismissDialog();
                startActivity(new Intent(ListConfirmActivity.this, NoConnectionActivity.class));
                finish();
            }
        });

    }
}
