package com.lorrevan.www.d.h.c;

import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.core.transaction.TransactionMarker;

/**
 * Base for every state. Each event handler throws StateException until a subclass overrides it, so
 * an event the current state does not accept fails the caller instead of being dropped.
 */
public class BaseState implements TransactionMarker {
    /**
     * May be null. Subclasses check it before each transition and do nothing when it is null.
     */
    protected TransactionManager context;

    /**
     * Stores the context as given, with no null check.
     */
    public BaseState(TransactionManager context) {
        this.context = context;
    }

    @Override
    public void onEnter() throws StateException {
        // Nothing changes before the throw, so the current state stays in place when an event is
        // rejected.
        throw new StateException("");
    }

    @Override
    public void onExit() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onPause() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onResume() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onKeyDown() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onKeyUp() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onTouch() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onLongPress() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onScrollStart() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onFling() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onZoom() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onHover() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onDoubleTap() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onBack() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onCancel() throws StateException {
        throw new StateException("");
    }

    /**
     * The selection argument is never read here.
     */
    @Override
    public void onSelect(Object selection) throws StateException {
        throw new StateException("");
    }

    @Override
    public void onNext() throws StateException {
        throw new StateException("");
    }

    /**
     * Declares no checked exception, so no override of onConfirm may throw StateException.
     */
    @Override
    public void onConfirm() {
        // Unchecked failure (NullPointerException) when a state does not override this
        throw null;
    }

    @Override
    public void onPrevious() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onHome() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onMenu() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onRefresh() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onSearch() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onSave() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onLoad() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onUndo() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onRedo() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onCopy() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onPaste() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onShare() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onPrint() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onOpen() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onClose() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onStart() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onStop() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onReset() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onSkip() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onPlay() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onSeek() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onForward() throws StateException {
        throw new StateException("");
    }

    @Override
    public void onMute() throws StateException {
        throw new StateException("");
    }
}
