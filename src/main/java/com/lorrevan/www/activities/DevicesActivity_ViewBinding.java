/*
 * Binds DevicesActivity's empty-state image and text and its device list by id, and routes clicks
 * on both back views to handleClicked through a debouncing listener. unbind clears those fields,
 * removes the listeners, and throws if it is called a second time.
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

public class DevicesActivity_ViewBinding implements Unbinder {
  private DevicesActivity target;

  private View viewBackIv;

  private View viewBackTv;

  public DevicesActivity_ViewBinding(final DevicesActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or its view has another type.
    target.mNoDevIv = Utils.findRequiredViewAsType(source, R.id.noDevIv, "field 'mNoDevIv'", ImageView.class);
    target.mNoDevTv = Utils.findRequiredViewAsType(source, R.id.noDevTv, "field 'mNoDevTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backIv, "method 'handleClicked'");
    viewBackIv = view;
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
    DevicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoDevIv = null;
    target.mNoDevTv = null;
    target.mRecyclerView = null;

    // Removing the listeners means the views no longer hold the activity once the bindings are
    // cleared.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewBackTv.setOnClickListener(null);
    viewBackTv = null;
  }
}
