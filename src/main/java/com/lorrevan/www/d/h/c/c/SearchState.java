package com.lorrevan.www.d.h.c.c;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;

/**
 * Back goes to idle, confirm to connected and seek to forwardState. Search is ignored, and other
 * events throw StateException.
 */
public class SearchState extends BaseState {

    public SearchState(TransactionManager context) {
        super(context);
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

    @Override
    public void onSearch() {
    }

    @Override
    public void onSeek() {
        if (context != null) {
            context.setState(context.forwardState);
        }
    }
}
