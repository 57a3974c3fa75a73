/*
 * Looks up five views into MessagesActivity's fields and wires both back views to handleClicked
 * through debouncing click listeners. The two clickable views are kept in fields so that unbind
 * can detach their listeners as well as null the activity's fields.
 */
package com.lorrevan.www.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.catflo.www.R;

public class MessagesActivity_ViewBinding implements Unbinder {
  private MessagesActivity target;

  private View viewBackIv;

  private View viewBackTv;

  public MessagesActivity_ViewBinding(final MessagesActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.formula_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoMsgIv = Utils.findRequiredViewAsType(source, R.id.noMsgIv, "field 'mNoMsgIv'", ImageView.class);
    target.mNoNewMsgIv = Utils.findRequiredViewAsType(source, R.id.noNewMsgIv, "field 'mNoNewMsgIv'", ImageView.class);
    target.mNewMsgIv = Utils.findRequiredViewAsType(source, R.id.newMsgIv, "field 'mNewMsgIv'", ImageView.class);
    target.mNoMsgTv = Utils.findRequiredViewAsType(source, R.id.noMsgTv, "field 'mNoMsgTv'", TextView.class);
    // findRequiredView throws if the layout lacks this id, so both back views must exist.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'handleClicked'");
    viewBackIv = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backTv, "method 'handleClicked'");
    viewBackTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.mRecyclerView = null;
    target.mNoMsgIv = null;
    target.mNoNewMsgIv = null;
    target.mNewMsgIv = null;
    target.mNoMsgTv = null;

    // Listeners are detached so the views no longer call back into the activity after unbind.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewBackTv.setOnClickListener(null);
    viewBackTv = null;
  }
}
