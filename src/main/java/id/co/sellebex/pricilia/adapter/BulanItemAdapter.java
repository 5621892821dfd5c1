/*
 * Shows month entries as "month name year" rows and passes a tapped row's month key and year to a
 * listener. The click handler is attached while a row is bound, and only if a listener is set by
 * then, so setListener has to come before binding for taps to work.
 */
package id.co.sellebex.pricilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import id.co.sellebex.pricilia.R;
import id.co.sellebex.pricilia.response.DataBulan;

import java.util.List;

public class BulanItemAdapter extends RecyclerView.Adapter<BulanItemAdapter.MyViewHolder> {

    /**
     * Kept as the given list, not copied; the row count and contents follow it directly.
     */
    private List<DataBulan> dataBulanList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public interface OnItemClickListener{
        /**
         * Receives the raw month key, not the displayed name, together with the year.
         */
        void onItemClick(String bulanKey, String tahun);
    }

    public BulanItemAdapter(Context context, List<DataBulan> dataBulanList) {
        this.dataBulanList = dataBulanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_history_bulan, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        // A row bound before setListener has no click handler until it is bound again.
        final DataBulan dataBulan = dataBulanList.get(i);
        holder.tvName.setText(dataBulan.getBulanName() + " " + dataBulan.getTahun());

        if (onItemClickListener != null){
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   onItemClickListener.onItemClick(dataBulan.getBulanKey(), dataBulan.getTahun());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataBulanList.size();
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        FrameLayout container;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_nama_bulan);
            container = itemView.findViewById(R.id.container);
        }
    }
}
