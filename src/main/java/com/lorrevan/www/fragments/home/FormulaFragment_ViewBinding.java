/*
 * Binds FormulaFragment's tab layout, pager and add icon by id, and sends add-icon clicks to
 * handleItemCliclked through DebouncingOnClickListener. unbind nulls the three fields, removes the
 * listener and clears target, so a second call throws.
 */
package com.lorrevan.www.fragments.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.catflo.www.R;

public class FormulaFragment_ViewBinding implements Unbinder {
  private FormulaFragment target;

  /**
   * Kept so that unbind can remove the add icon's click listener.
   */
  private View addIvView;

  public FormulaFragment_ViewBinding(final FormulaFragment target, View source) {
    this.target = target;

    View view;
    target.mTl = Utils.findRequiredViewAsType(source, R.id.formulaTab, "field 'mTl'", TabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.formulaVp, "field 'mVp'", ViewPager.class);
    // A missing id or a view of the wrong type makes these calls throw with the given description.
    view = Utils.findRequiredView(source, R.id.addIv, "field 'mAddIv' and method 'handleItemCliclked'");
    target.mAddIv = Utils.castView(view, R.id.addIv, "field 'mAddIv'", ImageView.class);
    addIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleItemCliclked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    final FormulaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTl = null;
    target.mVp = null;
    target.mAddIv = null;

    addIvView.setOnClickListener(null);
    addIvView = null;
  }
}
