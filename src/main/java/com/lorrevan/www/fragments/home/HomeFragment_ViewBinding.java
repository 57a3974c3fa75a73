/*
 * Connects HomeFragment to its inflated layout. It fills the pager and dot-row fields and routes
 * all four action buttons to handleClick through ButterKnife's debouncing listener, which ignores
 * rapid repeat clicks. Each button view is kept so unbind can detach its listener. unbind also
 * clears the fields, and a second call throws.
 */
package com.lorrevan.www.fragments.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.catflo.www.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The button views are held only so their listeners can be removed in unbind.
   */
  private View clearBtnView;

  private View deepClearBtnView;

  private View bucketBtnView;

  private View drainBtnView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mIndicatorVp = Utils.findRequiredViewAsType(source, R.id.indicatorVp, "field 'mIndicatorVp'", ViewPager.class);
    target.mIndicatorLl = Utils.findRequiredViewAsType(source, R.id.indicatorLl, "field 'mIndicatorLl'", LinearLayout.class);
    View view;
    // findRequiredView throws when the layout lacks the id, so each button id must exist in
    // home_fragment_layout.
    view = Utils.findRequiredView(source, R.id.clearBtn, "method 'handleClick'");
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deepClearBtn, "method 'handleClick'");
    deepClearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bucketBtn, "method 'handleClick'");
    bucketBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drainBtn, "method 'handleClick'");
    drainBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind stop at the check above rather than touch
    // released views.
    this.target = null;

    target.mIndicatorVp = null;
    target.mIndicatorLl = null;

    // Removing the listeners drops their references to the fragment, which each anonymous listener
    // holds through the captured target.
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    deepClearBtnView.setOnClickListener(null);
    deepClearBtnView = null;
    bucketBtnView.setOnClickListener(null);
    bucketBtnView = null;
    drainBtnView.setOnClickListener(null);
    drainBtnView = null;
  }
}
