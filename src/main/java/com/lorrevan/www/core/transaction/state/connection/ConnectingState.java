/*
 * Transitional state between UnconnectedState, which enters it on Previous, and ConnectedState:
 * Confirm moves the manager to connectedState and then starts polling, Back returns to idle, and a
 * repeated Previous is swallowed. Load, Refresh, Select, Paste and Redo are refused with
 * StateException, whose messages name the rejected target.
 */
package com.lorrevan.www.core.transaction.state.connection;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;
import com.lorrevan.www.d.h.c.StateException;

public class ConnectingState extends BaseState {

    public ConnectingState(TransactionManager stateContext) {
        super(stateContext);
    }

    @Override
    public void onLoad() throws StateException {
        throw new StateException("CONNECTING ===> FIRST_CLEARING: invalid operation");
    }

    @Override
    public void onRefresh() throws StateException {
        throw new StateException("CONNECTING ===> FIRST_BUCKETING: invalid operation");
    }

    /**
     * Previous is the entry event, so a repeat neither throws nor restarts the connection step.
     */
    @Override
    public void onPrevious() {
    }

    @Override
    public void onSelect(Object obj) throws StateException {
        throw new StateException("CONNECTING ===> WARM_UPPING: invalid operation");
    }

    @Override
    public void onPaste() throws StateException {
        throw new StateException("CONNECTING ===> FIRST_DRAINING: invalid operation");
    }

    @Override
    public void onRedo() throws StateException {
        throw new StateException("CONNECTING ===> FIRST_DEEP_CLEARING: invalid operation");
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
        // Runs after setState, so the manager already holds connectedState when polling starts.
        context.startPolling();
    }

}
