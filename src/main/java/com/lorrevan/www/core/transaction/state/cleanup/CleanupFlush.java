/*
 * Side branch of the cleanup chain, entered by Refresh from ConnectedState; Menu leads to
 * cleanupReset, whose Play rejoins the main chain at cleanupTrim.
 */
package com.lorrevan.www.core.transaction.state.cleanup;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Menu moves to cleanupReset, Back returns to idle and Confirm goes to connected. Refresh is ignored.
 */
public class CleanupFlush extends BaseState {
    public CleanupFlush(TransactionManager stateContext) {
        super(stateContext);
    }

    /**
     * Refresh is the entry event, so repeating it does nothing instead of re-entering.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onMenu() {
        if (null != context) {
            context.setState(context.cleanupReset);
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
