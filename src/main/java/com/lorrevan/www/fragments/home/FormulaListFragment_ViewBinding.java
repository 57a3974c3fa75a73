/*
 * Fills the fragment's list field from the inflated view and clears it on unbind.
 * findRequiredViewAsType fails if formula_list is absent or is not a RecyclerView, and a second
 * unbind throws.
 */
package com.lorrevan.www.fragments.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.catflo.www.R;

public class FormulaListFragment_ViewBinding implements Unbinder {
  private FormulaListFragment target;

  public FormulaListFragment_ViewBinding(FormulaListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.formula_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FormulaListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
