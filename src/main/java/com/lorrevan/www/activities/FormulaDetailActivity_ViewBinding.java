/*
 * Wires FormulaDetailActivity to its layout: each view field is looked up by id in the source
 * view, and nine views get click listeners that call target.handleClicked. The listeners are
 * ButterKnife DebouncingOnClickListeners, which ignore repeat clicks until they re-enable
 * themselves on the main thread. unbind clears the activity's fields and every listener, and it
 * can succeed only once per binding.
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

public class FormulaDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind, so a null value marks a binding that has already
	 * been cleared.
	 */
	private FormulaDetailActivity target;
	
	/**
	 * The clickable views are kept so that unbind can detach their listeners. Each anonymous
	 * listener holds a reference to target.
	 */
	private View materialView;
	private View techView;
	private View specView;
	private View backView;
	private View backTextView;
	private View startBrewView;
	private View materialPanelView;
	private View techPanelView;
	private View specPanelView;
	
	/**
	 * findRequiredView and findRequiredViewAsType throw IllegalStateException, naming the field or
	 * method in the message, when an id is missing or has the wrong type. A layout that lacks any
	 * of these ids therefore fails here, inside ButterKnife.bind.
	 */
	public FormulaDetailActivity_ViewBinding(final FormulaDetailActivity target, View source) {
		this.target = target;
		target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'mTypeTv'", TextView.class);
		// This view is both a field and a click source, so it is found once, cast for the field,
		// and then given the listener.
		View view = Utils.findRequiredView(source, R.id.materialIv, "field 'mMaterialIv' and method 'handleClicked'");
		target.mMaterialIv = Utils.castView(view, R.id.materialIv, "field 'mMaterialIv'", ImageView.class);
		materialView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.handleClicked(v);
			}
		});
		target.mMaltTitleTv = Utils.findRequiredViewAsType(source, R.id.maltTitle, "field 'mMaltTitleTv'", TextView.class);
		target.mMaltSubTitleTv = Utils.findRequiredViewAsType(source, R.id.maltSubRightTitle, "field 'mMaltSubTitleTv'", TextView.class);
		target.mMaltRecyclerView = Utils.findRequiredViewAsType(source, R.id.maltList, "field 'mMaltRecyclerView'", RecyclerView.class);
		target.mFlorTitleTv = Utils.findRequiredViewAsType(source, R.id.florTitle, "field 'mFlorTitleTv'", TextView.class);
		target.mHopsRecyclerView = Utils.findRequiredViewAsType(source, R.id.florList, "field 'mHopsRecyclerView'", RecyclerView.class);
		target.mYeastTitleTv = Utils.findRequiredViewAsType(source, R.id.yeastTitle, "field 'mYeastTitleTv'", TextView.class);
		target.mYeastRecyclerView = Utils.findRequiredViewAsType(source, R.id.yeastList, "field 'mYeastRecyclerView'", RecyclerView.class);
		View view2 = Utils.findRequiredView(source, R.id.techIv, "field 'mTechIv' and method 'handleClicked'");
		target.mTechIv = Utils.castView(view2, R.id.techIv, "field 'mTechIv'", ImageView.class);
		techView = view2;
		view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.handleClicked(v);
			}
		});
		target.mTechRecyclerView = Utils.findRequiredViewAsType(source, R.id.techList, "field 'mTechRecyclerView'", RecyclerView.class);
		View view3 = Utils.findRequiredView(source, R.id.specIv, "field 'mSpecIv' and method 'handleClicked'");
		target.mSpecIv = Utils.castView(view3, R.id.specIv, "field 'mSpecIv'", ImageView.class);
		specView = view3;
		view3.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.handleClicked(v);
			}
		});
		target.mSpecRecyclerView = Utils.findRequiredViewAsType(source, R.id.specList, "field 'mSpecRecyclerView'", RecyclerView.class);
		target.mthumbImag = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'mthumbImag'", ImageView.class);
		// The back icon, back text, start button and three panels have no fields, only listeners.
		// The local vI is reused for each, and the reference is saved for unbind.
		View vI = Utils.findRequiredView(source, R.id.backIv, "method 'handleClicked'");
		backView =vI;
		vI.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.handleClicked(v);
			}
		});
		vI = Utils.findRequiredView(source, R.id.backTv, "method 'handleClicked'");
		backTextView = vI;
		vI.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.handleClicked(v);
			}
		});
		vI = Utils.findRequiredView(source, R.id.startBrewBtn, "method 'handleClicked'");
		startBrewView = vI;
		vI.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.handleClicked(v);
			}
		});
		vI = Utils.findRequiredView(source, R.id.materialPanel, "method 'handleClicked'");
		materialPanelView = vI;
		vI.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.handleClicked(v);
			}
		});
		vI = Utils.findRequiredView(source, R.id.techPanel, "method 'handleClicked'");
		techPanelView = vI;
		vI.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.handleClicked(v);
			}
		});
		vI = Utils.findRequiredView(source, R.id.specPanel, "method 'handleClicked'");
		specPanelView = vI;
		vI.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.handleClicked(v);
			}
		});
	}
	
	@Override
	public void unbind() {
		// Copying the field to a local lets this.target be cleared first while the activity's
		// fields are still reachable. A second call finds null and throws.
		FormulaDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTypeTv = null;
            target.mMaterialIv = null;
            target.mMaltTitleTv = null;
            target.mMaltSubTitleTv = null;
            target.mMaltRecyclerView = null;
            target.mFlorTitleTv = null;
            target.mHopsRecyclerView = null;
            target.mYeastTitleTv = null;
            target.mYeastRecyclerView = null;
            target.mTechIv = null;
            target.mTechRecyclerView = null;
            target.mSpecIv = null;
            target.mSpecRecyclerView = null;
            target.mthumbImag = null;
            // Each listener is removed before its view reference is dropped, so the views no
            // longer keep the activity alive through the listeners' captured target.
            materialView.setOnClickListener(null);
            materialView = null;
            techView.setOnClickListener(null);
            techView = null;
            specView.setOnClickListener(null);
            specView = null;
            backView.setOnClickListener(null);
            backView = null;
            backTextView.setOnClickListener(null);
            backTextView = null;
            startBrewView.setOnClickListener(null);
            startBrewView = null;
            materialPanelView.setOnClickListener(null);
            materialPanelView = null;
            techPanelView.setOnClickListener(null);
            techPanelView = null;
            specPanelView.setOnClickListener(null);
            specPanelView = null;
        }
	}
}
