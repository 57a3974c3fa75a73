package com.lorrevan.www.d.h.c.c;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Long press goes to longPressState, back to idle and confirm to connected. Seek is ignored, and other
 * events throw StateException.
 */
public class ForwardState extends BaseState {

    public ForwardState(TransactionManager context) {
        super(context);
    }

    @Override
    public void onLongPress() {
        if (context != null) {
            context.setState(context.longPressState);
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
    public void onSeek() {
    }
}
