/*
 * Connects BrewageOptDialog's edit, delete and cancel buttons to its handleBtnCliclked through
 * debounced listeners. Only methods are bound, so no dialog fields are set or cleared. unbind
 * drops the three listeners and may run just once.
 */
package com.lorrevan.www.fragments.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.catflo.www.R;

public class BrewageOptDialog_ViewBinding implements Unbinder {
  private BrewageOptDialog target;

  private View editBtnView;

  private View delBtnView;

  private View cancelBtnView;

  public BrewageOptDialog_ViewBinding(final BrewageOptDialog target, View source) {
    this.target = target;

    // findRequiredView throws if editBtn is absent from the layout; the same applies to delBtn and
    // cancelBtn.
    editBtnView = Utils.findRequiredView(source, R.id.editBtn, "method 'handleBtnCliclked'");
    editBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBtnCliclked(p0);
      }
    });
    delBtnView = Utils.findRequiredView(source, R.id.delBtn, "method 'handleBtnCliclked'");
    delBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBtnCliclked(p0);
      }
    });
    cancelBtnView = Utils.findRequiredView(source, R.id.cancelBtn, "method 'handleBtnCliclked'");
    cancelBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBtnCliclked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BrewageOptDialog target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener holds the target, so clearing them lets the views stop referencing the dialog.
    editBtnView.setOnClickListener(null);
    editBtnView = null;
    delBtnView.setOnClickListener(null);
    delBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
