package com.lorrevan.www.core.transaction.state.cleanup;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Print moves to cleanupIdle, Back returns to idle and Confirm goes to connected. Open is ignored.
 */
public class CleanupPurge extends BaseState {
    public CleanupPurge(TransactionManager stateContext) {
        super(stateContext);
    }

    @Override
    public void onPrint() {
        // Without a context, the transition is skipped and no error is raised.
        if (null != context) {
            context.setState(context.cleanupIdle);
        }
    }

    @Override
    public void onOpen() {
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
