/*
 * Connects CustomizeActivity to its layout. It looks up the five view fields by id, casting each
 * to its declared type, and routes clicks on the sync checkbox, both back views and the save
 * button to handleClicked. The clickable views are kept so unbind can remove their listeners and
 * drop every reference.
 */
package com.lorrevan.www.activities;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.catflo.www.R;

public class CustomizeActivity_ViewBinding implements Unbinder {
  private CustomizeActivity target;

  private View viewSyncCb;

  private View viewBackIv;

  private View viewBackTv;

  private View viewSaveBtn;

  public CustomizeActivity_ViewBinding(final CustomizeActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or its view has another type, so the layout
    // must contain each of these views.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
    target.mCerealBagList = Utils.findRequiredViewAsType(source, R.id.crRv, "field 'mCerealBagList'", RecyclerView.class);
    target.mHoppingList = Utils.findRequiredViewAsType(source, R.id.hoppingRv, "field 'mHoppingList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.syncCb, "field 'mCb' and method 'handleClicked'");
    target.mCb = Utils.castView(view, R.id.syncCb, "field 'mCb'", CheckBox.class);
    viewSyncCb = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // does not run handleClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClicked(v);
      }
    });
    target.mCbLayout = Utils.findRequiredViewAsType(source, R.id.endSyncPanel, "field 'mCbLayout'", ConstraintLayout.class);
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
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'handleClicked'");
    viewSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CustomizeActivity target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mCerealBagList = null;
    target.mHoppingList = null;
    target.mCb = null;
    target.mCbLayout = null;

    viewSyncCb.setOnClickListener(null);
    viewSyncCb = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewBackTv.setOnClickListener(null);
    viewBackTv = null;
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
  }
}
