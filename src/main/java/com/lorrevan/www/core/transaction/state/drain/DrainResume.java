/*
 * Drain step entered on Fling, both from drainClose and directly from ConnectedState; ScrollStart
 * moves on to drainPause, and each transition is skipped when context is null.
 */
package com.lorrevan.www.core.transaction.state.drain;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * ScrollStart moves to drainPause, Back returns to idle and Confirm goes to connected. Fling is
 * ignored.
 */
public class DrainResume extends BaseState {
    public DrainResume(TransactionManager stateContext) {
        super(stateContext);
    }

    /**
     * Next link in the drain chain, followed by Stop to drainFlush.
     */
    @Override
    public void onScrollStart() {
        if (null != context) {
            context.setState(context.drainPause);
        }
    }

    /**
     * Fling is the entry event, so repeating it does nothing.
     */
    @Override
    public void onFling() {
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
