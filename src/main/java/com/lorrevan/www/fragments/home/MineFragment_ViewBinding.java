/*
 * Connects MineFragment to its inflated layout. Three views are both stored in fields and wired to
 * clicks, and four menu items are wired to clicks only. Every click goes through ButterKnife's
 * debouncing listener to handleItemCliclked, which tells the views apart by id. Each wired view is
 * kept so unbind can remove its listener. unbind also clears the three fields and throws if called
 * twice.
 */
package com.lorrevan.www.fragments.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.catflo.www.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Kept only so unbind can remove the listener; the typed reference lives in the fragment's
   * field.
   */
  private View avatarView;

  private View nameView;

  private View infoView;

  private View devicesItemView;

  private View newsItemView;

  private View brewagesItemView;

  private View historyItemView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if myAvantar is missing, and castView throws if it is not a
    // CircleImageView, so the layout and the field type must agree.
    view = Utils.findRequiredView(source, R.id.myAvantar, "field 'mAvantar' and method 'handleItemCliclked'");
    target.mAvantar = Utils.castView(view, R.id.myAvantar, "field 'mAvantar'", CircleImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleItemCliclked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nameTv, "field 'mNameTv' and method 'handleItemCliclked'");
    target.mNameTv = Utils.castView(view, R.id.nameTv, "field 'mNameTv'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleItemCliclked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.infoTv, "field 'mInfoTv' and method 'handleItemCliclked'");
    target.mInfoTv = Utils.castView(view, R.id.infoTv, "field 'mInfoTv'", TextView.class);
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleItemCliclked(p0);
      }
    });
    // Menu items need only a click listener, so their view type is not checked and no cast is
    // made.
    view = Utils.findRequiredView(source, R.id.devicesItem, "method 'handleItemCliclked'");
    devicesItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleItemCliclked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newsItem, "method 'handleItemCliclked'");
    newsItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleItemCliclked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brewagesItem, "method 'handleItemCliclked'");
    brewagesItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleItemCliclked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyItem, "method 'handleItemCliclked'");
    historyItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleItemCliclked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call stops at the check above.
    this.target = null;

    target.mAvantar = null;
    target.mNameTv = null;
    target.mInfoTv = null;

    // Detaching each listener drops the reference it holds to the fragment through the captured
    // target.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    devicesItemView.setOnClickListener(null);
    devicesItemView = null;
    newsItemView.setOnClickListener(null);
    newsItemView = null;
    brewagesItemView.setOnClickListener(null);
    brewagesItemView = null;
    historyItemView.setOnClickListener(null);
    historyItemView = null;
  }
}
