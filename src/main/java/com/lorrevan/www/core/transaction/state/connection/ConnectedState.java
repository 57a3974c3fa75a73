package com.lorrevan.www.core.transaction.state.connection;

import com.lorrevan.www.ble.Logger;
import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;
import com.lorrevan.www.d.h.c.StateException;

/**
 * In this state most events move straight to a matching target state on the manager, and Back
 * returns to idle. Only Previous and Confirm are refused with a StateException.
 */
public class ConnectedState extends BaseState {
    public ConnectedState(TransactionManager stateContext) {
        super(stateContext);
    }

    @Override
    public void onMute() {
        // Every transition in this class is skipped when no context is attached, which leaves the
        // state unchanged.
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.drainAbort);
        }
    }

    @Override
    public void onSeek() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.backConfirmState);
        }
    }

    @Override
    public void onPlay() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.cleanupTrim);
        }
    }

    @Override
    public void onReset() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.forwardState);
        }
    }

    @Override
    public void onClose() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.openState);
        }
    }

    @Override
    public void onStop() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.drainFlush);
        }
    }

    @Override
    public void onOpen() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.cleanupPurge);
        }
    }

    @Override
    public void onShare() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.printState);
        }
    }

    @Override
    public void onPaste() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.secondaryPanelItem);
        }
    }


    @Override
    public void onRedo() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.secondaryMenuItem);
        }
    }

    @Override
    public void onLoad() {
        // The two log lines bracket the null check, so a missing second line shows that the
        // context was absent.
        Logger.logError(" connected-firstClearing 1");
        if (null != context) {
            Logger.logError(" connected-firstClearing 2");
            TransactionManager clear = context;
            clear.setState(clear.drainWait);
        }
    }

    @Override
    public void onSearch() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.searchState);
        }
    }


    @Override
    public void onRefresh() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.cleanupFlush);
        }
    }

    @Override
    public void onHome() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.sharingState);
        }
    }

    /**
     * Going back to connecting from connected is refused. The caller must handle the declared
     * StateException.
     */
    @Override
    public void onPrevious() throws StateException {
        throw new StateException("CONNECTED ===> CONNECTING: invalid operation");
    }


    /**
     * Confirming an already connected state is an error, even though this override declares no
     * checked exception.
     */
    @Override
    public void onConfirm() {
        try {
            throw new StateException("CONNECTED ===> CONNECTED: invalid operation");
        } catch (Throwable thrown) {
            // sneakyThrow lets the StateException leave onConfirm without a throws clause on this
            // method.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onNext() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.cancelState);
        }
    }


    @Override
    public void onCancel() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.refreshState);
        }
    }

    @Override
    public void onBack() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.idleState);
        }
    }


    /**
     * The argument is not used; any Select moves to selectState.
     */
    @Override
    public void onSelect(Object obj) {
        // This is logged before the null check, so it appears even when the transition is skipped.
        Logger.logError("~~~~ 33");
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.selectState);
        }
    }

    @Override
    public void onExit() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.quaternaryMenuItem);
        }
    }

    @Override
    public void onResume() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.quaternaryPanelItem);
        }
    }

    @Override
    public void onHover() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.senaryMenuItem);
        }
    }

    @Override
    public void onTouch() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.cleanupFinish);
        }
    }

    @Override
    public void onKeyDown() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.scrollState);
        }
    }

    @Override
    public void onFling() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.drainResume);
        }
    }


    @Override
    public void onLongPress() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.longPressState);
        }
    }

    @Override
    public void onDoubleTap() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.resetState);
        }
    }

    @Override
    public void onZoom() {
        if (null != context) {
            TransactionManager clear = context;
            clear.setState(clear.quinaryMenuItem);
        }
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is rethrown unchanged.
        // The return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
