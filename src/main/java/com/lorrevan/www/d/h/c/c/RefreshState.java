package com.lorrevan.www.d.h.c.c;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Back goes to idle, next to cancelState and confirm to connected. Reset is ignored, and other
 * events throw StateException.
 */
public class RefreshState extends BaseState {

    public RefreshState(TransactionManager context) {
        super(context);
    }

    @Override
    public void onBack() {
        if (context != null) {
            context.setState(context.idleState);
        }
    }

    @Override
    public void onNext() {
        if (context != null) {
            context.setState(context.cancelState);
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
    }
}
