package com.lorrevan.www.core.transaction.state.cleanup;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Touch moves to cleanupFinish, Back returns to idle and Confirm goes to connected. Skip is ignored.
 */
public class CleanupSweep extends BaseState {
    public CleanupSweep(TransactionManager stateContext) {
        super(stateContext);
    }

    @Override
    public void onTouch() {
        // With no context attached, the event leaves the state unchanged.
        if (null != context) {
            context.setState(context.cleanupFinish);
        }
    }

    @Override
    public void onSkip() {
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
