/*
 * Connects OptReferActivity's three views and two back controls to its layout for ButterKnife. The
 * constructor finds each view by id and type, and attaches debounced click listeners that forward
 * to handleClicked. unbind reverses all of this and can succeed once.
 */
package com.lorrevan.www.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.catflo.www.R;
import com.lorrevan.www.views.LorrevanCountdownView;
import com.lorrevan.www.views.LorrevanLoadingView;

public class OptReferActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as already cleared.
   */
  private OptReferActivity target;

  /**
   * The back controls are kept so that unbind can detach their listeners.
   */
  private View backIvView;
  private View backTvView;

  public OptReferActivity_ViewBinding(OptReferActivity target, View source) {
    this.target = target;

    View view;
    target.mLorrevanLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLorrevanLoadingView'", LorrevanLoadingView.class);
    target.mLorrevanCountdownView = Utils.findRequiredViewAsType(source, R.id.optDurationCdv, "field 'mLorrevanCountdownView'", LorrevanCountdownView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mStatusView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backIv, "method 'handleClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backTv, "method 'handleClicked'");
    backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OptReferActivity target = this.target;
    // A second unbind call throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLorrevanLoadingView = null;
    target.mLorrevanCountdownView = null;
    target.mStatusView = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    backTvView.setOnClickListener(null);
    backTvView = null;
  }
}
