package com.lorrevan.www.d.h.c.c;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Back goes to idle, confirm to connected and close to openState. Long press is ignored, and other
 * events throw StateException.
 */
public class LongPressState extends BaseState {

    public LongPressState(TransactionManager context) {
        super(context);
    }

    @Override
    public void onLongPress() {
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
    public void onClose() {
        if (context != null) {
            context.setState(context.openState);
        }
    }
}
