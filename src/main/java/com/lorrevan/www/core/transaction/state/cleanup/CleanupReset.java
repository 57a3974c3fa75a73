package com.lorrevan.www.core.transaction.state.cleanup;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Back returns to idle, Confirm goes to connected and Play moves to cleanupTrim. Menu is ignored in
 * this state.
 */
public class CleanupReset extends BaseState {
    public CleanupReset(TransactionManager stateContext) {
        super(stateContext);
    }

    @Override
    public void onBack() {
        // When no context is attached, the transition is skipped silently.
        if (null != context) {
            context.setState(context.idleState);
        }
    }

    @Override
    public void onPlay() {
        if (null != context) {
            context.setState(context.cleanupTrim);
        }
    }

    @Override
    public void onMenu() {
    }

    @Override
    public void onConfirm() {
        if (null != context) {
            context.setState(context.connectedState);
        }
    }
}
