/*
 * Connects ActionTodoTipDialog to its inflated views. The constructor fills the content, left and
 * right fields and sends debounced clicks from both buttons to the one handler. unbind clears the
 * fields and both listeners and may run only once.
 */
package com.lorrevan.www.fragments.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.catflo.www.R;

public class ActionTodoTipDialog_ViewBinding implements Unbinder {
  private ActionTodoTipDialog target;

  private View leftBtnView;

  private View rightBtnView;

  public ActionTodoTipDialog_ViewBinding(final ActionTodoTipDialog target, View source) {
    this.target = target;

    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentTv'", TextView.class);
    leftBtnView = Utils.findRequiredView(source, R.id.leftBtn, "field 'mLeftBtn' and method 'handleBtnCliclked'");
    target.mLeftBtn = Utils.castView(leftBtnView, R.id.leftBtn, "field 'mLeftBtn'", Button.class);
    // Both buttons share one handler, which tells them apart by view id.
    leftBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBtnCliclked(p0);
      }
    });
    rightBtnView = Utils.findRequiredView(source, R.id.rightBtn, "field 'mRightBtn' and method 'handleBtnCliclked'");
    target.mRightBtn = Utils.castView(rightBtnView, R.id.rightBtn, "field 'mRightBtn'", Button.class);
    rightBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBtnCliclked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActionTodoTipDialog target = this.target;
    // A second unbind throws IllegalStateException instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;

    // Removing the listeners lets the views stop holding the dialog through the anonymous classes.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
