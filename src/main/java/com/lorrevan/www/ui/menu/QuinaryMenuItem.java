/*
 * State in the TransactionManager machine: back moves to idleState, confirm moves to
 * connectedState and zoom does nothing. While context is null, no transition happens.
 */
package com.lorrevan.www.ui.menu;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

public class QuinaryMenuItem extends BaseState {

    public QuinaryMenuItem(TransactionManager context) {
        super(context);
    }

    @Override
    public void onZoom() {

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
