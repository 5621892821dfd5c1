/*
 * Shows a list of DataHistoryPresensi records as rows inflated from item_history_hari, one row per
 * list entry. The constructor keeps the caller's list and a LayoutInflater. RecyclerView then
 * calls getItemCount, then onCreateViewHolder to inflate a row and look up its views once in
 * MyViewHolder, then onBindViewHolder to fill those views for a position. Binding also hides the
 * note block when there is no note, and gives the colour #ff0303 to fields whose text contains
 * certain marker words.
 */
package id.co.sellebex.pricilia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.co.sellebex.pricilia.R;
import id.co.sellebex.pricilia.response.DataHistoryPresensi;

import java.util.List;

public class HistoryPresensiItemAdapter extends RecyclerView.Adapter<HistoryPresensiItemAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is held by reference, not copied, so getItemCount and every bind read whatever the
     * caller's list holds at that moment.
     */
    private List<DataHistoryPresensi> dataHistoryPresensiList;

    public HistoryPresensiItemAdapter(Context context, List<DataHistoryPresensi> dataHistoryPresensiList) {
        this.dataHistoryPresensiList = dataHistoryPresensiList;

        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // but leaves attaching it to the RecyclerView itself.
        View view = inflater.inflate(R.layout.item_history_hari, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataHistoryPresensi current = dataHistoryPresensiList.get(position);

        // Only null hides the note block; an empty note string still counts as a note and keeps
        // the block visible.
        if (current.getNotePresensi() != null) {
            holder.linearLayoutNote.setVisibility(View.VISIBLE);
        } else {
            holder.linearLayoutNote.setVisibility(View.GONE);
        }

        holder.tvTanggal.setText(current.getTanggal());
        holder.tvJamMasuk.setText(current.getJamMasuk());
        holder.tvIntervalMasuk.setText(current.getIntervalMasuk());
        holder.tvLokasiMasuk.setText(current.getLokasiMasuk());
        holder.tvJamPulang.setText(current.getJamPulang());
        holder.tvIntervalPulang.setText(current.getIntervalPulang());
        holder.tvLokasiPulang.setText(current.getLokasiPulang());
        holder.tvStatusPresensi.setText(current.getStatusPresensi());
        holder.tvNotePresensi.setText(current.getNotePresensi());

        // contains is called directly on these getters, so every interval, time, location and
        // status string must be non-null or binding throws. The match is a case-sensitive
        // substring search, so any arrival interval containing "Terlambat" or "Tidak" is coloured.
        if (current.getIntervalMasuk().contains("Terlambat") || current.getIntervalMasuk().contains("Tidak")) holder.tvIntervalMasuk.setTextColor(Color.parseColor("#ff0303"));
        if (current.getJamMasuk().contains("Tidak")) holder.tvJamMasuk.setTextColor(Color.parseColor("#ff0303"));
        if (current.getLokasiMasuk().contains("Tidak")) holder.tvLokasiMasuk.setTextColor(Color.parseColor("#ff0303"));

        // Leaving fields follow the same pattern, with "Cepat" taking the place of "Terlambat" as
        // the interval marker.
        if (current.getIntervalPulang().contains("Cepat") || current.getIntervalPulang().contains("Tidak")) holder.tvIntervalPulang.setTextColor(Color.parseColor("#ff0303"));
        if (current.getJamPulang().contains("Tidak")) holder.tvJamPulang.setTextColor(Color.parseColor("#ff0303"));
        if (current.getLokasiPulang().contains("Tidak")) holder.tvLokasiPulang.setTextColor(Color.parseColor("#ff0303"));

        if (current.getStatusPresensi().contains("Tidak")) holder.tvStatusPresensi.setTextColor(Color.parseColor("#ff0303"));

        // The colour is only ever set to #ff0303 here and never set back, so marking the holder
        // non-recyclable keeps a coloured row's views from being reused for another position.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return dataHistoryPresensiList.size();
    }

    /**
     * Holds the row's view references, looked up once per inflated row so that binding does no
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTanggal;
        TextView tvJamMasuk;
        TextView tvIntervalMasuk;
        TextView tvLokasiMasuk;
        TextView tvJamPulang;
        TextView tvIntervalPulang;
        TextView tvLokasiPulang;
        TextView tvStatusPresensi;
        TextView tvNotePresensi;

        LinearLayout linearLayoutNote;

        FrameLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTanggal = itemView.findViewById(R.id.tv_tanggal);
            tvJamMasuk = itemView.findViewById(R.id.tv_jam_masuk);
            tvIntervalMasuk = itemView.findViewById(R.id.tv_interval_masuk);
            tvLokasiMasuk = itemView.findViewById(R.id.tv_lokasi_masuk);
            tvJamPulang = itemView.findViewById(R.id.tv_jam_pulang);
            tvIntervalPulang = itemView.findViewById(R.id.tv_interval_pulang);
            tvLokasiPulang = itemView.findViewById(R.id.tv_lokasi_pulang);
            tvStatusPresensi = itemView.findViewById(R.id.tv_status_presensi);
            tvNotePresensi = itemView.findViewById(R.id.tv_note_presensi);

            linearLayoutNote = itemView.findViewById(R.id.linear_note_presensi);

            container = itemView.findViewById(R.id.container);
        }
    }
}
