/*
 * Lists confirmation requests, and only rows whose status contains "proses" show an options menu.
 * When isAtasan is false the menu edits the request (opens ConfirmActivity with its id) or deletes
 * it on the server and removes the row. When isAtasan is true it approves or rejects through
 * setStatus, which rewrites the row's status text. Every call sends the nik read from "login"
 * preferences at construction, and ends with a toast of the server message or a fixed failure
 * text.
 */
package id.co.sellebex.pricilia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import id.co.sellebex.pricilia.ConfirmActivity;
import id.co.sellebex.pricilia.R;
import id.co.sellebex.pricilia.api.ApiClient;
import id.co.sellebex.pricilia.api.ApiEndPoint;
import id.co.sellebex.pricilia.response.DataHistoryConfirm;
import id.co.sellebex.pricilia.response.DeleteConfirmResponse;
import id.co.sellebex.pricilia.response.SetStatusResponse;
import id.co.sellebex.pricilia.util.PopupUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryConfirmItemAdapter extends RecyclerView.Adapter<HistoryConfirmItemAdapter.MyViewHolder> {

    private List<DataHistoryConfirm> dataHistoryConfirmList;
    private LayoutInflater inflater;
    private Context context;
    private DeleteConfirmResponse deleteConfirmResponse;
    ApiEndPoint apiEndPoint;
    String nik;
    private Activity activity;
    private SetStatusResponse setStatusResponse;
    /**
     * Picks the menu a row button inflates: edit/delete when false, approve/reject when true.
     */
    boolean isAtasan;

    public HistoryConfirmItemAdapter(Context context, Activity activity, List<DataHistoryConfirm> dataHistoryConfirmList, boolean isAtasan) {
        this.dataHistoryConfirmList = dataHistoryConfirmList;
        this.context = context;
        this.activity = activity;
        this.isAtasan = isAtasan;

        inflater = LayoutInflater.from(context);
        // One ApiEndPoint serves all rows, and nik is read once here; a later change to the stored
        // nik needs a new adapter.
        apiEndPoint = ApiClient.getClient(context).create(ApiEndPoint.class);

        SharedPreferences pref = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        nik = pref.getString("nik", null);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_history_confirm, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final DataHistoryConfirm dataHistoryConfirm = dataHistoryConfirmList.get(position);

        // Hides the menu button unless the status text contains "proses". For example, a row set
        // to "Disetujui" by setStatus loses its button when it is rebound. INVISIBLE keeps the
        // button's space in the layout.
        if (!dataHistoryConfirm.getStatus().contains("proses")){
            holder.btnOptionMenu.setVisibility(View.INVISIBLE);
        }else {
            holder.btnOptionMenu.setVisibility(View.VISIBLE);
        }

        holder.tvConfirmFrom.setText(dataHistoryConfirm.getConfirmFrom());
        holder.tvConfirmTo.setText(dataHistoryConfirm.getConfirmTo());
        holder.tvTanggal.setText(dataHistoryConfirm.getConfirmDate());
        holder.tvIzinType.setText(dataHistoryConfirm.getIzinType());
        holder.tvNote.setText(dataHistoryConfirm.getNote());
        holder.tvStatus.setText(dataHistoryConfirm.getStatus());

        holder.btnOptionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each tap.
                PopupMenu menu = new PopupMenu(context, holder.btnOptionMenu);
                if (!isAtasan){
                    menu.inflate(R.menu.option_menu_confirm_list);
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()){
                                case R.id.option_menu_edit:
                                    Log.d("idEdit", dataHistoryConfirm.getId()+"");
                                    Intent intent = new Intent(context, ConfirmActivity.class);
                                    intent.putExtra("id_edit", dataHistoryConfirm.getId());
                                    context.startActivity(intent);
                                    break;
                                case R.id.option_menu_hapus:
                                    // The row is removed only when the server reports success. A
                                    // refusal shows the server's message, and an empty body shows
                                    // nothing.
                                    apiEndPoint.deleteConfirm("delete_confirm", nik, dataHistoryConfirm.getId()).enqueue(new Callback<DeleteConfirmResponse>() {
                                        @Override
                                        public void onResponse(Call<DeleteConfirmResponse> call, Response<DeleteConfirmResponse> response) {
                                            deleteConfirmResponse = response.body();
                                            if (deleteConfirmResponse != null && deleteConfirmResponse.getSuccess()){
                                                Toast.makeText(context, deleteConfirmResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                                // found again: an earlier delete may have moved it up
                                                int index = dataHistoryConfirmList.indexOf(dataHistoryConfirm);
                                                dataHistoryConfirmList.remove(index);
                                                notifyItemRemoved(index);
                                                // Rebinds the rows after the removed one so the
                                                // positions they captured match their new places.
                                                notifyItemRangeChanged(index, dataHistoryConfirmList.size());
                                            }else if (deleteConfirmResponse != null){
                                                Toast.makeText(context, deleteConfirmResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        @Override
                                        public void onFailure(Call<DeleteConfirmResponse> call, Throwable t) {
                                            Toast.makeText(context, "Gagal, silahkan coba lagi nanti!", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    break;
                            }
                            return false;
                        }
                    });
                }else{
                    menu.inflate(R.menu.option_menu_confirm_list_atasan);
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()){
                                case R.id.option_menu_terima:
                                    // position is the one captured when the row was bound;
                                    // setStatus uses it to find the list entry.
                                    setStatus(dataHistoryConfirm, position, "terima_confirm", "Disetujui");
                                    break;
                                case R.id.option_menu_tolak:
                                    setStatus(dataHistoryConfirm, position, "tolak_confirm", "Ditolak");
                                    break;
                            }
                            return false;
                        }
                    });
                }
                menu.show();
            }
        });
    }

    /**
     * Redraws the row and every row after it.
     */
    public void refreshItem(int position){
        notifyItemChanged(position);
        notifyItemRangeChanged(position, dataHistoryConfirmList.size());
    }

    @Override
    public int getItemCount() {
        return dataHistoryConfirmList.size();
    }

    /**
     * Shows a loading popup, then sends the action with the requester's nik, the confirmation id
     * and this user's nik. Every outcome dismisses the popup. On success the row's status becomes
     * newStatus ("Disetujui" or "Ditolak"), which has no "proses" in it, so the menu button hides
     * on redraw.
     */
    public void setStatus(final DataHistoryConfirm dataHistoryConfirm, final int position, String action, final String newStatus){
        PopupUtil.showLoading(context, "Mohon Tunggu", "Sedang mengirim data!");
        apiEndPoint.setStatusConfirm(action, dataHistoryConfirm.getConfirmFromNik(), dataHistoryConfirm.getId(), nik).enqueue(new Callback<SetStatusResponse>() {
            @Override
            public void onResponse(Call<SetStatusResponse> call, Response<SetStatusResponse> response) {
                setStatusResponse = response.body();
                if (setStatusResponse != null && setStatusResponse.getSuccess()){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PopupUtil.dismissDialog();
                            Toast.makeText(context, setStatusResponse.getMessage(), Toast.LENGTH_SHORT).show();

                            // The entry is looked up by position, not by the dataHistoryConfirm
                            // passed in.
                            DataHistoryConfirm newData = dataHistoryConfirmList.get(position);
                            newData.setStatus(newStatus);
                            dataHistoryConfirmList.set(position, newData);
                            refreshItem(position);
                        }
                    });
                }else {
                    PopupUtil.dismissDialog();
                    if (setStatusResponse != null) {
                        Toast.makeText(context, setStatusResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<SetStatusResponse> call, Throwable t) {
                PopupUtil.dismissDialog();
                Toast.makeText(context, "Gagal, silahkan coba lagi nanti!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tvConfirmFrom, tvConfirmTo, tvTanggal, tvIzinType, tvNote, tvStatus;
        ImageView btnOptionMenu;
        FrameLayout container;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvConfirmFrom = itemView.findViewById(R.id.tv_confirm_from);
            tvConfirmTo = itemView.findViewById(R.id.tv_confirm_to);
            tvTanggal = itemView.findViewById(R.id.tv_tanggal);
            tvIzinType = itemView.findViewById(R.id.tv_izin_type);
            tvNote = itemView.findViewById(R.id.tv_note);
            tvStatus = itemView.findViewById(R.id.tv_status);
            btnOptionMenu = itemView.findViewById(R.id.btn_option_menu);
            container = itemView.findViewById(R.id.container);
        }
    }
}
