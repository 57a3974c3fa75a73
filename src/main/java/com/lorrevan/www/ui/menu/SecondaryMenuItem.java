package com.lorrevan.www.ui.menu;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Undo moves to primaryMenuItem, back to idleState and confirm to connectedState; nothing changes while
 * context is null.
 */
public class SecondaryMenuItem extends BaseState {

    public SecondaryMenuItem(TransactionManager context) {
        super(context);
    }

    @Override
    public void onUndo() {
        if (context != null) {
            context.setState(context.primaryMenuItem);
        }
    }

    @Override
    public void onRedo() {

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
