/*
 * One step of the cleanup chain run by a TransactionManager: each handler reads the next state
 * object from the manager's fields and passes it to setState, so the manager alone holds the
 * current state. A null context turns every handler here into a silent no-op.
 */
package com.lorrevan.www.core.transaction.state.cleanup;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Open moves to cleanupPurge, Back returns to idle and Confirm goes to connected. KeyUp is ignored.
 */
public class CleanupArchive extends BaseState {
    public CleanupArchive(TransactionManager stateContext) {
        super(stateContext);
    }

    @Override
    public void onOpen() {
        if (null != context) {
            context.setState(context.cleanupPurge);
        }
    }

    @Override
    public void onKeyUp() {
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
