/*
 * Shows one RecyclerView row per past cleanup record, with the record's number and date-time text.
 * The adapter keeps the list it is given and reads it on each bind, so changes to that list appear
 * only after the adapter is notified.
 */
package com.lordevel.EmptyFolderCleaner.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevel.EmptyFolderCleaner.Model.Recent_Empty_Model;
import com.lordevel.EmptyFolderCleaner.R;

import java.util.List;

public class Recent_Adapter extends RecyclerView.Adapter<Recent_Adapter.ViewHolder>{
    List<Recent_Empty_Model> list;
    Context context;

    public Recent_Adapter(List<Recent_Empty_Model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the row takes its layout params from the
        // RecyclerView, which attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recent_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder  holder, int position) {
        Recent_Empty_Model model=list.get(position);
        holder.total_Number.setText(model.getNo());
        holder.datetime.setText(model.getDate_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class  ViewHolder extends  RecyclerView.ViewHolder{
        TextView total_Number,datetime;
        public ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in recent_layout, or the setText calls in onBindViewHolder get
            // null views.
            total_Number = itemView.findViewById(R.id.no);
            datetime = itemView.findViewById(R.id.date_time);
        }
    }
}
