/*
 * Binds Workschedule_AllocationTime_Model entries to RecyclerView rows: one row_workschedule view
 * per entry showing only its start time, with the text view cached in MyViewHolder.
 */
package com.SyroTo.Adapters.TimeCheckIN_Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SyroTo.Model.TimeCheckIN_Model.Workschedule_AllocationTime_Model;
import com.SyroTo.R;

import java.util.List;

public class Workschedule_AllocationTime_Adapter extends RecyclerView.Adapter<Workschedule_AllocationTime_Adapter.MyViewHolder> {
    private List<Workschedule_AllocationTime_Model> workListData;
    private Context context;

    public Workschedule_AllocationTime_Adapter(List<Workschedule_AllocationTime_Model> workListData, Context context) {
        // Keeps the caller's list itself, so after a change the adapter needs a notify call to
        // redraw.
        this.workListData = workListData;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTimeFrom;

        public MyViewHolder(View view) {
            super(view);
            txtTimeFrom = view.findViewById(R.id.txt_timefrom);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_workschedule, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The id field is not shown. A null timefrom leaves the row's text empty, since each bind
        // overwrites the recycled view.
        holder.txtTimeFrom.setText(workListData.get(position).getTimefrom());
    }

    @Override
    public int getItemCount() {
        return workListData.size();
    }
}
