package com.lorrevan.www.core.transaction.state.drain;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Fling moves to drainResume, Back returns to idle and Confirm goes to connected. Forward is ignored.
 */
public class DrainClose extends BaseState {
    public DrainClose(TransactionManager stateContext) {
        super(stateContext);
    }

    @Override
    public void onForward() {
    }

    @Override
    public void onFling() {
        // When no context is attached, the transition is skipped silently.
        if (null != context) {
            context.setState(context.drainResume);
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
