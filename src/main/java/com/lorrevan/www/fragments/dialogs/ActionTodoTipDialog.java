/*
 * Shows a two-button tip dialog built from an ActionButton. onCreateView picks a layout by
 * optRefer, binds the views, then copies the action's texts into them. The right button shows the
 * subtitle and the left shows the tertiary text. Unlike the done dialog, optRefer changes only the
 * layout here, not the text color.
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

public class ActionTodoTipDialog extends ActionTipDialog {
    Button mLeftBtn;
    Button mRightBtn;
    TextView mContentTv;

    /**
     * Skipped entirely when actionButton is null, so both buttons keep the texts set in the
     * layout.
     */
    private void showInfo(ActionButton actionButton) {
        if (actionButton != null) {
            mContentTv.setText(actionButton.getPrimaryText(getActivity()));

            if (centerText)
                mContentTv.setGravity(Gravity.CENTER);

            mRightBtn.setText(actionButton.getSubtitle(getActivity()));
            mLeftBtn.setText(actionButton.getTertiaryText(getActivity()));
        }
    }

    /**
     * The left button fires the action's left-click listener and the right its click listener.
     * Either way result 26 is posted and the dialog closes.
     */
    public void handleBtnCliclked(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                if (actionButton != null && actionButton.getLeftClickListener() != null)
                    actionButton.getLeftClickListener().onClick(mLeftBtn);
                break;
            case R.id.rightBtn:
                if (actionButton != null && actionButton.getClickListener() != null)
                    actionButton.getClickListener().onClick(mRightBtn);
                break;
        }

        // event code of the "todo" tip dialog
        postResultAndDismiss(26);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts must hold content, leftBtn and rightBtn, or binding throws.
        int layoutId = optRefer ? R.layout.action_todo_dialog_opt_refer_layout :
                R.layout.action_todo_dialog_layout;
        View view = inflater.inflate(layoutId, container);

        // The binder must run before showInfo, which writes to the three bound fields.
        unbinder = ButterKnife.bind(this, view);
        showInfo(actionButton);

        return view;
    }
}
