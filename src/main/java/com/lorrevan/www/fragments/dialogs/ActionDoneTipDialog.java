/*
 * Shows a one-button tip dialog built from an ActionButton. onCreateView picks a layout by
 * optRefer, binds the views, then fills them from the action button. Tapping the done button runs
 * the action's click listener, if one is set, then posts event 25 and closes the dialog. The flags
 * and button come from ActionTipDialog's setters and must be set before the view is created.
 */
package com.lorrevan.www.fragments.dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.catflo.www.R;
import com.lorrevan.www.model.ActionButton;

public class ActionDoneTipDialog extends ActionTipDialog {
    Button mDoneBtn;
    TextView mContentTv;

    /**
     * With a null actionButton nothing is filled, so the inflated layout keeps its own texts.
     */
    private void showInfo(ActionButton actionButton) {
        if (actionButton != null) {
            mContentTv.setText(actionButton.getPrimaryText(getActivity()));

            if (centerText)
                mContentTv.setGravity(Gravity.CENTER);

            // Only the opt-refer variant greys the content text.
            if (optRefer) {
                mContentTv.setTextColor(getActivity().getResources().
                        getColor(R.color.dialogUnpressedTxtColor));
            }

            mDoneBtn.setText(actionButton.getSubtitle(getActivity()));
        }
    }

    public void handleBtnCliclked(View view) {
        switch (view.getId()) {
            case R.id.doneBtn:
                if (actionButton != null && actionButton.getClickListener() != null)
                    actionButton.getClickListener().onClick(mDoneBtn);
                break;
        }

        // event code of the "done" tip dialog
        postResultAndDismiss(25);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = optRefer ? R.layout.action_done_tip_dialog_opt_refer_layout :
                R.layout.action_done_tip_dialog_layout;
        View view = inflater.inflate(layoutId, container);

        // Binding must come first: showInfo writes to mContentTv and mDoneBtn, which stay null
        // until bound.
        unbinder = ButterKnife.bind(this, view);
        showInfo(actionButton);

        return view;
    }
}
