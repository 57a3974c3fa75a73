package com.lorrevan.www.d.h.c.c;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Key-down goes to scrollState, back to idle and confirm to connected. Share is ignored, and other
 * events throw StateException.
 */
public class PrintState extends BaseState {

    public PrintState(TransactionManager context) {
        super(context);
    }

    @Override
    public void onKeyDown() {
        if (context != null) {
            context.setState(context.scrollState);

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

    @Override
    public void onShare() {
    }
}
