/*
 * Shows a read-only RecyclerView list of FormulaItem entries, one row per item with its title and
 * detail, and no click handling. The list passed in is displayed as it stands.
 */
package com.lorrevan.www.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.catflo.www.R;
import com.lorrevan.www.d.info.FormulaItem;

import java.util.ArrayList;

class FormulaAdapter extends RecyclerView.Adapter<FormulaAdapter.FormulaViewHolder> {

    private ArrayList<FormulaItem> formulas;

    public FormulaAdapter(Context context, ArrayList<FormulaItem> formulas){
        this.formulas = formulas;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return formulas == null?0:formulas.size();
    }

    @Override
    public void onBindViewHolder(FormulaViewHolder holder, int position) {
        // Title and detail are set on every bind, so a recycled row never keeps another item's
        // text.
        FormulaItem formula = formulas.get(position);
        holder.setTitle(formula.getTitle());
        holder.setDetail(formula.getDetail());
    }

    @Override
    public FormulaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.formula_rv_list_item_layout, parent, false);
        FormulaViewHolder vh = new FormulaViewHolder(view);
        return vh;
    }

    public static class FormulaViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView detailView;

        public FormulaViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleTv);
            detailView = itemView.findViewById(R.id.detailTv);
        }

        public void setDetail(String detail){
            detailView.setText(detail);
        }

        public void setTitle(String title){
            titleView.setText(title);
        }
    }


}
