/*
 * Cleanup step entered on Touch from cleanupSweep or directly from ConnectedState; each transition
 * goes through the manager's setState and is skipped when context is null.
 */
package com.lorrevan.www.core.transaction.state.cleanup;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * KeyUp moves to cleanupArchive, Back returns to idle and Confirm goes to connected. Touch is ignored.
 */
public class CleanupFinish extends BaseState {
    public CleanupFinish(TransactionManager stateContext) {
        super(stateContext);
    }

    @Override
    public void onKeyUp() {
        // KeyUp continues the chain toward cleanupArchive, then cleanupPurge on Open.
        if (null != context) {
            context.setState(context.cleanupArchive);
        }
    }

    /**
     * Touch is the event that enters this state, so a repeat leaves the manager here.
     */
    @Override
    public void onTouch() {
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
