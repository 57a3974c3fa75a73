/*
 * Connects ActionDoneTipDialog to its inflated views. The constructor stores the done button and
 * content text in the dialog's fields and sends debounced done-button clicks to handleBtnCliclked.
 * unbind clears the fields and the listener.
 */
package com.lorrevan.www.fragments.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.catflo.www.R;

public class ActionDoneTipDialog_ViewBinding implements Unbinder {
  private ActionDoneTipDialog target;

  private View doneBtnView;

  public ActionDoneTipDialog_ViewBinding(final ActionDoneTipDialog target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, so both layouts that onCreateView can pick need
    // doneBtn and content.
    doneBtnView = Utils.findRequiredView(source, R.id.doneBtn, "field 'mDoneBtn' and method 'handleBtnCliclked'");
    target.mDoneBtn = Utils.castView(doneBtnView, R.id.doneBtn, "field 'mDoneBtn'", Button.class);
    doneBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBtnCliclked(p0);
      }
    });
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ActionDoneTipDialog target = this.target;
    // unbind works only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDoneBtn = null;
    target.mContentTv = null;

    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
  }
}
