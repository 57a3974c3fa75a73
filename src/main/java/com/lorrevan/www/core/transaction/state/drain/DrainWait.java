package com.lorrevan.www.core.transaction.state.drain;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Save moves to drainStart, Back returns to idle and Confirm goes to connected. Load is ignored.
 */
public class DrainWait extends BaseState {
    public DrainWait(TransactionManager stateContext) {
        super(stateContext);
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onSave() {
        // With no context, the event is dropped without error.
        if (null != context) {
            context.setState(context.drainStart);
        }
    }

    @Override
    public void onBack() {
        if (null != context) {
            context.setState(context.idleState);
        }
    }

    @Override
    public void onConfirm() {
        if (null != context) {
            context.setState(context.connectedState);
        }
    }
}
