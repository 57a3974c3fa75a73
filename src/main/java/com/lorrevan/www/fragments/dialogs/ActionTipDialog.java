/*
 * Holds the action button and two display flags shared by the action tip dialogs; subclasses read
 * them when their view is created, so set them before showing.
 */
package com.lorrevan.www.fragments.dialogs;

import com.lorrevan.www.model.ActionButton;

public class ActionTipDialog extends BaseDialog {
    protected ActionButton actionButton;
    protected boolean optRefer;
    protected boolean centerText;

    public void setActionButton(ActionButton actionButton) {
        this.actionButton = actionButton;
    }

    public void setCenterText(boolean centerText) {
        this.centerText = centerText;
    }

    public void setOptRefer(boolean optRefer) {
        this.optRefer = optRefer;
    }
}
