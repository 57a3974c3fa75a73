/*
 * Drain step entered from drainFlush on Start: Back returns the manager to idleState, Confirm to
 * connectedState, and a repeated Start is swallowed by the empty override.
 */
package com.lorrevan.www.core.transaction.state.drain;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

public class DrainCheck extends BaseState {
    public DrainCheck(TransactionManager stateContext) {
        super(stateContext);
    }

    @Override
    public void onStart() {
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
