/*
 * Lists the months of attendance history for one year and opens a month's detail when a row is
 * tapped. A year spinner is filled from 2019 up to the current year and preset to the current
 * year. Picking a year calls loadData, which asks the API for that year's months and, on success,
 * refills dataBulanList behind the BulanItemAdapter. A tapped row sends its month and year ids to
 * HistoryDetailActivity. A loading popup is shown on create and is dismissed by an answer for the
 * chosen year, by a failure, or by a 60-second timer.
 */
package id.co.sellebex.pricilia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import id.co.sellebex.pricilia.adapter.BulanItemAdapter;
import id.co.sellebex.pricilia.api.ApiClient;
import id.co.sellebex.pricilia.api.ApiEndPoint;
import id.co.sellebex.pricilia.response.BulanResponse;
import id.co.sellebex.pricilia.response.DataBulan;
import id.co.sellebex.pricilia.util.PopupUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryActivity extends BaseActivity {


    private BulanItemAdapter adapter;
    private List<DataBulan> dataBulanList;

    Spinner spinnerTahun;
    int nowYear;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen's own layout goes inside the base layout's content_frame rather than
        // replacing it, so the drawer and toolbar from BaseActivity stay in place.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_history, contentFrameLayout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // The drawer entry is highlighted by its position, index 3, so reordering the menu changes
        // which entry lights up.
        navigationView.getMenu().getItem(3).setChecked(true);

        spinnerTahun = findViewById(R.id.spinner_tahun);
        Calendar calendar = Calendar.getInstance();
        nowYear = calendar.get(Calendar.YEAR);

        List<String> yearArray = new ArrayList<String>();
        // The list runs from 2019 through nowYear inclusive, which gives nowYear − 2018 entries
        // with the current year last.
        for(int i=2019; i<=nowYear; i++){
            yearArray.add(String.valueOf(i));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item_tahun, yearArray);
        adapter.setDropDownViewResource(R.layout.spinner_item_tahun);
        spinnerTahun.setAdapter(adapter);

        //set tahun sekarang
        int spinnerPosition = adapter.getPosition(String.valueOf(nowYear));
        // The spinner is preset to the same current year that is passed to loadData below.
        spinnerTahun.setSelection(spinnerPosition);

        PopupUtil.showLoading(this, "Mohon Tunggu", "Sedang mengambil data!");

        handler = new Handler();
        // After 60 000 ms this runnable dismisses the loading popup whatever its state, and shows
        // the toast when PopupUtil.statusShow() returns true.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupUtil.dismissDialog();
                if(PopupUtil.statusShow()){
                    Toast.makeText(HistoryActivity.this, "Perikasa koneksi internet anda!", Toast.LENGTH_SHORT).show();
                }
            }
        }, 60000);

        dataBulanList = new ArrayList<>();
        this.adapter = new BulanItemAdapter(this, dataBulanList);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(this.adapter);

        // The current year loads right away. The spinner listener set below may also report the
        // initial selection; because each success clears the list before refilling it, a repeat
        // load of the same year shows the same rows.
        loadData(String.valueOf(nowYear));

        this.adapter.setListener(new BulanItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String  bulanId, String tahunId) {
                Intent intent = new Intent(HistoryActivity.this, HistoryDetailActivity.class);
                // These extra keys, bulanId and tahunId, are the ones HistoryDetailActivity reads
                // back.
                intent.putExtra("bulanId", bulanId);
                intent.putExtra("tahunId", tahunId);
                startActivity(intent);

                Log.d("HistoryActivity", "bulanId " +  bulanId);
            }
        });

        spinnerTahun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The year is trimmed the same way as in the check inside loadData, so the string
                // sent here still compares equal there while it stays selected.
                String tahun = spinnerTahun.getSelectedItem().toString().trim();
                loadData(tahun);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending 60-second runnable, so it cannot touch the popup or show a toast
        // after this screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public void loadData(String tahun){
        ApiEndPoint apiService = ApiClient.getClient(this).create(ApiEndPoint.class);

        Call<BulanResponse> call = apiService.getBulan("get_bulan", tahun);

        call.enqueue(new Callback<BulanResponse>() {
            @Override
            public void onResponse(Call<BulanResponse> call, Response<BulanResponse> response) {
                // an answer for a year no longer chosen is left out
                if (!tahun.equals(spinnerTahun.getSelectedItem().toString().trim())) {
                    return;
                }

                BulanResponse bulanResponse = response.body();

                // Rows are replaced only when a body was parsed and it reports success. The list
                // is cleared first, so switching years never mixes months from two years.
                if(bulanResponse != null && bulanResponse.getSuccess()){
                    dataBulanList.clear();
                    dataBulanList.addAll(bulanResponse.getDataBulan());

                    HistoryActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //refreshing recycler view
                            adapter.notifyDataSetChanged();
                            PopupUtil.dismissDialog();
                        }
                    });

                } else {
                    // This branch is reached when the body is null, as Retrofit gives for a
                    // non-2xx HTTP reply, and when the server reports no success. In both cases
                    // the list keeps its previous rows.
                    PopupUtil.dismissDialog();
                    Toast.makeText(HistoryActivity.this, "Response is Null", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BulanResponse> call, Throwable t) {
                // Transport or parsing failures leave for NoConnectionActivity and finish this
                // screen, so going back does not return here.
                PopupUtil.dismissDialog();
                startActivity(new Intent(HistoryActivity.this, NoConnectionActivity.class));
                finish();
            }
        });
    }

}
