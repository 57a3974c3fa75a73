package com.lorrevan.www.d.h.c.c;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Back goes to idle, confirm to connected and cancel to backConfirmState. Next is ignored, and other
 * events throw StateException.
 */
public class CancelState extends BaseState {

    public CancelState(TransactionManager context) {
        super(context);
    }

    @Override
    public void onBack() {
        if (context != null) {
            context.setState(context.idleState);
        }
    }

    @Override
    public void onCancel() {
        if (context != null) {
            context.setState(context.backConfirmState);

        }
    }

    @Override
    public void onNext() {
    }

    @Override
    public void onConfirm() {
        if (context != null) {
            context.setState(context.connectedState);
        }

    }
}
