package com.lorrevan.www.ui.panel;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Pause moves to tertiaryPanelItem, back to idleState and confirm to connectedState; nothing changes
 * while context is null.
 */
public class QuaternaryPanelItem extends BaseState {

    public QuaternaryPanelItem(TransactionManager context) {
        super(context);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        if (context != null) {
            context.setState(context.tertiaryPanelItem);
        }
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
