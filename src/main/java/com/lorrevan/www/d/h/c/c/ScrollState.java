package com.lorrevan.www.d.h.c.c;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Double tap goes to resetState, back to idle and confirm to connected. Key-down is ignored, and
 * other events throw StateException.
 */
public class ScrollState extends BaseState {

    public ScrollState(TransactionManager context) {
        super(context);
    }

    @Override
    public void onKeyDown() {
    }

    @Override
    public void onDoubleTap() {
        if (context != null) {
            context.setState(context.resetState);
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
