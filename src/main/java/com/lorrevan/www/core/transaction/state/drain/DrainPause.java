/*
 * Drain step entered from drainResume on ScrollStart; Stop carries it on to drainFlush, from which
 * Start ends at drainCheck. Each transition goes through the manager's setState and is skipped
 * when context is null.
 */
package com.lorrevan.www.core.transaction.state.drain;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Stop moves to drainFlush, Back returns to idle and Confirm goes to connected. ScrollStart is
 * ignored.
 */
public class DrainPause extends BaseState {
    public DrainPause(TransactionManager stateContext) {
        super(stateContext);
    }

    /**
     * ScrollStart is the entry event, so a repeat leaves the manager here.
     */
    @Override
    public void onScrollStart() {
    }

    @Override
    public void onStop() {
        if (null != context) {
            context.setState(context.drainFlush);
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
