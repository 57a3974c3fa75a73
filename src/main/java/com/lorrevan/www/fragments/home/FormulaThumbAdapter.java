/*
 * Shows beer styles as rows with a localized name and a picture. It reuses the recipe row layout,
 * with the check box hidden and the thumbnail enlarged. Each picture comes from
 * FormulaDetailActivity.drawableIds at the style's index. A tap passes the row's current adapter
 * position to the listener, and FormulaListFragment uses that position to index the same list.
 */
package com.lorrevan.www.fragments.home;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.catflo.www.R;
import com.lorrevan.www.activities.FormulaDetailActivity;
import com.lorrevan.www.d.info.BeerStyle;

import java.util.ArrayList;

/**
 * 配方列表Adapter
 *
 */
class FormulaThumbAdapter extends RecyclerView.Adapter<FormulaThumbAdapter.ThumbHolder> {
    private ArrayList<BeerStyle> formulas;
    private OnItemClickListener listener;
    /**
     * Needed because each name is resolved through getName(context).
     */
    private Context context;

    public FormulaThumbAdapter(Context context, ArrayList<BeerStyle> formulas) {
        this.context = context;
        this.formulas = formulas;
    }

    @Override
    public int getItemCount() {
        return this.formulas == null ? 0 : formulas.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ThumbHolder holder, int position) {
        final BeerStyle style = formulas.get(position);
        holder.setName(style.getName(context));
        // getStyleIndex must be a valid index into FormulaDetailActivity.drawableIds, or binding throws
        // ArrayIndexOutOfBoundsException.
        holder.setThumb(FormulaDetailActivity.drawableIds[style.getStyleIndex()]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at tap time, not captured at bind time, so it reflects
                    // later moves within the adapter.
                    int adapterPosition = holder.getAdapterPosition();
                    listener.onItemClick(holder.itemView, adapterPosition);
                }
            }
        });
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.formula_list_item_view_layout, parent, false);
        return new ThumbHolder(v);
    }

    public static class ThumbHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView thumbView;

        public ThumbHolder(View view) {
            super(view);
            // INVISIBLE keeps the box's space in the layout, so views placed relative to it stay
            // where they are.
            hideCheckBox(view);
            nameView = view.findViewById(R.id.nameTv);
            thumbView = view.findViewById(R.id.thumb);
            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ConstraintLayout.LayoutParams lp =
                    (ConstraintLayout.LayoutParams) thumbView.getLayoutParams();
            // Doubles the width set in the layout, e.g. a 48 px thumb becomes 96 px, which needs a
            // fixed positive width there. Height fills the row, and the margins are in pixels: 40
            // on the left and 10 at top and bottom.
            lp.width = lp.width * 2;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.setMargins(40, 10, 0, 10);
            // Setting the edited params back is what makes the view apply them.
            thumbView.setLayoutParams(lp);
        }

        private void hideCheckBox(View view) {
            View checkBox = view.findViewById(R.id.formulaCb);
            checkBox.setVisibility(View.INVISIBLE);
        }

        public void setName(String name) {
            nameView.setText(name);
        }

        public void setThumb(int resId) {
            thumbView.setImageResource(resId);
        }
    } // end of ThumbHolder

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
