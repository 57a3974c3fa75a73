/*
 * Ties BrewingFragment's option button, info view and title to the layout by id. Clicks on the
 * option button and on the two back views go to handleClicked through DebouncingOnClickListener.
 * The back views get listeners but no fragment fields. unbind nulls the fields, removes the three
 * listeners and clears target, so a second call throws.
 */
package com.lorrevan.www.fragments.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.catflo.www.R;
import com.lorrevan.www.views.LorrevanBrewingInfoView;
import com.lorrevan.www.views.LorrevanButton;

public class BrewingFragment_ViewBinding implements Unbinder {
  private BrewingFragment target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View optBtnView;
  private View backIvView;
  private View backTvView;

  public BrewingFragment_ViewBinding(final BrewingFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes these calls throw with the given description.
    view = Utils.findRequiredView(source, R.id.optBtn, "field 'mOptBtn' and method 'handleClicked'");
    target.mOptBtn = Utils.castView(view, R.id.optBtn, "field 'mOptBtn'", LorrevanButton.class);
    optBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClicked(p0);
      }
    });
    target.mLorrevanBrewingInfoView = Utils.findRequiredViewAsType(source, R.id.detailInfo, "field 'mLorrevanBrewingInfoView'", LorrevanBrewingInfoView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.brewingTitleTv, "field 'mTitleTv'", TextView.class);
    // backIv and backTv are used only for clicks, and handleClicked sends both to code 34.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'handleClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backTv, "method 'handleClicked'");
    backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    final BrewingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.mOptBtn = null;
    target.mLorrevanBrewingInfoView = null;
    target.mTitleTv = null;

    // Removing the listeners drops each view's reference to the fragment.
    optBtnView.setOnClickListener(null);
    optBtnView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    backTvView.setOnClickListener(null);
    backTvView = null;
  }
}
