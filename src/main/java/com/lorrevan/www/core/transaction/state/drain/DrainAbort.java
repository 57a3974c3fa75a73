package com.lorrevan.www.core.transaction.state.drain;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Forward moves to drainClose, Back returns to idle and Confirm goes to connected. Mute is ignored.
 */
public class DrainAbort extends BaseState {
    public DrainAbort(TransactionManager stateContext) {
        super(stateContext);
    }

    @Override
    public void onMute() {
    }

    @Override
    public void onForward() {
        // With no context, the event is dropped without error.
        if (null != context) {
            context.setState(context.drainClose);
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
