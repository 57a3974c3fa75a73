package com.lorrevan.www.ui.panel;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Resume moves to quaternaryPanelItem, back to idleState and confirm to connectedState; nothing changes
 * while context is null.
 */
public class PrimaryPanelItem extends BaseState {

    public PrimaryPanelItem(TransactionManager context) {
        super(context);
    }

    @Override
    public void onCopy() {

    }

    @Override
    public void onResume() {
        if (context != null) {
            context.setState(context.quaternaryPanelItem);
        }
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
