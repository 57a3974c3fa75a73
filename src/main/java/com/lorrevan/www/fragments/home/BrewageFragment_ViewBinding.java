/*
 * Ties BrewageFragment's view fields to views in the inflated layout by id, and sends clicks on
 * six of those views to handleItemCliclked through DebouncingOnClickListener. Every clickable view
 * is also kept in its own field so that unbind can remove its listener. myThumb gets only a
 * listener and no fragment field. The constructor does all the binding; unbind undoes it and works
 * only once.
 */
package com.lorrevan.www.fragments.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.catflo.www.R;
import com.lorrevan.www.views.LorrevanButton;

public class BrewageFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private BrewageFragment target;

  /**
   * These hold the views that have listeners, so unbind can clear exactly those.
   */
  private View backIvView;
  private View backTvView;
  private View customizeTvView;
  private View historyTvView;
  private View startBtnView;
  private View myThumbView;

  /**
   * findRequiredView fails with an exception carrying the given description if the id is not in
   * the layout, and castView does the same if the view has the wrong type.
   */
  public BrewageFragment_ViewBinding(final BrewageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIv, "field 'mBackIv' and method 'handleItemCliclked'");
    target.mBackIv = Utils.castView(view, R.id.backIv, "field 'mBackIv'", ImageView.class);
    backIvView = view;
    // Each listener calls the same fragment method, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleItemCliclked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backTv, "field 'mBackTv' and method 'handleItemCliclked'");
    target.mBackTv = Utils.castView(view, R.id.backTv, "field 'mBackTv'", TextView.class);
    backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleItemCliclked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customizeTv, "field 'mCustomizeTv' and method 'handleItemCliclked'");
    target.mCustomizeTv = Utils.castView(view, R.id.customizeTv, "field 'mCustomizeTv'", TextView.class);
    customizeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleItemCliclked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyTv, "field 'mHistoryEnterTV' and method 'handleItemCliclked'");
    target.mHistoryEnterTV = Utils.castView(view, R.id.historyTv, "field 'mHistoryEnterTV'", TextView.class);
    historyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleItemCliclked(p0);
      }
    });
    // These views are bound to fields only, with no click handling.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.brew_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoBrewIv = Utils.findRequiredViewAsType(source, R.id.noBrewageIv, "field 'mNoBrewIv'", ImageView.class);
    target.mNoBrewTv = Utils.findRequiredViewAsType(source, R.id.noBrewageTv, "field 'mNoBrewTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.startBtn, "field 'mStartBtn' and method 'handleItemCliclked'");
    target.mStartBtn = Utils.castView(view, R.id.startBtn, "field 'mStartBtn'", LorrevanButton.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleItemCliclked(p0);
      }
    });
    // Only a click listener is set here; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.myThumb, "method 'handleItemCliclked'");
    myThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleItemCliclked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    final BrewageFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mBackTv = null;
    target.mCustomizeTv = null;
    target.mHistoryEnterTV = null;
    target.mRecyclerView = null;
    target.mNoBrewIv = null;
    target.mNoBrewTv = null;
    target.mStartBtn = null;

    // Removing each listener drops the reference from the view to the fragment held by the
    // anonymous listener.
    backIvView.setOnClickListener(null);
    backIvView = null;
    backTvView.setOnClickListener(null);
    backTvView = null;
    customizeTvView.setOnClickListener(null);
    customizeTvView = null;
    historyTvView.setOnClickListener(null);
    historyTvView = null;
    startBtnView.setOnClickListener(null);
    startBtnView = null;
    myThumbView.setOnClickListener(null);
    myThumbView = null;
  }
}
