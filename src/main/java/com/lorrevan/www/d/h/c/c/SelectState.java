package com.lorrevan.www.d.h.c.c;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Back goes to idle, confirm to connected and search to searchState. Select is ignored along with
 * its argument, and other events throw.
 */
public class SelectState extends BaseState {

    public SelectState(TransactionManager context) {
        super(context);
    }

    @Override
    public void onBack() {
        if (context != null) {
            context.setState(context.idleState);
        }
    }

    @Override
    public void onSelect(Object selection) {
    }

    @Override
    public void onConfirm() {
        if (context != null) {
            context.setState(context.connectedState);
        }
    }

    @Override
    public void onSearch() {
        if (context != null) {
            context.setState(context.searchState);
        }
    }
}
