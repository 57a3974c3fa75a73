/*
 * Lists brew recipes, marks one selected row with its check box, and reports a long-pressed row to
 * a listener. Selection is held twice, as a recipe id and as a row index. The id given at
 * construction becomes an index only when its row is bound. Clicks update both values and rebind
 * every row, so only one row shows as selected. getSelectedFormula reads the index.
 */
package com.lorrevan.www.fragments.home;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.catflo.www.R;
import com.lorrevan.www.model.entity.BrewRecipe;

import java.util.ArrayList;

/**
 * 配方列表Adapter
 *
 */
class FormulaSelectAdapter extends RecyclerView.Adapter<FormulaSelectAdapter.ItemHolder> {
    private  ArrayList<BrewRecipe> formulas;
    private SelectionListener listener;

    /**
     * -1 means no row is known yet, and getSelectedFormula then returns null.
     */
    private int selectedPosition = -1;
    private int selectedFormulaId = -1;

    public FormulaSelectAdapter(ArrayList<BrewRecipe> formulas, int formulaId) {
        this.formulas = formulas;
        this.selectedFormulaId = formulaId;
        // A formula id of -1 preselects row 0, so with no prior choice the list opens with its
        // first row marked.
        if (this.selectedFormulaId == -1)
            selectedPosition = 0;
    }

    @Override
    public int getItemCount() {
        return this.formulas == null ? 0 : formulas.size();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        final BrewRecipe formula = formulas.get(position);
        holder.setName(formula.getName());
        // Example: built with id 7, with recipe 7 at row 3. selectedPosition stays -1 until row 3
        // is bound, then becomes 3, and rows bound later keep that value.
        selectedPosition = (formula.getFormulaId() == selectedFormulaId) ? position : selectedPosition;
        holder.setChecked(selectedPosition == position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row already selected does nothing. Other taps change the selection
                // only when a listener is set, and they do not call it.
                if (selectedPosition == position)
                    return;
                if (listener != null) {
                    holder.setChecked(true);
                    selectedFormulaId = formula.getFormulaId();
                    selectedPosition = position;
                    FormulaSelectAdapter.this.notifyDataSetChanged();
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    holder.setChecked(true);
                    selectedFormulaId = formula.getFormulaId();
                    selectedPosition = position;
                    FormulaSelectAdapter.this.notifyDataSetChanged();
                    // Unlike a tap, a long press also acts on the selected row and reports it to
                    // the listener. Returning false marks the long click as not consumed.
                    listener.onItemSelected(holder.itemView, selectedPosition);
                }
                return false;
            }
        });
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.formula_list_item_view_layout, parent, false);
        return new ItemHolder(v);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        AppCompatCheckBox checkBox;

        public ItemHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.nameTv);
            checkBox = view.findViewById(R.id.formulaCb);
            // The box only shows state. Because it is disabled and unfocusable, taps are left to
            // the row view.
            checkBox.setEnabled(false);
            checkBox.setFocusable(false);
        }

        public void setName(String name) {
            nameView.setText(name);
        }

        public void setChecked(boolean checked) {
            // The box's look follows its selected state, not its checked state.
            checkBox.setSelected(checked);
        }
    }

    public BrewRecipe getSelectedFormula() {
        return (selectedPosition >= 0) ? formulas.get(selectedPosition) : null;
    }

    public interface SelectionListener {
        void onItemSelected(View v, int position);
    }

}
