/*
 * Binds AllocationTimeModel entries to RecyclerView rows. onCreateViewHolder inflates
 * row_allocation_time and caches its two text views in MyViewHolder, and onBindViewHolder writes
 * the entry's payable text and start time into them.
 */
package com.SyroTo.Adapters.TimeCheckIN_Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SyroTo.Model.TimeCheckIN_Model.AllocationTimeModel;
import com.SyroTo.R;

import java.util.List;

public class AllocationTimeAdapter extends RecyclerView.Adapter<AllocationTimeAdapter.MyViewHolder> {
    private List<AllocationTimeModel> listData;
    private Context context;

    public AllocationTimeAdapter(List<AllocationTimeModel> listData, Context context) {
        // Holds the caller's list itself; getItemCount and binding follow it, so any change needs
        // a notify call.
        this.listData = listData;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtPayableText, txtStart;

        public MyViewHolder(View view) {
            super(view);
            txtPayableText = view.findViewById(R.id.txt_payable_text);
            txtStart = view.findViewById(R.id.txt_start);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_allocation_time, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both fields are set on every bind because holders are reused; a null field shows as
        // empty text.
        AllocationTimeModel item = listData.get(position);
        holder.txtPayableText.setText(item.getPayableText());
        holder.txtStart.setText(item.getStartTime());
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
