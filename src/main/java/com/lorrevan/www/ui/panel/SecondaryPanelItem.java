package com.lorrevan.www.ui.panel;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Copy moves to primaryPanelItem, back to idleState and confirm to connectedState; nothing changes while
 * context is null.
 */
public class SecondaryPanelItem extends BaseState {

    public SecondaryPanelItem(TransactionManager context) {
        super(context);
    }

    @Override
    public void onCopy() {
        if (context != null) {
            context.setState(context.primaryPanelItem);
        }
    }

    @Override
    public void onPaste() {

    }

    @Override
    public void onBack() {
        if (context != null) {
            context.setState(context.idleState);
        }
    }

    @Override
    public void onConfirm() {
        if (context != null) {
            context.setState(context.connectedState);
        }
    }

}
