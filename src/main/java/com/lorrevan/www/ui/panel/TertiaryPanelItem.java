/*
 * State in the TransactionManager machine: back moves to idleState, confirm moves to
 * connectedState and pause does nothing. While context is null, no transition happens.
 */
package com.lorrevan.www.ui.panel;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

public class TertiaryPanelItem extends BaseState {

    public TertiaryPanelItem(TransactionManager context) {
        super(context);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onBack() {
        if (context != null) {
            context.setState(context.idleState);
        }
    }

    @Override
    public void onConfirm() {
        if (context != null) {
            context.setState(context.connectedState);
        }
    }

}
