/*
 * Connects BrewHistoryActivity's three view fields to views in its inflated layout. It routes
 * clicks on the back image, the back text and the clear text to handleClicked, each through a
 * ButterKnife DebouncingOnClickListener. unbind releases everything it set up; a second call
 * throws.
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

public class BrewHistoryActivity_ViewBinding implements Unbinder {
    private BrewHistoryActivity target;

    private View backIvView;
    private View backTvView;
    private View clearTvView;

    public BrewHistoryActivity_ViewBinding(final BrewHistoryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted text names the field in that error message.
        target.mNoRecordIv = Utils.findRequiredViewAsType(source, R.id.noBrewageHistoryIv, "field 'mNoRecordIv'", ImageView.class);
        target.mNoRecordTv = Utils.findRequiredViewAsType(source, R.id.noBrewageHistoryTv, "field 'mNoRecordTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'mRecyclerView'", RecyclerView.class);
        // Each clickable view is kept in its own field, so unbind can later detach its listener.
        view = Utils.findRequiredView(source, R.id.backIv, "method 'handleClicked'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.backTv, "method 'handleClicked'");
        backTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.clearTv, "method 'handleClicked'");
        clearTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken because the field is nulled right after. A null field means unbind
        // already ran.
        BrewHistoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Clearing the activity's fields and the listeners drops every reference this binding
        // created.
        target.mNoRecordIv = null;
        target.mNoRecordTv = null;
        target.mRecyclerView = null;

        backIvView.setOnClickListener(null);
        backIvView = null;
        backTvView.setOnClickListener(null);
        backTvView = null;
        clearTvView.setOnClickListener(null);
        clearTvView = null;
    }
}
