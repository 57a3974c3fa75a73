/*
 * Keeps one shared state machine whose current state decides how device and user events are
 * handled. A single instance, reached through getInstance, owns one object per state, each built
 * with a reference to the manager, and a currentState pointer that starts at idleState and changes
 * only through setState. The query methods compare currentState by identity against these objects,
 * singly or in groups, and getLabel turns the matching group into a string resource. Every event
 * method forwards to one handler on the current state. The start methods, onConnected,
 * onDisconnected and dispatchData then post an IntTag on the default EventBus, and a Timer started
 * by startPolling sends a state query over BleConnector each second until cancelPolling, which the
 * start methods and dispatchData call first.
 */
package com.lorrevan.www.core.transaction;

import android.content.Context;
import android.util.Log;

import com.catflo.www.R;
import com.lorrevan.www.d.tag.IntTag;
import com.lorrevan.www.d.h.c.BaseState;
import com.lorrevan.www.d.h.c.StateException;
import com.lorrevan.www.d.h.c.c.BackConfirmState;
import com.lorrevan.www.d.h.c.c.CancelState;
import com.lorrevan.www.d.h.c.c.ForwardState;
import com.lorrevan.www.d.h.c.c.LongPressState;
import com.lorrevan.www.d.h.c.c.OpenState;
import com.lorrevan.www.d.h.c.c.PrintState;
import com.lorrevan.www.d.h.c.c.RefreshState;
import com.lorrevan.www.d.h.c.c.ResetState;
import com.lorrevan.www.d.h.c.c.ScrollState;
import com.lorrevan.www.d.h.c.c.SearchState;
import com.lorrevan.www.d.h.c.c.SelectState;
import com.lorrevan.www.d.h.c.c.SharingState;
import com.lorrevan.www.core.transaction.state.cleanup.CleanupArchive;
import com.lorrevan.www.core.transaction.state.cleanup.CleanupFinish;
import com.lorrevan.www.core.transaction.state.cleanup.CleanupFlush;
import com.lorrevan.www.core.transaction.state.cleanup.CleanupIdle;
import com.lorrevan.www.core.transaction.state.cleanup.CleanupPurge;
import com.lorrevan.www.core.transaction.state.cleanup.CleanupReset;
import com.lorrevan.www.core.transaction.state.cleanup.CleanupSweep;
import com.lorrevan.www.core.transaction.state.cleanup.CleanupTrim;
import com.lorrevan.www.core.transaction.state.drain.DrainAbort;
import com.lorrevan.www.core.transaction.state.drain.DrainCheck;
import com.lorrevan.www.core.transaction.state.drain.DrainClose;
import com.lorrevan.www.core.transaction.state.drain.DrainFlush;
import com.lorrevan.www.core.transaction.state.drain.DrainPause;
import com.lorrevan.www.core.transaction.state.drain.DrainResume;
import com.lorrevan.www.core.transaction.state.drain.DrainStart;
import com.lorrevan.www.core.transaction.state.drain.DrainWait;
import com.lorrevan.www.core.transaction.state.connection.ConnectedState;
import com.lorrevan.www.core.transaction.state.connection.ConnectingState;
import com.lorrevan.www.core.transaction.state.connection.UnconnectedState;
import com.lorrevan.www.ui.menu.PrimaryMenuItem;
import com.lorrevan.www.ui.menu.QuaternaryMenuItem;
import com.lorrevan.www.ui.menu.QuinaryMenuItem;
import com.lorrevan.www.ui.menu.SecondaryMenuItem;
import com.lorrevan.www.ui.menu.SenaryMenuItem;
import com.lorrevan.www.ui.menu.TertiaryMenuItem;
import com.lorrevan.www.ui.panel.PrimaryPanelItem;
import com.lorrevan.www.ui.panel.QuaternaryPanelItem;
import com.lorrevan.www.ui.panel.SecondaryPanelItem;
import com.lorrevan.www.ui.panel.TertiaryPanelItem;
import com.lorrevan.www.ble.BleConnector;
import com.lorrevan.www.ble.Logger;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * TransactionMarker declares no members, so implementing it adds no methods; it only lets the
 * manager be passed where that type is expected.
 */
public class TransactionManager implements TransactionMarker {
    /**
     * Written by startPolling and cancelPolling and read by the timer task on the Timer's own
     * thread; a task that runs after cancelPolling sees false and sends nothing.
     */
    private boolean polling;
    /**
     * Null until the first startPolling; after cancelPolling it still refers to the cancelled
     * Timer until the next startPolling replaces it.
     */
    private Timer timer;

    // Lazily created singleton holder
    private static class Holder {
        /**
         * The JVM initializes Holder once, on the first getInstance call, so every caller gets
         * this same instance without explicit locking.
         */
        public static TransactionManager INSTANCE = new TransactionManager();
    }

    /**
     * Each state below is a distinct object built once with this manager, so the identity checks
     * in the query methods match only these exact fields; another instance of the same class would
     * never count as being in any group.
     */
    public final BaseState idleState            = new UnconnectedState(this);
    public final BaseState connectingState      = new ConnectingState(this);
    public final BaseState connectedState       = new ConnectedState(this);
    public final BaseState drainWait            = new DrainWait(this);
    public final BaseState drainStart           = new DrainStart(this);
    public final BaseState drainAbort           = new DrainAbort(this);
    public final BaseState drainClose           = new DrainClose(this);
    public final BaseState drainResume          = new DrainResume(this);
    public final BaseState drainPause           = new DrainPause(this);
    public final BaseState drainFlush           = new DrainFlush(this);
    public final BaseState drainCheck           = new DrainCheck(this);
    public final BaseState secondaryMenuItem    = new SecondaryMenuItem(this);
    public final BaseState primaryMenuItem      = new PrimaryMenuItem(this);
    public final BaseState quaternaryMenuItem   = new QuaternaryMenuItem(this);
    public final BaseState tertiaryMenuItem     = new TertiaryMenuItem(this);
    public final BaseState senaryMenuItem       = new SenaryMenuItem(this);
    public final BaseState quinaryMenuItem      = new QuinaryMenuItem(this);
    public final BaseState cleanupFlush         = new CleanupFlush(this);
    public final BaseState cleanupReset         = new CleanupReset(this);
    public final BaseState cleanupTrim          = new CleanupTrim(this);
    public final BaseState cleanupSweep         = new CleanupSweep(this);
    public final BaseState cleanupFinish        = new CleanupFinish(this);
    public final BaseState cleanupArchive       = new CleanupArchive(this);
    public final BaseState cleanupPurge         = new CleanupPurge(this);
    public final BaseState cleanupIdle          = new CleanupIdle(this);
    public final BaseState secondaryPanelItem   = new SecondaryPanelItem(this);
    public final BaseState primaryPanelItem     = new PrimaryPanelItem(this);
    public final BaseState quaternaryPanelItem  = new QuaternaryPanelItem(this);
    public final BaseState tertiaryPanelItem    = new TertiaryPanelItem(this);
    public final BaseState selectState          = new SelectState(this);
    public final BaseState searchState          = new SearchState(this);
    public final BaseState forwardState         = new ForwardState(this);
    public final BaseState longPressState       = new LongPressState(this);
    public final BaseState openState            = new OpenState(this);
    public final BaseState sharingState         = new SharingState(this);
    public final BaseState printState           = new PrintState(this);
    public final BaseState scrollState          = new ScrollState(this);
    public final BaseState resetState           = new ResetState(this);
    public final BaseState refreshState         = new RefreshState(this);
    public final BaseState cancelState          = new CancelState(this);
    public final BaseState backConfirmState     = new BackConfirmState(this);
    /**
     * Must stay after idleState: field initializers run in text order, and a simple-name reference
     * to idleState before its declaration is rejected as an illegal forward reference.
     */
    private BaseState currentState = idleState;

    /**
     * Private so that the instance in Holder is the only one.
     */
    private TransactionManager() {}

    public static TransactionManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The group names do not follow the field names: drain* objects fall under isClearing, menu
     * items under isDeepClearing, cleanup* under isRinseOrBucket and panel items under isDraining.
     * The four groups share no object, so at most one of them is true at a time.
     */
    public boolean isClearing() {
        return currentState == drainWait || currentState == drainStart ||
                currentState == drainAbort || currentState == drainClose ||
                currentState == drainResume || currentState == drainPause ||
                currentState == drainFlush || currentState == drainCheck;
    }

    public boolean isDeepClearing() {
        return currentState == secondaryMenuItem || currentState == primaryMenuItem ||
                currentState == quaternaryMenuItem || currentState == tertiaryMenuItem ||
                currentState == senaryMenuItem || currentState == quinaryMenuItem;
    }

    public boolean isRinseOrBucket() {
        return currentState == cleanupFlush || currentState == cleanupReset ||
                currentState == cleanupTrim || currentState == cleanupSweep ||
                currentState == cleanupFinish || currentState == cleanupArchive ||
                currentState == cleanupPurge || currentState == cleanupIdle;
    }

    public boolean isDraining() {
        return currentState == secondaryPanelItem || currentState == primaryPanelItem ||
                currentState == quaternaryPanelItem || currentState == tertiaryPanelItem;
    }

    /**
     * Connection states and the twelve states counted by isWorking are not busy by this test, so
     * connectedState or scrollState both yield false.
     */
    public boolean isAnyBusy() {
        return isClearing() || isDeepClearing() ||
                isRinseOrBucket() || isDraining();
    }

    /**
     * Logs the current state's class name through Logger.logError on every call before testing;
     * only idleState passes, while connectingState is false here but true in isIdleOrConnecting.
     */
    public boolean isIdle() {
        Logger.logError(currentState.getClass().toString());
        return currentState == idleState;
    }

    /**
     * None of these twelve states belong to the groups tested by isAnyBusy.
     */
    public boolean isWorking() {
        return currentState == selectState || currentState == searchState ||
               currentState == forwardState || currentState == longPressState ||
               currentState == openState || currentState == sharingState ||
               currentState == printState || currentState == scrollState ||
               currentState == resetState || currentState == refreshState ||
               currentState == cancelState  || currentState == backConfirmState;
    }

    public boolean isForwarding() {
        return currentState == forwardState;
    }

    public boolean isDrainAbort() {
        return currentState == drainAbort;
    }

    public boolean isTertiaryMenuItem() {
        return currentState == tertiaryMenuItem;
    }

    public boolean isQuaternaryMenuItem() {
        return currentState == quaternaryMenuItem;
    }

    public boolean isTertiaryPanelItem() {
        return currentState == tertiaryPanelItem;
    }

    public boolean isQuaternaryPanelItem() {
        return currentState == quaternaryPanelItem;
    }

    public boolean isScrolling() {
        return currentState == scrollState;
    }

    public boolean isCleanupArchive() {
        return currentState == cleanupArchive;
    }

    public boolean isCleanupFinish() {
        return currentState == cleanupFinish;
    }

    public boolean isLongPress() {
        return currentState == longPressState;
    }

    public boolean isDrainPause() {
        return currentState == drainPause;
    }

    public boolean isDrainResume() {
        return currentState == drainResume;
    }

    public boolean isReset() {
        return currentState == resetState;
    }

    public boolean isSelecting() {
        return currentState == selectState;
    }

    public boolean isIdleOrConnecting() {
        return currentState == idleState ||
               currentState == connectingState;
    }

    public boolean isSecondaryMenuItem() {
        return currentState == secondaryMenuItem;
    }

    public boolean isPrimaryPanelItem() {
        return currentState == primaryPanelItem;
    }

    public boolean isSecondaryPanelItem() {
        return currentState == secondaryPanelItem;
    }

    public boolean isPrinting() {
        return currentState == printState;
    }

    public boolean isCleanupIdle() {return currentState == cleanupIdle;}

    public boolean isCleanupPurge() {return currentState == cleanupPurge;}

    public boolean isOpen() {return currentState == openState;}

    public boolean isDrainCheck() {return currentState == drainCheck;}

    public boolean isDrainFlush() {return currentState == drainFlush;}

    public boolean isRefreshing() {return currentState == refreshState;}

    public boolean isCleanupSweep() {return currentState == cleanupSweep;}

    public boolean isCleanupTrim() {return currentState == cleanupTrim;}

    public boolean isSearching() {return currentState == searchState;}

    public boolean isDrainStart() {return currentState == drainStart;}

    public boolean isDrainWait() {return currentState == drainWait;}

    public boolean isPrimaryMenuItem() {return currentState == primaryMenuItem;}

    public boolean isSharing() {return currentState == sharingState;}

    public boolean isCleanupReset() {return currentState == cleanupReset;}

    public boolean isCleanupFlush() {return currentState == cleanupFlush;}

    public boolean isRinsing() {
        return currentState == backConfirmState;
    }

    public boolean isConnecting() {
        return currentState == connectingState;
    }

    public boolean isCancelling() {
        return currentState == cancelState;
    }

    public boolean isConnected() {
        return currentState == connectedState;
    }

    /**
     * Like most step methods below, this only forwards to one handler on the current state, with
     * no polling change and no bus post; a null currentState makes the call a no-op, and any
     * StateException from the handler propagates to the caller.
     */
    public void brewingStep5() throws StateException {
        if (null != currentState) {
            currentState.onClose();
        }
    }

    public void brewingStep11() throws StateException {
        if (null != currentState) {
            currentState.onNext();
        }
    }

    public void bucketingStep7() throws StateException {
        if (null != currentState) {
            currentState.onOpen();
        }
    }

    /**
     * Polling is cancelled before the handler runs, so it stays stopped even if onPaste throws, in
     * which case IntTag 10 is not posted; with a null currentState the handler is skipped but the
     * tag is still posted.
     */
    public void startDraining() throws StateException {
        cancelPolling();
        if (null != currentState) {
            currentState.onPaste();
        }
        EventBus.getDefault().post(new IntTag(10));
    }

    public void brewingStep7() throws StateException {
        if (null != currentState) {
            currentState.onShare();
        }
    }

    /**
     * Same order as startDraining: stop polling, let the state react, then post. Subscribers
     * therefore see whatever state the handler set.
     */
    public void startDeepClearing() throws StateException {
        cancelPolling();
        if (null != currentState) {
            currentState.onRedo();
        }
        EventBus.getDefault().post(new IntTag(8));
    }

    /**
     * Same sequence as startDraining, but with onRefresh and IntTag 9.
     */
    public void startBucketing() throws StateException {
        cancelPolling();
        if (null != currentState) {
            currentState.onRefresh();
        }
        EventBus.getDefault().post(new IntTag(9));
    }

    /**
     * Same sequence again with onLoad and IntTag 7; each of the four start methods posts a
     * different IntTag value, 7 to 10.
     */
    public void startClearing() throws StateException {
        cancelPolling();
        if (null != currentState) {
            currentState.onLoad();
        }
        EventBus.getDefault().post(new IntTag(7));
    }

    public void brewingStep2() throws StateException {
        if (null != currentState) {
            currentState.onSearch();
        }
    }

    public void clearingStep2() throws StateException {
        if (null != currentState) {
            currentState.onSave();
        }
    }

    public void deepClearingStep2() throws StateException {
        if (null != currentState) {
            currentState.onUndo();
        }
    }

    public void clearingStep7() throws StateException {
        if (null != currentState) {
            currentState.onStop();
        }
    }

    public void brewingStep10() throws StateException {
        if (null != currentState) {
            currentState.onReset();
        }
    }

    /**
     * Logs at error level and forwards to onPrevious without posting anything, unlike onConnected.
     */
    public void onConnecting() throws StateException {
        Log.e("LorrevanTransaction", "Device connecting!");
        if (null != currentState) {
            currentState.onPrevious();
        }
    }

    /**
     * Declares no checked exception, unlike the other event methods; IntTag 16 is posted after
     * onConfirm returns, and also when currentState is null, because the post sits outside the
     * null check.
     */
    public void onConnected() {
        Log.e("LorrevanTransaction", "Device connected!");
        if (null != currentState) {
            currentState.onConfirm();
        }
        EventBus.getDefault().post(new IntTag(16));
    }

    // Forwards the connected event to the state without posting a bus event
    public void resetToConnected() {
        // Also skips the log line that onConnected writes.
        if (null != currentState) {
            currentState.onConfirm();
        }
    }

    public void brewingStep6() throws StateException {
        if (null != currentState) {
            currentState.onHome();
        }
    }

    public void bucketingStep2() throws StateException {
        if (null != currentState) {
            currentState.onMenu();
        }
    }

    public void bucketingStep8() throws StateException {
        if (null != currentState) {
            currentState.onPrint();
        }
    }

    public void brewingStep12() throws StateException {
        if (null != currentState) {
            currentState.onCancel();
        }
    }

    public void brewingStep3() throws StateException {
        if (null != currentState) {
            currentState.onSeek();
        }
    }

    public void drainingStep2() throws StateException {
        if (null != currentState) {
            currentState.onCopy();
        }
    }

    public void brewingStep4() throws StateException {
        if (null != currentState) {
            currentState.onLongPress();
        }
    }

    /**
     * Cancels polling first, like the start methods; data is handed to onSelect and then to the
     * IntTag 11 constructor, so subscribers are notified only after the state has handled it.
     */
    public void dispatchData(Object data) throws StateException {
        cancelPolling();

        if (null != currentState) {
            currentState.onSelect(data);
        }
        EventBus.getDefault().post(new IntTag(11, data));
    }

    public void brewingStep9() throws StateException {
        if (null != currentState) {
            currentState.onDoubleTap();
        }
    }

    public void clearingStep3() throws StateException {
        if (null != currentState) {
            currentState.onMute();
        }
    }

    public void clearingStep4() throws StateException {
        if (null != currentState) {
            currentState.onForward();
        }
    }

    public void clearingStep5() throws StateException {
        if (null != currentState) {
            currentState.onFling();
        }
    }

    public void clearingStep6() throws StateException {
        if (null != currentState) {
            currentState.onScrollStart();
        }
    }

    public void clearingStep8() throws StateException {
        if (null != currentState) {
            currentState.onStart();
        }
    }

    public void deepClearingStep3() throws StateException {
        if (null != currentState) {
            currentState.onExit();
        }
    }

    /**
     * Tests the groups in a fixed order and takes the first match; since the groups share no
     * state, order only matters for the fallback, reached by idleState, connectingState and
     * connectedState. Example: with currentState == drainPause, isClearing is true and the clear
     * string is returned.
     */
    public String getLabel(Context context) {
        return context.getString(isClearing() ? R.string.clear :
                    isDeepClearing() ? R.string.deepclear :
                            isRinseOrBucket() ? R.string.bucket :
                                    isDraining() ? R.string.drain :
                                            isWorking() ? R.string.brewage :
                                                    R.string.unknown_opt);
    }

    public void drainingStep3() throws StateException {
        if (null != currentState) {
            currentState.onResume();
        }
    }

    public void brewingStep8() throws StateException {
        if (null != currentState) {
            currentState.onKeyDown();
        }
    }

    public void bucketingStep6() throws StateException {
        if (null != currentState) {
            currentState.onKeyUp();
        }
    }

    public void bucketingStep5() throws StateException {
        if (null != currentState) {
            currentState.onTouch();
        }
    }

    public void deepClearingStep4() throws StateException {
        if (null != currentState) {
            currentState.onEnter();
        }
    }

    public void deepClearingStep5() throws StateException {
        if (null != currentState) {
            currentState.onHover();
        }
    }

    public void deepClearingStep6() throws StateException {
        if (null != currentState) {
            currentState.onZoom();
        }
    }

    public void bucketingStep3() throws StateException {
        if (null != currentState) {
            currentState.onPlay();
        }
    }

    public void bucketingStep4() throws StateException {
        if (null != currentState) {
            currentState.onSkip();
        }
    }

    public void drainingStep4() throws StateException {
        if (null != currentState) {
            currentState.onPause();
        }
    }

    /**
     * Unlike startClearing and startDraining, this does not cancel polling. IntTag 38 is posted only if
     * the state handler returns without throwing.
     */
    public void onDisconnected() throws StateException {
        Log.e("LorrevanTransaction", "Device unconnected!");
        if (null != currentState) {
            currentState.onBack();
        }

        // Posted also when currentState is null, since the post is outside the null check.
        EventBus.getDefault().post(new IntTag(38));
    }

    // Queries the device state every second, starting after two seconds
    public void startPolling() {
        // Stopping any earlier timer first keeps at most one polling Timer running; without it a
        // second call would leave the old timer querying alongside the new one.
        cancelPolling();
        polling = true;
        // A fresh Timer is created each time because a cancelled Timer cannot schedule further
        // tasks.
        timer = new Timer();

        // schedule with a period runs at fixed delay: the first run comes after 2000 ms and each
        // later run 1000 ms after the previous one started, so queries land near 2 s, 3 s, 4 s and
        // drift if a run is late.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer.cancel does not stop a task already in progress, so this check skips the
                // query when cancelPolling ran before the task reached this line.
                if (polling) {
                    BleConnector.getInstance().sendStateQueryCommand();
                }
            }
        }, 2000, 1000);
    }

    /**
     * Can be called any number of times, even before any startPolling: the null check covers a
     * missing timer, and cancelling an already cancelled Timer has no further effect.
     */
    public void cancelPolling() {
        polling = false;
        if (null != timer) {
            timer.cancel();
        }
    }

    /**
     * Accepts any BaseState, null included, without checks; after setState(null) the event methods
     * skip their handlers but still cancel polling and post their tags where they normally do.
     */
    public void setState(BaseState state) {
        currentState = state;
    }

    /**
     * Returns the live state object, which callers can compare by identity with the public state
     * fields, as the query methods do.
     */
    public BaseState getState() {
        return currentState;
    }
}
