/*
 * Hub of the transaction state machine: each overridden event sends the TransactionManager to a
 * different state, entering the cleanup and drain chains at various points, while Back goes to
 * idle. Previous and Confirm are refused with StateException, Previous through its declared throws
 * clause and Confirm through sneakyThrow. All other handlers check context for null, so a state
 * without a manager ignores the event.
 */
package com.lorrevan.www.core.transaction.state.connection;

import com.lorrevan.www.ble.Logger;
import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.BaseState;
import com.lorrevan.www.d.h.c.StateException;

public class ConnectedState extends BaseState {
    public ConnectedState(TransactionManager stateContext) {
        super(stateContext);
    }

    @Override
    public void onMute() {
        if (null != context) {
            context.setState(context.drainAbort);
        }
    }

    @Override
    public void onSeek() {
        if (null != context) {
            context.setState(context.backConfirmState);
        }
    }

    @Override
    public void onPlay() {
        if (null != context) {
            // Play enters the cleanup chain at cleanupTrim, from which Skip, Touch, KeyUp, Open
            // and Print lead through cleanupSweep, cleanupFinish, cleanupArchive and cleanupPurge
            // to cleanupIdle; Touch and Open here jump further along, and Refresh enters the
            // cleanupFlush side branch.
            context.setState(context.cleanupTrim);
        }
    }

    @Override
    public void onReset() {
        if (null != context) {
            context.setState(context.forwardState);
        }
    }

    @Override
    public void onClose() {
        if (null != context) {
            context.setState(context.openState);
        }
    }

    @Override
    public void onStop() {
        if (null != context) {
            context.setState(context.drainFlush);
        }
    }

    @Override
    public void onOpen() {
        if (null != context) {
            context.setState(context.cleanupPurge);
        }
    }

    @Override
    public void onShare() {
        if (null != context) {
            context.setState(context.printState);
        }
    }

    @Override
    public void onPaste() {
        if (null != context) {
            context.setState(context.secondaryPanelItem);
        }
    }


    @Override
    public void onRedo() {
        if (null != context) {
            context.setState(context.secondaryMenuItem);
        }
    }

    @Override
    public void onLoad() {
        // The two error-level lines bracket the null check, so a log showing only the first means
        // context was null and no move to drainWait happened.
        Logger.logError(" connected-firstClearing 1");
        if (null != context) {
            Logger.logError(" connected-firstClearing 2");
            // Load enters the drain chain at drainWait, from which Save, Mute, Forward, Fling,
            // ScrollStart, Stop and Start lead through drainStart, drainAbort, drainClose,
            // drainResume, drainPause and drainFlush to drainCheck; Mute, Stop and Fling here
            // enter it further along.
            context.setState(context.drainWait);
        }
    }

    @Override
    public void onSearch() {
        if (null != context) {
            context.setState(context.searchState);
        }
    }


    @Override
    public void onRefresh() {
        if (null != context) {
            context.setState(context.cleanupFlush);
        }
    }

    @Override
    public void onHome() {
        if (null != context) {
            context.setState(context.sharingState);
        }
    }

    @Override
    public void onPrevious() throws StateException {
        // Previous is how UnconnectedState reaches connectingState; once connected it is refused,
        // and callers must handle the checked exception.
        throw new StateException("CONNECTED ===> CONNECTING: invalid operation");
    }


    @Override
    public void onConfirm() {
        // Throwing and catching routes the checked StateException through sneakyThrow, so it
        // leaves onConfirm unwrapped although the method declares no throws clause.
        try {
            throw new StateException("CONNECTED ===> CONNECTED: invalid operation");
        } catch (Throwable thrown) {
            // The throw keyword only satisfies the compiler; sneakyThrow always throws before it
            // could return.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onNext() {
        if (null != context) {
            context.setState(context.cancelState);
        }
    }


    @Override
    public void onCancel() {
        if (null != context) {
            context.setState(context.refreshState);
        }
    }

    @Override
    public void onBack() {
        if (null != context) {
            context.setState(context.idleState);
        }
    }


    /**
     * The argument is not used; any Select moves to selectState.
     */
    @Override
    public void onSelect(Object obj) {
        // Logged before the null check, so it appears even when no transition follows.
        Logger.logError("~~~~ 33");
        if (null != context) {
            context.setState(context.selectState);
        }
    }

    @Override
    public void onExit() {
        if (null != context) {
            context.setState(context.quaternaryMenuItem);
        }
    }

    @Override
    public void onResume() {
        if (null != context) {
            context.setState(context.quaternaryPanelItem);
        }
    }

    @Override
    public void onHover() {
        if (null != context) {
            context.setState(context.senaryMenuItem);
        }
    }

    @Override
    public void onTouch() {
        if (null != context) {
            context.setState(context.cleanupFinish);
        }
    }

    @Override
    public void onKeyDown() {
        if (null != context) {
            context.setState(context.scrollState);
        }
    }

    @Override
    public void onFling() {
        if (null != context) {
            context.setState(context.drainResume);
        }
    }


    @Override
    public void onLongPress() {
        if (null != context) {
            context.setState(context.longPressState);
        }
    }

    @Override
    public void onDoubleTap() {
        if (null != context) {
            context.setState(context.resetState);
        }
    }

    @Override
    public void onZoom() {
        if (null != context) {
            context.setState(context.quinaryMenuItem);
        }
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op at runtime, so the original Throwable is thrown as
        // is; the RuntimeException return type is never produced and only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
