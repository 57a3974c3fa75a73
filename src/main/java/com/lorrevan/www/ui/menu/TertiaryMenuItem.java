package com.lorrevan.www.ui.menu;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Hover moves to senaryMenuItem, back to idleState and confirm to connectedState; nothing changes
 * while context is null.
 */
public class TertiaryMenuItem extends BaseState {

    public TertiaryMenuItem(TransactionManager context) {
        super(context);
    }

    @Override
    public void onEnter() {

    }

    @Override
    public void onHover() {
        if (context != null) {
            context.setState(context.senaryMenuItem);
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
