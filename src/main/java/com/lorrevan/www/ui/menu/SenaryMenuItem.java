package com.lorrevan.www.ui.menu;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Zoom moves to quinaryMenuItem, back to idleState and confirm to connectedState; nothing changes while
 * context is null.
 */
public class SenaryMenuItem extends BaseState {

    public SenaryMenuItem(TransactionManager context) {
        super(context);
    }

    @Override
    public void onZoom() {
        if (context != null) {
            context.setState(context.quinaryMenuItem);
        }
    }

    @Override
    public void onHover() {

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
