/*
 * Lists history records, which are FormulaItem from the model package, in a RecyclerView; each row
 * shows a date, a style name in the current language and a count. The context passed in is kept so
 * each row can ask its record for the localized name. Taps go to an optional listener together
 * with the row's current adapter position.
 */
package com.lorrevan.www.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.catflo.www.R;
import com.lorrevan.www.model.entity.FormulaItem;

import java.util.ArrayList;

class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private ArrayList<FormulaItem> records;

    private Context context;

    private OnItemClickListener itemClickListener;

    public HistoryAdapter(Context context, ArrayList<FormulaItem> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return records == null ? 0 : records.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, int position) {
        FormulaItem record = records.get(position);
        // The date column shows getDateText(), and the count column shows getCount().
        holder.setDate(record.getDateText());
        // Needs the stored context to resolve the style name for the device language.
        holder.setName(record.getLocalizedStyleName(context));
        holder.setCount(record.getCount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Read at tap time so the index matches the list even after rows have moved.
                    int pos = holder.getAdapterPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_list_item_layout, parent, false);
        HistoryViewHolder vh = new HistoryViewHolder(view);
        return vh;
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView dateView;
        TextView nameView;
        TextView countView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.dateTv);
            nameView = itemView.findViewById(R.id.nameTv);
            countView = itemView.findViewById(R.id.countTv);
        }

        public void setDate(String date) {
            dateView.setText(date);
        }

        public void setName(String name) {
            nameView.setText(name);
        }

        public void setCount(int count) {
            // Converted to text first because TextView.setText(int) would treat the number as a
            // string resource ID.
            countView.setText(count + "");
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View content, int index);
    }
}
