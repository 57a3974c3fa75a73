package com.lorrevan.www.core.transaction.state.cleanup;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Skip moves to cleanupSweep, Back returns to idle and Confirm goes to connected. Play is ignored.
 */
public class CleanupTrim extends BaseState {
    public CleanupTrim(TransactionManager stateContext) {
        super(stateContext);
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onSkip() {
        // When no context is attached, the transition is skipped silently.
        if (null != context) {
            context.setState(context.cleanupSweep);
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
