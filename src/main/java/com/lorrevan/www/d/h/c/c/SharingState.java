package com.lorrevan.www.d.h.c.c;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Back goes to idle, confirm to connected and share to printState. Home is ignored, and other
 * events throw StateException.
 */
public class SharingState extends BaseState {

    public SharingState(TransactionManager context) {
        super(context);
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

    @Override
    public void onHome() {
    }

    @Override
    public void onShare() {
        if (context != null) {
            context.setState(context.printState);
        }
    }
}
