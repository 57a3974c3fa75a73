/*
 * Supplies the default for every event a state machine can receive through a shared
 * TransactionManager: each handler here rejects its event, so a concrete state accepts just the
 * events it overrides. Rejected events raise a checked StateException, except confirm, which fails
 * unchecked. A state moves the machine by calling setState on the context with another state the
 * context holds, as the states in package c do.
 */
package com.lorrevan.www.d.h.c;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.core.transaction.TransactionMarker;

/**
 * An override may drop the throws clause, so that handler can then be called on the subclass type
 * without catching.
 */
public class BaseState implements TransactionMarker {
    /**
     * Shared by all states built on the same manager; the states in package c skip the transition
     * when it is null, so a state built without a context does nothing on the events it accepts.
     */
    protected TransactionManager context;

    /**
     * Keeps the reference as given, with no null check.
     */
    public BaseState(TransactionManager context) {
        this.context = context;
    }

    /**
     * The throw marks this event as not accepted by the state, as with every handler below that a
     * subclass leaves alone, so callers must catch StateException around each dispatch.
     */
    public void onEnter() throws StateException {
        throw new StateException("");
    }

    public void onExit() throws StateException {
        throw new StateException("");
    }

    public void onPause() throws StateException {
        throw new StateException("");
    }

    public void onResume() throws StateException {
        throw new StateException("");
    }

    public void onKeyDown() throws StateException {
        throw new StateException("");
    }

    public void onKeyUp() throws StateException {
        throw new StateException("");
    }

    public void onTouch() throws StateException {
        throw new StateException("");
    }

    public void onLongPress() throws StateException {
        throw new StateException("");
    }

    public void onScrollStart() throws StateException {
        throw new StateException("");
    }

    public void onFling() throws StateException {
        throw new StateException("");
    }

    public void onZoom() throws StateException {
        throw new StateException("");
    }

    public void onHover() throws StateException {
        throw new StateException("");
    }

    public void onDoubleTap() throws StateException {
        throw new StateException("");
    }

    /**
     * Every state in package c overrides this to return to context.idleState.
     */
    public void onBack() throws StateException {
        throw new StateException("");
    }

    public void onCancel() throws StateException {
        throw new StateException("");
    }

    /**
     * The selection is not looked at here; SelectState also accepts this event and ignores it.
     */
    public void onSelect(Object selection) throws StateException {
        throw new StateException("");
    }

    public void onNext() throws StateException {
        throw new StateException("");
    }

    /**
     * Has no throws clause, so callers can dispatch confirm without a try block; every state in
     * package c overrides it to move to context.connectedState.
     */
    public void onConfirm() {
        // Unchecked failure (NullPointerException) when a state does not override this
        throw null;
    }

    public void onPrevious() throws StateException {
        throw new StateException("");
    }

    public void onHome() throws StateException {
        throw new StateException("");
    }

    public void onMenu() throws StateException {
        throw new StateException("");
    }

    public void onRefresh() throws StateException {
        throw new StateException("");
    }

    public void onSearch() throws StateException {
        throw new StateException("");
    }

    public void onSave() throws StateException {
        throw new StateException("");
    }

    public void onLoad() throws StateException {
        throw new StateException("");
    }

    public void onUndo() throws StateException {
        throw new StateException("");
    }

    public void onRedo() throws StateException {
        throw new StateException("");
    }

    public void onCopy() throws StateException {
        throw new StateException("");
    }

    public void onPaste() throws StateException {
        throw new StateException("");
    }

    public void onShare() throws StateException {
        throw new StateException("");
    }

    public void onPrint() throws StateException {
        throw new StateException("");
    }

    public void onOpen() throws StateException {
        throw new StateException("");
    }

    public void onClose() throws StateException {
        throw new StateException("");
    }

    public void onStart() throws StateException {
        throw new StateException("");
    }

    public void onStop() throws StateException {
        throw new StateException("");
    }

    public void onReset() throws StateException {
        throw new StateException("");
    }

    public void onSkip() throws StateException {
        throw new StateException("");
    }

    public void onPlay() throws StateException {
        throw new StateException("");
    }

    public void onSeek() throws StateException {
        throw new StateException("");
    }

    public void onForward() throws StateException {
        throw new StateException("");
    }

    public void onMute() throws StateException {
        // No default handler changes anything before throwing, so a rejected event leaves the
        // current state as it was.
        throw new StateException("");
    }
}
