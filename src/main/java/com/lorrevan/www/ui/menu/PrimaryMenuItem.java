package com.lorrevan.www.ui.menu;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Back always goes to idleState, confirm to connectedState and exit to quaternaryMenuItem; every transition
 * is skipped while context is null.
 */
public class PrimaryMenuItem extends BaseState {

    public PrimaryMenuItem(TransactionManager context) {
        super(context);
    }

    @Override
    public void onUndo() {

    }

    @Override
    public void onExit() {
        if (context != null) {
            context.setState(context.quaternaryMenuItem);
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
