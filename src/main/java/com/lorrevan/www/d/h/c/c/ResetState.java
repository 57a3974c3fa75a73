package com.lorrevan.www.d.h.c.c;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Back goes to idle, confirm to connected and reset to refreshState. Double tap is ignored, and other
 * events throw StateException.
 */
public class ResetState extends BaseState {

    public ResetState(TransactionManager context) {
        super(context);
    }

    @Override
    public void onDoubleTap() {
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
    public void onReset() {
        if (context != null) {
            context.setState(context.refreshState);
        }
    }
}
