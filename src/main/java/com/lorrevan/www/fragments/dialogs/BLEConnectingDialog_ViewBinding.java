/*
 * Connects BLEConnectingDialog's next button to handleNextBtnClicked through a debounced listener.
 * Only a method is bound, no field, so unbind clears just the listener.
 */
package com.lorrevan.www.fragments.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.catflo.www.R;

public class BLEConnectingDialog_ViewBinding implements Unbinder {
  private BLEConnectingDialog target;

  private View nextBtnView;

  public BLEConnectingDialog_ViewBinding(final BLEConnectingDialog target, View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks nextBtn.
    nextBtnView = Utils.findRequiredView(source, R.id.nextBtn, "method 'handleNextBtnClicked'");
    nextBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleNextBtnClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BLEConnectingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
