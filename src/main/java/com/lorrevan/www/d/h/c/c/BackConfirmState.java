/*
 * State that returns to idle on back and moves to connected on confirm through the shared context,
 * ignores cancel, and rejects all other events through BaseState.
 */
package com.lorrevan.www.d.h.c.c;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

public class BackConfirmState extends BaseState {

    public BackConfirmState(TransactionManager context) {
        super(context);
    }

    @Override
    public void onBack() {
        if (context != null) {
            context.setState(context.idleState);
        }
    }

    /**
     * Cancel leaves the current state unchanged.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        if (context != null) {
            context.setState(context.connectedState);
        }

    }
}
