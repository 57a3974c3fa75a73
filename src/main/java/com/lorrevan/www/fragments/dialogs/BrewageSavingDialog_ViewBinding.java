/*
 * Connects BrewageSavingDialog to its inflated views. The constructor stores the name field and
 * sends debounced clicks from the left and right buttons to handleBtnCliclked, which cancels or
 * starts saving by view id. unbind clears the field and both listeners.
 */
package com.lorrevan.www.fragments.dialogs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.catflo.www.R;

public class BrewageSavingDialog_ViewBinding implements Unbinder {
  private BrewageSavingDialog target;

  private View leftBtnView;

  private View rightBtnView;

  public BrewageSavingDialog_ViewBinding(final BrewageSavingDialog target, View source) {
    this.target = target;

    // The layout id titleEt is bound to mNameEt, which fillName and the save path read.
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.titleEt, "field 'mNameEt'", EditText.class);
    leftBtnView = Utils.findRequiredView(source, R.id.leftBtn, "method 'handleBtnCliclked'");
    leftBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBtnCliclked(p0);
      }
    });
    // The right button starts the save; the handler disables it until the background write ends.
    rightBtnView = Utils.findRequiredView(source, R.id.rightBtn, "method 'handleBtnCliclked'");
    rightBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBtnCliclked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BrewageSavingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, handleBtnCliclked's mNameEt null check skips saving.
    target.mNameEt = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
