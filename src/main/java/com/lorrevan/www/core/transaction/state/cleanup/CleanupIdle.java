/*
 * Cleanup step reached from cleanupPurge on Print; Confirm returns a non-null manager to
 * connectedState, and a further Print is swallowed by the empty override.
 */
package com.lorrevan.www.core.transaction.state.cleanup;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

public class CleanupIdle extends BaseState {
    public CleanupIdle(TransactionManager stateContext) {
        super(stateContext);
    }


    @Override
    public void onPrint() {
    }

    @Override
    public void onConfirm() {
        if (null != context) {
            context.setState(context.connectedState);
        }
    }
}
