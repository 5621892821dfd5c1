/*
 * Shows a form for sending a confirmation: the user picks an atasan from a searchable dialog, a
 * date and three linked types (izin, confirm, sub confirm), and the values are posted to the
 * server. The spinners cascade: choosing an izin type fetches its confirm types, and choosing a
 * confirm type fetches its sub confirm types, with each refill resetting the selection. When
 * started with an id_edit extra, the stored record is fetched first and its values are kept in the
 * val_edit_* fields, which each load callback uses to select the stored entry as its data arrives.
 * These callbacks share the finishedLoads and expectedLoads counters that close the loading popup,
 * with a 60-second timer as a fallback. sendConfirm reads the current selections, checks that
 * every value is present, and posts either a new or an edited record.
 */
package id.co.sellebex.pricilia;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.material.navigation.NavigationView;

import id.co.sellebex.pricilia.api.ApiClient;
import id.co.sellebex.pricilia.api.ApiEndPoint;
import id.co.sellebex.pricilia.response.AtasanResponse;
import id.co.sellebex.pricilia.response.ConfirmDetailResponse;
import id.co.sellebex.pricilia.response.ConfirmTypeResponse;
import id.co.sellebex.pricilia.response.DataAtasan;
import id.co.sellebex.pricilia.response.DataConfirm;
import id.co.sellebex.pricilia.response.DataIzinType;
import id.co.sellebex.pricilia.response.DataSubconfirm;
import id.co.sellebex.pricilia.response.IzinTypeResponse;
import id.co.sellebex.pricilia.response.PostConfirmResponse;
import id.co.sellebex.pricilia.response.SpinnerCustom;
import id.co.sellebex.pricilia.response.SubConfirmResponse;
import id.co.sellebex.pricilia.util.PopupUtil;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen content is inflated into the content_frame container inside onCreate, so the view
 * fields below are valid only after onCreate has run.
 */
public class ConfirmActivity extends BaseActivity {

    Button btnShow, btnShowDate, btnSendConfirm;
    Spinner spinnerIzinType, spinnerConfirmType, spinnerSubconfirmType;
    AtasanResponse atasanResponse;
    ConfirmDetailResponse confirmDetailResponse;
    /**
     * These hold the current selections, and each is set only by its spinner listener. confirmType
     * must be set before sendConfirm runs, because its id and name are read there without a null
     * check.
     */
    SpinnerCustom izinType, confirmType, subConfirmType;
    ArrayAdapter<SpinnerCustom> adapterSpinnerIzinType;
    /**
     * Each ArrayList backs its adapter, so the code clears and refills it in place and then calls
     * notifyDataSetChanged instead of building a new adapter.
     */
    ArrayList<SpinnerCustom> spinnerIzinTypeArray;
    ArrayAdapter<SpinnerCustom> adapterSpinnerConfirmType;
    ArrayList<SpinnerCustom> spinnerConfirmTypeArray;
    ArrayAdapter<SpinnerCustom> adapterSpinnerSubConfirmType;
    ArrayList<SpinnerCustom> spinnerSubConfirmTypeArray;
    PostConfirmResponse postConfirmResponse;
    SubConfirmResponse subConfirmResponse;
    ConfirmTypeResponse confirmTypeResponse;
    IzinTypeResponse izinTypeResponse;
    LinearLayout linearKeteranganLengkap;



    /**
     * The picker is built with items before the atasan load has filled that list.
     */
    SpinnerDialog spinnerAtasan;
    ArrayList<String> items = new ArrayList<String>();
    List<DataAtasan> atasanList = new ArrayList<>();
    /**
     * The keys are positions in items, and both are filled in the same loop, so the label at
     * position i and the nik under key i belong to the same atasan.
     */
    HashMap<Integer, String> spinnerMap = new HashMap<>();
    HashMap<String, String> nameAtasanByNik = new HashMap<>();

    /**
     * These hold the raw server rows for each spinner. Each load clears its list before copying
     * the new rows in, and the matching SpinnerCustom list is rebuilt from it.
     */
    List<DataConfirm> dataConfirmList = new ArrayList<>();

    List<DataSubconfirm> dataSubconfirmList = new ArrayList<>();

    List<DataIzinType> dataIzinList = new ArrayList<>();

    /**
     * The val_edit_* fields hold the stored values read by getValueEdit and are non-null only in
     * edit mode. sendConfirm assembles the other val_* fields, except val_confirm_date (set by the
     * date picker or the stored record) and val_id (the record being edited).
     */
    String nik, nikAtasan,val_nik, val_confirm_date, val_confirm_type, val_subconfirm_type, val_confirm_to, val_izin_type, val_note, val_id, val_edit_confirm_date,  val_edit_confirm_type, val_edit_subconfirm_type,val_edit_confirm_to, val_edit_izin_type;
    private DatePickerDialog datePickerDialog;
    /**
     * This is set only in edit mode, where it runs the 60-second loading timeout, and onDestroy
     * clears it.
     */
    Handler handler;
    /**
     * Picked dates are formatted as dd-MM-yyyy, the same form that showDateDialog parses from the
     * stored date.
     */
    private SimpleDateFormat dateFormatter;

    /**
     * It starts true, so a confirm type with no sub confirm choices can be sent. A loaded sub list
     * of more than one entry sets it to false until an entry with an id above 0 is picked.
     */
    boolean subConfirmIsFilled = true;
    // the loading popup closes once finishedLoads reaches expectedLoads
    int finishedLoads = 0, expectedLoads = 4;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_confirm, contentFrameLayout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Marks the third entry of the navigation menu as current for this screen.
        navigationView.getMenu().getItem(2).setChecked(true);

        btnShow = findViewById(R.id.btnShow);
        spinnerIzinType = findViewById(R.id.spinner_izin_type);
        spinnerConfirmType = findViewById(R.id.spinner_confirm_type);
        spinnerSubconfirmType = findViewById(R.id.spinner_subconfirm_type);
        btnShowDate = findViewById(R.id.btn_show_date);
        btnSendConfirm = findViewById(R.id.btn_send_confirm);
        linearKeteranganLengkap = findViewById(R.id.linear_keterangan_lengkap);

        btnShow.setOnClickListener(view -> {
            // The dialog lists whatever atasan labels have been loaded into items so far.
            spinnerAtasan.showSpinerDialog();

        });

        btnShowDate.setOnClickListener(view -> showDateDialog());
        btnSendConfirm.setOnClickListener(view -> sendConfirm());

        linearKeteranganLengkap.setVisibility(LinearLayout.GONE);

        // The logged-in user's nik is read once here and reused by every request and by
        // sendConfirm. If it is absent it stays null, and the sendConfirm check then rejects the
        // form.
        SharedPreferences prefLogin = getSharedPreferences("login", MODE_PRIVATE);

        nik = prefLogin.getString("nik", null);

        // A present id_edit switches the screen into edit mode and starts the loading popup that
        // the finishedLoads count closes.
        val_id = getIntent().getStringExtra("id_edit");
        if (val_id != null) {
            Log.d("idEdit2", ""+val_id);
            PopupUtil.showLoading(ConfirmActivity.this, "Mohon Tunggu", "Sedang mengambil data!");
            getValueEdit();

            // The timer closes the popup after 60000 ms even if the load count never reaches
            // expectedLoads, for example when a request fails without counting. Whether the toast
            // shows depends on PopupUtil.statusShow().
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PopupUtil.dismissDialog();
                    if(PopupUtil.statusShow()){
                        Toast.makeText(ConfirmActivity.this, "Perikasa koneksi internet anda!", Toast.LENGTH_SHORT).show();
                    }
                }
            }, 60000);
        }

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        // These lists must exist before setDataSpinnerConfirmType and setDataSpinnerSubConfirmType
        // add their placeholder entry to them.
        spinnerConfirmTypeArray = new ArrayList<>();
        spinnerSubConfirmTypeArray = new ArrayList<>();

        spinnerAtasan = new SpinnerDialog(ConfirmActivity.this, items, "Silahkan Pilih");
        setDataSpinnerAtasan();
        setDataSpinnerConfirmType();
        setDataSpinnerSubConfirmType();


        // Choosing an entry shows its label on btnShow and stores its nik in nikAtasan, which
        // sendConfirm sends as val_confirm_to.
        spinnerAtasan.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                btnShow.setText(item);
                nikAtasan = spinnerMap.get(position);
            }
        });

        // The list starts empty, and getIzinTypeFromDB fills it in place later.
        spinnerIzinTypeArray = new ArrayList<>();

        adapterSpinnerIzinType = new ArrayAdapter<SpinnerCustom>
                (this, android.R.layout.simple_spinner_dropdown_item, spinnerIzinTypeArray);
        spinnerIzinType.setAdapter(adapterSpinnerIzinType);

        // In edit mode, getValueEdit loads the izin types only after the stored record arrives, so
        // the stored izin type can be matched when they come in.
        if(val_id == null){
        getIzinTypeFromDB();
        }

        // This starts the cascade. Each izin type selection, including one made by setSelection,
        // requests the confirm types for that izin id and refills the confirm spinner.
        spinnerIzinType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The dialog blocks the screen until the request answers, and both onResponse and
                // onFailure dismiss it.
                final ProgressDialog progressDialog = ProgressDialog.show(ConfirmActivity.this, "",
                        "Loading..");
                izinType = (SpinnerCustom) parentView.getSelectedItem();
                // The request uses the selected izin type's id. izinType stays set afterwards, and
                // sendConfirm reads it.
                ApiClient.getClient(ConfirmActivity.this).create(ApiEndPoint.class).getDataConfirmType("get_confirm_type", String.valueOf(izinType.getId())).enqueue(new Callback<ConfirmTypeResponse>() {

                    @Override
                    public void onResponse(Call<ConfirmTypeResponse> call, Response<ConfirmTypeResponse> response) {
                        progressDialog.dismiss();
                        // Both lists are cleared before the body is checked, so an empty body or
                        // an unsuccessful response leaves them empty.
                        spinnerConfirmTypeArray.clear();
                        dataConfirmList.clear();
                        confirmTypeResponse = response.body();

                        if (confirmTypeResponse != null) {
                            if (confirmTypeResponse.getSuccess()) {
                                dataConfirmList.addAll(confirmTypeResponse.getDataConfirm());
                                Log.d("confirmListSize2: ", "confirmListSize" + dataConfirmList.size());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dataConfirmList != null) {
                                            Log.d("confirmListSize1: ", "confirmListSize" + dataConfirmList.size());

                                            for (int i = 0; i < dataConfirmList.size(); i++) {
                                                Log.d("confirmListSize1: ", "confirmListSize position " + i);
                                                // Each row becomes a SpinnerCustom holding its key
                                                // as text plus its name, and findPositionById later
                                                // matches these keys against stored ids.
                                                spinnerConfirmTypeArray.add(new SpinnerCustom(String.valueOf(dataConfirmList.get(i).getConfirmKey()), dataConfirmList.get(i).getConfirmName()));
                                            }

                                            adapterSpinnerConfirmType.notifyDataSetChanged();

                                            // Each refill resets both dependent spinners to the
                                            // entry with id "0", or to the first entry when no
                                            // such id exists; an empty list has nothing to select.
                                            // Any stored edit value is applied only after this.
                                            int selectionPos = findPositionById("0", spinnerConfirmTypeArray);
                                            if (!spinnerConfirmTypeArray.isEmpty()) spinnerConfirmType.setSelection(getIndex(spinnerConfirmTypeArray, spinnerConfirmTypeArray.get(selectionPos)));

                                            // At this point the sub confirm list still holds the
                                            // entries of the previous confirm type. It is refilled
                                            // only when the confirm spinner's listener gets its
                                            // response.
                                            selectionPos = findPositionById("0", spinnerSubConfirmTypeArray);
                                            if (!spinnerSubConfirmTypeArray.isEmpty()) spinnerSubconfirmType.setSelection(getIndex(spinnerSubConfirmTypeArray, spinnerSubConfirmTypeArray.get(selectionPos)));

                                            // This is counted on every confirm type response, not
                                            // only the first, so a later izin type change also
                                            // advances finishedLoads.
                                            finishedLoads++;
                                            Log.d("cGet2: ", finishedLoads+" "+expectedLoads);

                                            // The stored confirm type is applied after the reset
                                            // above so that it wins. If the selection changes, the
                                            // confirm listener fires and loads the matching sub
                                            // confirm types.
                                            if(val_edit_confirm_type != null && !spinnerConfirmTypeArray.isEmpty()) {
                                                selectionPos = findPositionById(val_edit_confirm_type, spinnerConfirmTypeArray);
                                                spinnerConfirmType.setSelection(getIndex(spinnerConfirmTypeArray, spinnerConfirmTypeArray.get(selectionPos)));
                                            }

                                            if(finishedLoads == expectedLoads) {
                                                PopupUtil.dismissDialog();
                                            }
                                        }
                                    }
                                });

                            }

                        }

                    }
                    @Override
                    public void onFailure(Call<ConfirmTypeResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(ConfirmActivity.this, "Gagal, silahkan coba lagi nanti!", Toast.LENGTH_SHORT).show();
                    }

                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // This is the second step of the cascade: each confirm type selection requests its sub
        // confirm types.
        spinnerConfirmType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                confirmType = (SpinnerCustom) parentView.getSelectedItem();
                ProgressDialog progressDialog;
                // Only ids above 1 get a progress dialog; for example, the placeholder id "0" and
                // the id "1" load without one. Every non-null id must be numeric text for
                // parseInt.
                if(confirmType.getId() != null) {
                    if(Integer.parseInt(confirmType.getId()) > 1){
                        progressDialog = ProgressDialog.show(ConfirmActivity.this, "",
                                "Loading..");
                    } else {
                        progressDialog = null;
                    }
                } else {
                    progressDialog = null;
                }

                // The id is sent even for the placeholder, so selecting "0" also refills the sub
                // confirm list.
                ApiClient.getClient(ConfirmActivity.this).create(ApiEndPoint.class).getDataSubConfirmType("get_subconfirm_type", String.valueOf(confirmType.getId())).enqueue(new Callback<SubConfirmResponse>() {

                    @Override
                    public void onResponse(Call<SubConfirmResponse> call, Response<SubConfirmResponse> response) {
                        // progressDialog may be null, as chosen above, so both callbacks check it
                        // before dismissing.
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        spinnerSubConfirmTypeArray.clear();
                        dataSubconfirmList.clear();
                        subConfirmResponse = response.body();

                        if (subConfirmResponse != null) {
                            if (subConfirmResponse.getSuccess()) {
                                dataSubconfirmList.addAll(subConfirmResponse.getDataSubconfirm());
                                Log.d("confirmListSize2: ", "confirmListSize" + dataSubconfirmList.size());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dataSubconfirmList != null) {
                                            // With more than one sub confirm entry a choice is
                                            // required. For example, three entries show the panel
                                            // and set the flag to false until an entry with an id
                                            // above 0 is picked, while zero or one entry hides the
                                            // panel and sets the flag to true.
                                            if(dataSubconfirmList.size() > 1) {
                                                subConfirmIsFilled = false;
                                                linearKeteranganLengkap.setVisibility(LinearLayout.VISIBLE);
                                            } else {
                                                subConfirmIsFilled = true;
                                                linearKeteranganLengkap.setVisibility(LinearLayout.GONE);
                                            }

                                            Log.d("confirmListSize1: ", "confirmListSize" + dataSubconfirmList.size());

                                            for (int i = 0; i < dataSubconfirmList.size(); i++) {
                                                Log.d("confirmListSize1: ", "confirmListSize position " + i);
                                                spinnerSubConfirmTypeArray.add(new SpinnerCustom(String.valueOf(dataSubconfirmList.get(i).getSubconfirmKey()), dataSubconfirmList.get(i).getSubconfirmName()));
                                            }

                                            adapterSpinnerSubConfirmType.notifyDataSetChanged();

                                            // Resets to the entry with id "0", or to the first
                                            // entry when none has that id.
                                            int selectionPos = findPositionById("0", spinnerSubConfirmTypeArray);
                                            if (!spinnerSubConfirmTypeArray.isEmpty()) spinnerSubconfirmType.setSelection(getIndex(spinnerSubConfirmTypeArray, spinnerSubConfirmTypeArray.get(selectionPos)));

                                            finishedLoads++;
                                            Log.d("cGet5: ", finishedLoads+" "+expectedLoads);

                                            // When a stored sub confirm type is present, it
                                            // overrides the reset above.
                                            if(val_edit_subconfirm_type != null && !spinnerSubConfirmTypeArray.isEmpty()) {
                                                selectionPos = findPositionById(val_edit_subconfirm_type, spinnerSubConfirmTypeArray);
                                                spinnerSubconfirmType.setSelection(getIndex(spinnerSubConfirmTypeArray, spinnerSubConfirmTypeArray.get(selectionPos)));
                                            }

                                            if(finishedLoads == expectedLoads) {
                                                PopupUtil.dismissDialog();
                                            }

                                        }
                                    }
                                });

                            }

                        }

                    }
                    @Override
                    public void onFailure(Call<SubConfirmResponse> call, Throwable t) {
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(ConfirmActivity.this, "Gagal, silahkan coba lagi nanti!", Toast.LENGTH_SHORT).show();
                    }

                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // The listener only marks the sub confirm choice as filled. Picking an entry with id 0
        // afterwards does not clear the flag, and every id must be numeric text.
        spinnerSubconfirmType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                subConfirmType = (SpinnerCustom) parentView.getSelectedItem();
                if(Integer.parseInt(subConfirmType.getId()) > 0){
                    subConfirmIsFilled = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 60-second timer so that it does not run after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns the position of the first entry whose id equals id. It returns 0 when nothing
     * matches or the list is empty, so a miss falls back to the first entry. Every id in the list
     * must be non-null.
     */
    public int findPositionById(String id, List<SpinnerCustom> list){
        int i = -1;
        // i starts at -1, so the first pass gives index 0. For example, with ids "0", "3", "7" and
        // the id "7", the result is 2.
        for(SpinnerCustom item: list){
            i++;
            if(item.getId().equals(id)){
                return i;
            }
        }
        return 0;
    }

    /**
     * Requests the izin type list and rebuilds spinnerIzinTypeArray from it. On success it adds
     * one to finishedLoads and, in edit mode, selects the stored izin type, which starts the
     * cascade into confirm and sub confirm types. A failure does nothing, so the count stays short
     * and only the timer closes the popup.
     */
    private void getIzinTypeFromDB(){
        ApiClient.getClient(ConfirmActivity.this).create(ApiEndPoint.class).getDataIzinType("get_izin_type").enqueue(new Callback<IzinTypeResponse>() {

            @Override
            public void onResponse(Call<IzinTypeResponse> call, Response<IzinTypeResponse> response) {
                // Both lists are emptied before the body is checked, so a missing body leaves them
                // empty.
                spinnerIzinTypeArray.clear();
                dataIzinList.clear();
                izinTypeResponse = response.body();

                if (izinTypeResponse != null) {
                    if (izinTypeResponse.getSuccess()) {
                        dataIzinList.addAll(izinTypeResponse.getDataIzinType());
                        Log.d("confirmListSize2: ", "confirmListSize" + dataIzinList.size());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dataIzinList != null) {
                                    Log.d("confirmListSize1: ", "confirmListSize" + dataIzinList.size());

                                    for (int i = 0; i < dataIzinList.size(); i++) {
                                        Log.d("confirmListSize1: ", "confirmListSize position " + i);
                                        spinnerIzinTypeArray.add(new SpinnerCustom(String.valueOf(dataIzinList.get(i).getIzinKey()), dataIzinList.get(i).getIzinName()));
                                    }


                                    adapterSpinnerIzinType.notifyDataSetChanged();
                                    finishedLoads++;
                                    Log.d("cGet1: ", finishedLoads+" "+expectedLoads);
                                    // val_edit_izin_type is matched against the loaded ids, like
                                    // the stored confirm and sub confirm types.
                                    if(val_edit_izin_type != null && !spinnerIzinTypeArray.isEmpty()) spinnerIzinType.setSelection(getIndex(spinnerIzinTypeArray, spinnerIzinTypeArray.get(findPositionById(val_edit_izin_type, spinnerIzinTypeArray))));
                                    if(finishedLoads == expectedLoads) {
                                        PopupUtil.dismissDialog();
                                    }

                                }
                            }
                        });

                    }

                }

            }
            @Override
            public void onFailure(Call<IzinTypeResponse> call, Throwable t) {
            }

        });
    }



    /**
     * Sets up the confirm type spinner with a single placeholder entry of id "0", the id that the
     * selection resets look for.
     */
    private void setDataSpinnerConfirmType() {

        spinnerConfirmTypeArray.add(new SpinnerCustom("0", "Silahkan Pilih"));
        adapterSpinnerConfirmType = new ArrayAdapter<SpinnerCustom>
                (this, android.R.layout.simple_spinner_dropdown_item, spinnerConfirmTypeArray);
        spinnerConfirmType.setAdapter(adapterSpinnerConfirmType);
    }

    /**
     * Sets up the sub confirm spinner with the same id "0" placeholder; spinnerSubConfirmTypeArray
     * must already exist.
     */
    private void setDataSpinnerSubConfirmType() {

        spinnerSubConfirmTypeArray.add(new SpinnerCustom("0", "Silahkan Pilih"));

        adapterSpinnerSubConfirmType = new ArrayAdapter<SpinnerCustom>
                (this, android.R.layout.simple_spinner_dropdown_item, spinnerSubConfirmTypeArray);
        spinnerSubconfirmType.setAdapter(adapterSpinnerSubConfirmType);
    }

    /**
     * Loads the atasan list for the current nik once, appending to atasanList and items without
     * clearing them. On success it builds the position-to-nik and nik-to-label maps, counts one
     * load, and in edit mode shows the stored atasan if the detail has already arrived. A failure
     * or an unsuccessful response adds nothing and is not counted.
     */
    private void setDataSpinnerAtasan() {
        ApiClient.getClient(ConfirmActivity.this).create(ApiEndPoint.class).getDataAtasan("get_data_atasan",String.valueOf(nik)).enqueue(new Callback<AtasanResponse>() {

            @Override
            public void onResponse(Call<AtasanResponse> call, Response<AtasanResponse> response) {
                atasanResponse = response.body();

                if (atasanResponse != null) {
                    if (atasanResponse.getSuccess()) {
                        atasanList.addAll(atasanResponse.getDataAtasan());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (atasanList != null) {
                                    for (int i = 0; i < atasanList.size(); i++) {
                                        // Each label is the name followed by getJabatan() in
                                        // brackets, and the same text is stored in
                                        // nameAtasanByNik.
                                        items.add(atasanList.get(i).getNama() + " ("	+ atasanList.get(i).getJabatan() + ")");
                                        // spinnerMap turns a dialog position into the approver's
                                        // nik. nameAtasanByNik turns a nik back into its label,
                                        // which is used to show the stored approver in edit mode.
                                        spinnerMap.put(i, atasanList.get(i).getNik());
                                        nameAtasanByNik.put(atasanList.get(i).getNik(),	atasanList.get(i).getNama()+" ("	+atasanList.get(i).getJabatan()+")");
                                    }
                                }

                                finishedLoads++;
                                Log.d("cGet3: ", finishedLoads+" "+expectedLoads);
                                // This covers the case where the detail arrived before the atasan
                                // list, and getValueEdit covers the other order. A stored nik
                                // missing from the list gets a null label from the map.
                                if(val_edit_confirm_to != null) {
                                    btnShow.setText(nameAtasanByNik.get(val_edit_confirm_to));
                                    nikAtasan = val_edit_confirm_to;
                                }
                                if(finishedLoads == expectedLoads) {
                                    PopupUtil.dismissDialog();
                                }
                            }
                        });

                    }

                }

            }
            @Override
            public void onFailure(Call<AtasanResponse> call, Throwable t) {

            }

        });
    }

    /**
     * Loads the stored record for val_id with the user's nik. On success it keeps the stored
     * values, shows the stored atasan and date, counts the detail as a load, and then starts the
     * izin type load, whose callbacks select the stored types. An unsuccessful response shows the
     * server message and a network failure is only logged; in both cases the izin types are never
     * loaded and the popup waits for the timer.
     */
    public void getValueEdit() {
        Log.d("idEdit", "IKI" + val_id);
        ApiClient.getClient(ConfirmActivity.this).create(ApiEndPoint.class)
                .getConfirmDetail("get_history_confirm", String.valueOf(nik), val_id).enqueue(new Callback<ConfirmDetailResponse>() {

            @Override
            public void onResponse(Call<ConfirmDetailResponse> call, Response<ConfirmDetailResponse> response) {

                confirmDetailResponse = response.body();

                if (confirmDetailResponse != null) {
                    Log.d("id_edit", confirmDetailResponse.getMessage());
                    if (confirmDetailResponse.getSuccess()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                    // Each field is read from getDataHistoryConfirmDetail()
                                    // separately, so the response must carry a detail object
                                    // whenever success is true.
                                    val_edit_confirm_date = confirmDetailResponse.getDataHistoryConfirmDetail().getConfirmDate();
                                    val_edit_confirm_to = confirmDetailResponse.getDataHistoryConfirmDetail().getConfirmTo();
                                    val_edit_izin_type = confirmDetailResponse.getDataHistoryConfirmDetail().getIzinType();
                                    val_edit_confirm_type = confirmDetailResponse.getDataHistoryConfirmDetail().getConfirmType();
                                    val_edit_subconfirm_type = confirmDetailResponse.getDataHistoryConfirmDetail().getSubConfirmType();

                                    // The approvers may have loaded first, so the stored one is applied here too.
                                    btnShow.setText(nameAtasanByNik.get(val_edit_confirm_to));
                                    nikAtasan = val_edit_confirm_to;

                                    // a sub confirm type adds one more load to wait for
                                    if (val_edit_subconfirm_type != null && !val_edit_subconfirm_type.equals("0")){
                                        // For example, a stored sub type of "4" raises
                                        // expectedLoads from 4 to 5, while "0" or null keeps it at
                                        // 4.
                                        expectedLoads = expectedLoads + 1;
                                    }

                                    btnShowDate.setText(val_edit_confirm_date);
                                    // sendConfirm sends val_confirm_date, so an edit keeps the
                                    // stored date unless a new one is picked.
                                    val_confirm_date = val_edit_confirm_date;

                                    // The detail load itself counts as one of the expected loads.
                                    finishedLoads++;
                                    Log.d("cGet4: ", finishedLoads+" "+expectedLoads);
                                    if(finishedLoads == expectedLoads) {
                                        PopupUtil.dismissDialog();
                                    }
                                }

                        });
                        // This starts only after the detail succeeded, so the stored izin type can
                        // be matched when the list arrives.
                        getIzinTypeFromDB();
                    } else {
                        Toast.makeText(ConfirmActivity.this, confirmDetailResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onFailure(Call<ConfirmDetailResponse> call, Throwable t) {
                Log.d("id_edit", "IKI GAGAL");
            }
        });

    }

    /**
     * Turns an entry back into a position by comparing toString() text case-insensitively against
     * each entry in order. The first entry with the same text wins, so entries that share a label
     * resolve to the earliest one. Callers pass an entry taken from the same list, so a match is
     * found at or before that entry's own position.
     */
    private int getIndex(ArrayList<SpinnerCustom> spinnerList, SpinnerCustom target) {
        for (int i = 0; i < 200; i++) {
            if (spinnerList.get(i).toString().equalsIgnoreCase(String.valueOf(target))) {
                return i;
            }
        }
        return 0;
    }

    private void showDateDialog(){

        // The picker starts on today unless a stored edit date exists.
        Calendar newCalendar = Calendar.getInstance();
        if(val_edit_confirm_date != null){
            String intYear;
            String intMonth;
            String intDay;
            // date is stored as dd-MM-yyyy
            StringTokenizer st = new StringTokenizer(val_edit_confirm_date, "-");
            intDay = st.nextToken();
            intMonth = st.nextToken();
            intYear = st.nextToken();
            // Calendar months count from 0, so a stored month of 03 becomes 2, while the day and
            // year are used as written.
            newCalendar.set(Integer.parseInt(intYear), Integer.parseInt(intMonth) - 1, Integer.parseInt(intDay));
        }

        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                // monthOfYear from the picker is already 0-based like Calendar, so it is passed
                // unchanged. The dd-MM-yyyy format drops the time of day that getInstance leaves
                // in place.
                newDate.set(year, monthOfYear, dayOfMonth);
                btnShowDate.setText(dateFormatter.format(newDate.getTime()));
                val_confirm_date = dateFormatter.format(newDate.getTime());
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    /**
     * Collects the current form values, checks that they are all present, and posts them. The
     * action is "send_confirm" for a new record and "send_confirm_edit" with val_id in edit mode.
     * The server's message is shown in a dialog that cannot be cancelled, and only on success does
     * its OK button open ListConfirmActivity and close this screen.
     */
    public void sendConfirm(){

        val_nik=nik;
        // izinType and confirmType are set only by the spinner listeners; with no izin type
        // selected the form counts as incomplete.
        val_izin_type = izinType != null ? izinType.getId() : null;
        val_confirm_to = nikAtasan;
        // confirmType must already be set by the confirm spinner listener, and its name is also
        // sent as the note.
        val_confirm_type = confirmType.getId();
        // When no sub confirm selection has been recorded, "0" is sent.
        if(subConfirmType != null){
            val_subconfirm_type = subConfirmType.getId();
        }else{
            val_subconfirm_type = "0";
        }
        val_note = confirmType.getName();

        Log.d("isianData: ", val_nik+" "+val_izin_type+" "+val_confirm_date+" "+val_confirm_to+" "+val_confirm_type+" sct:"+val_subconfirm_type+" "+val_note);

        // A missing value, or a required sub confirm choice not yet made, stops here with a toast
        // and nothing is sent.
        if (val_nik!=null && val_confirm_date!=null && val_izin_type!=null && val_confirm_to!=null && val_confirm_type!=null && val_note!=null && subConfirmIsFilled) {
            PopupUtil.showLoading(ConfirmActivity.this, "Mohon Tunggu", "Sedang mengirim data!");
            ApiClient.getClient(ConfirmActivity.this).create(ApiEndPoint.class).sendConfirm(val_id == null ? "send_confirm" : "send_confirm_edit", val_id, val_nik, val_confirm_date, val_izin_type, val_confirm_to, val_confirm_type, val_subconfirm_type, val_note).enqueue(new Callback<PostConfirmResponse>() {

                @Override
                public void onResponse(Call<PostConfirmResponse> call, Response<PostConfirmResponse> response) {
                    postConfirmResponse = response.body();

                    if (postConfirmResponse != null) {

                        // The sending popup is closed on every outcome: here, in the else branch
                        // and in onFailure.
                        PopupUtil.dismissDialog();

                        AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmActivity.this);
                        builder.setMessage(postConfirmResponse.getMessage())
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // On an unsuccessful result, OK just closes the dialog and
                                        // the form stays filled for another attempt.
                                        if(postConfirmResponse.getSuccess()) {
                                            Intent go = new Intent(ConfirmActivity.this, ListConfirmActivity.class);
                                            startActivity(go);
                                            finish();

                                        }

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();

                    } else {
                        PopupUtil.dismissDialog();
                        // A response without a body, such as an HTTP error in Retrofit, is treated
                        // like a network failure.
                        Toast.makeText(ConfirmActivity.this, "Gagal, silahkan coba lagi nanti!", Toast.LENGTH_SHORT).show();
                    }

                }
                @Override
                public void onFailure(Call<PostConfirmResponse> call, Throwable t) {
                    PopupUtil.dismissDialog();
                    Toast.makeText(ConfirmActivity.this, "Gagal, silahkan coba lagi nanti!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Isian anda belum lengkap!", Toast.LENGTH_SHORT).show();
        }
    }
}
