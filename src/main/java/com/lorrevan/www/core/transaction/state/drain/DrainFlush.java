package com.lorrevan.www.core.transaction.state.drain;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Start moves to drainCheck, Back returns to idle and Confirm goes to connected. Stop is ignored.
 */
public class DrainFlush extends BaseState {
    public DrainFlush(TransactionManager stateContext) {
        super(stateContext);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
        // Without a context, the transition is skipped and no error is raised.
        if (null != context) {
            context.setState(context.drainCheck);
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
