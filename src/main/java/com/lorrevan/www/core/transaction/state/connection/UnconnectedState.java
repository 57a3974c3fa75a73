/*
 * State before connection: Previous moves the manager to connectingState, while Confirm jumps
 * straight to connectedState and starts polling, skipping the connecting step. Back is swallowed,
 * and Load, Refresh, Select, Paste and Redo throw StateException.
 */
package com.lorrevan.www.core.transaction.state.connection;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;
import com.lorrevan.www.d.h.c.StateException;

public class UnconnectedState extends BaseState {

    public UnconnectedState(TransactionManager stateContext) {
        super(stateContext);
    }

    @Override
    public void onLoad() throws StateException {
        throw new StateException("UNCONNECTED ===> FIRST_CLEARING: invalid operation");
    }

    @Override
    public void onRefresh() throws StateException {
        throw new StateException("UNCONNECTED ===> FIRST_BUCKETING: invalid operation");
    }

    @Override
    public void onPrevious() {
        if (null != context) {
            context.setState(context.connectingState);
        }
    }

    @Override
    public void onSelect(Object obj) throws StateException {
        throw new StateException("CONNECTING ===> WARM_UPPING: invalid operation");
    }

    @Override
    public void onPaste() throws StateException {
        throw new StateException("UNCONNECTED ===> FIRST_DRAINING: invalid operation");
    }

    @Override
    public void onRedo() throws StateException {
        throw new StateException("UNCONNECTED ===> FIRST_DEEP_CLEARING: invalid operation");
    }

    /**
     * Unlike ConnectingState, which sends Back to idleState, Back leaves this state unchanged.
     */
    @Override
    public void onBack() {
    }


    @Override
    public void onConfirm() {
        if (null != context) {
            context.setState(context.connectedState);
        }
        // Called after setState, so polling begins with the manager in connectedState.
        context.startPolling();
    }
}
