package com.lorrevan.www.ui.menu;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Enter moves to tertiaryMenuItem, back to idleState and confirm to connectedState; nothing changes
 * while context is null.
 */
public class QuaternaryMenuItem extends BaseState {

    public QuaternaryMenuItem(TransactionManager context) {
        super(context);
    }

    @Override
    public void onEnter() {
        if (context != null) {
            context.setState(context.tertiaryMenuItem);
        }
    }

    @Override
    public void onExit() {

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
