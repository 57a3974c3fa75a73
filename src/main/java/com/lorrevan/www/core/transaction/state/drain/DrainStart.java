package com.lorrevan.www.core.transaction.state.drain;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Mute moves to drainAbort, Back returns to idle and Confirm goes to connected. Save is ignored.
 */
public class DrainStart extends BaseState {
    public DrainStart(TransactionManager stateContext) {
        super(stateContext);
    }

    @Override
    public void onSave() {
    }

    @Override
    public void onMute() {
        // When no context is attached, the transition is skipped silently.
        if (null != context) {
            context.setState(context.drainAbort);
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
