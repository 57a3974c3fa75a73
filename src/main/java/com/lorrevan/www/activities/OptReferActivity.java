/*
 * Runs one multi-step maintenance operation on a connected device and walks the user through it
 * with tip dialogs. onCreate binds the views, registers for EventBus events and calls
 * handleOperationIntent, which reads the operation type, sends the matching start command when
 * connected and starts a one-second state query poll. Replies arrive as IntTag events on the main
 * thread. Code 31 carries a remaining time: while it is nonzero the countdown is shown and the tip
 * guards are cleared, and at zero the TransactionManager state picks the next step transition and
 * tip dialog. Tip buttons send the next command and restart polling, or cancel and finish, while
 * disconnect codes close the screen with result code 4.
 */
package com.lorrevan.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.catflo.www.R;
import com.lorrevan.www.model.ActionButton;
import com.lorrevan.www.ble.BleConnector;
import com.lorrevan.www.ble.Logger;
import com.lorrevan.www.d.frame.FrameUtils;
import com.lorrevan.www.d.tag.IntTag;
import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.StateException;
import com.lorrevan.www.fragments.dialogs.ActionDoneTipDialog;
import com.lorrevan.www.fragments.dialogs.ActionTipDialog;
import com.lorrevan.www.fragments.dialogs.ActionTodoTipDialog;
import com.lorrevan.www.views.LorrevanCountdownView;
import com.lorrevan.www.views.LorrevanLoadingView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptReferActivity extends BaseBleActivity {
    /**
     * Each tip field is non-null from the moment its dialog is shown. Its show method returns
     * early while the field is set, so the repeated zero readings that polling produces do not
     * open the same tip twice. resetDialogs clears all eleven fields.
     */
    private ActionTipDialog clearTip1Dialog;
    private ActionTipDialog clearTip2Dialog;
    private ActionTipDialog clearTip3Dialog;
    private ActionTipDialog drainTip1Dialog;
    private ActionTipDialog drainTip2Dialog;
    private ActionTipDialog bucketTip1Dialog;
    private ActionTipDialog bucketTip2Dialog;
    private ActionTipDialog bucketTip3Dialog;
    private ActionTipDialog bucketTip4Dialog;
    private ActionTipDialog deepClearTip1Dialog;
    private ActionTipDialog deepClearTip2Dialog;
    /**
     * Holds the poll timer. startRefreshTimer replaces it and onDestroy cancels it.
     */
    private Timer refreshTimer;
    /**
     * Set to true when code 30 or 37 arrives and not cleared anywhere in this class. It becomes
     * the show_disconnect_dialog flag when code 16 or 38 ends the screen.
     */
    private boolean resultPending = false;

    /**
     * These three views are filled by OptReferActivity_ViewBinding during onCreate and set back to
     * null by its unbind.
     */
    LorrevanLoadingView mLorrevanLoadingView;

    LorrevanCountdownView mLorrevanCountdownView;

    TextView mStatusView;

    /**
     * A cancelled Timer cannot be rescheduled, so a new one is built each time. Cancelling the old
     * one first keeps only a single poll running. The first query fires at once (delay 0) and then
     * every 1000 ms on the timer's own thread, not the UI thread.
     */
    private void startRefreshTimer() {
        if (refreshTimer != null){
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                BleConnector.getInstance().sendStateQueryCommand();
            }
        },  0, 1000);

    }

    private void showClearTip1Dialog() {
        if (clearTip1Dialog != null){
            return;
        }
        dismissDialog("ActionTodoTipDialog");
        clearTip1Dialog = new ActionTodoTipDialog();
        clearTip1Dialog.setOptRefer(true);
        // The first listener sends the step's command and restarts polling so the next countdown
        // is picked up. The second sends the cancel command and closes the screen.
        clearTip1Dialog.setActionButton(new ActionButton(R.string.clear_tip_1,
                R.string.cancel,
                R.string.next,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleConnector.getInstance().sendClearNextCommand();
                        startRefreshTimer();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleConnector.getInstance().sendCancelCommand();
                        finish();
                    }
                }));
        clearTip1Dialog.show(getSupportFragmentManager(), "ActionTodoTipDialog");
    }

    /**
     * Second clear step. The main button starts the vacuum instead of sending a generic next
     * command.
     */
    private void showClearTip2Dialog() {
        if (clearTip2Dialog != null){
            return;
        }
        dismissDialog("ActionTodoTipDialog");
        clearTip2Dialog = new ActionTodoTipDialog();
        clearTip2Dialog.setOptRefer(true);
        clearTip2Dialog.setCenterText(true);
        clearTip2Dialog.setActionButton(new ActionButton(R.string.clear_tip_2,
                R.string.cancel,
                R.string.start_vacuum,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleConnector.getInstance().sendVacuumStartCommand();
                        startRefreshTimer();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleConnector.getInstance().sendCancelCommand();
                        finish();
                    }
                }));
        clearTip2Dialog.show(getSupportFragmentManager(), "ActionTodoTipDialog");
    }

    /**
     * Last clear step. Its single button sends clear-done and closes the screen, so polling is not
     * restarted.
     */
    private void showClearTip3Dialog() {
        if (clearTip3Dialog != null){
            return;
        }
        dismissDialog("ActionTodoTipDialog");
        clearTip3Dialog = new ActionDoneTipDialog();
        clearTip3Dialog.setOptRefer(true);
        clearTip3Dialog.setCenterText(true);
        clearTip3Dialog.setActionButton(new ActionButton(R.string.clear_tip_3,
                R.string.done,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleConnector.getInstance().sendClearDoneCommand();
                        finish();
                    }
                }));
        clearTip3Dialog.show(getSupportFragmentManager(), "ActionTodoTipDialog");

    }

    /**
     * First drain step. It has the same two-button shape as the first clear step, but sends the
     * drain-next command.
     */
    private void showDrainTip1Dialog() {
        if (drainTip1Dialog != null){
            return;
        }
        dismissDialog("ActionTodoTipDialog");
        drainTip1Dialog = new ActionTodoTipDialog();
        drainTip1Dialog.setOptRefer(true);
        drainTip1Dialog.setCenterText(true);
        drainTip1Dialog.setActionButton(new ActionButton(R.string.drain_tip_1,
                R.string.cancel,
                R.string.next,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleConnector.getInstance().sendDrainNextCommand();
                        startRefreshTimer();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleConnector.getInstance().sendCancelCommand();
                        finish();
                    }
                }));
        drainTip1Dialog.show(getSupportFragmentManager(), "ActionTodoTipDialog");
    }

    /**
     * Last drain step. Its single button sends drain-done and finishes.
     */
    private void showDrainTip2Dialog() {
        if (drainTip2Dialog != null){
            return;
        }
        dismissDialog("ActionTodoTipDialog");
        drainTip2Dialog = new ActionDoneTipDialog();
        drainTip2Dialog.setOptRefer(true);
        drainTip2Dialog.setCenterText(true);
        drainTip2Dialog.setActionButton(new ActionButton(R.string.drain_tip_2,
                R.string.done,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleConnector.getInstance().sendDrainDoneCommand();
                        finish();
                    }
                }));
        drainTip2Dialog.show(getSupportFragmentManager(), "ActionTodoTipDialog");
    }

    private void showBucketTip1Dialog() {
        if (bucketTip1Dialog != null){
            return;
        }
        // Unlike the other steps, this does not dismiss an open tip first. Centred text applies
        // only in a Chinese locale.
        bucketTip1Dialog = new ActionTodoTipDialog();
        bucketTip1Dialog.setOptRefer(true);
        if (isChineseLocale()) {
            bucketTip1Dialog.setCenterText(true);
        }
        bucketTip1Dialog.setActionButton(new ActionButton(R.string.bucket_tip_1,
                R.string.cancel,
                R.string.start_bucket,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleConnector.getInstance().sendBucketStartCommand();
                        startRefreshTimer();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleConnector.getInstance().sendCancelCommand();
                        finish();
                    }
                }));
        bucketTip1Dialog.show(getSupportFragmentManager(), "ActionTodoTipDialog");
    }

    /**
     * Second bucket step. This is the only done-style tip whose button does not finish the screen:
     * it sends the continue command and restarts polling so the flow reaches the third bucket tip.
     */
    private void showBucketTip2Dialog() {
        if (bucketTip2Dialog != null){
            return;
        }
        dismissDialog("ActionTodoTipDialog");
        bucketTip2Dialog = new ActionDoneTipDialog();
        bucketTip2Dialog.setOptRefer(true);
        bucketTip2Dialog.setCenterText(true);
        bucketTip2Dialog.setActionButton(new ActionButton(R.string.bucket_tip_2,
                R.string.bucket_btn_tip_2,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleConnector.getInstance().sendBucketContinueCommand();
                        startRefreshTimer();
                    }
                }));
        bucketTip2Dialog.show(getSupportFragmentManager(), "ActionTodoTipDialog");
    }

    /**
     * Third bucket step. The main button starts the transfer and restarts polling.
     */
    private void showBucketTip3Dialog() {
        if (bucketTip3Dialog != null){
            return;
        }
        dismissDialog("ActionTodoTipDialog");
        bucketTip3Dialog = new ActionTodoTipDialog();
        bucketTip3Dialog.setOptRefer(true);
        bucketTip3Dialog.setCenterText(true);
        bucketTip3Dialog.setActionButton(new ActionButton(R.string.bucket_tip_3,
                R.string.cancel,
                R.string.start_transfer,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleConnector.getInstance().sendTransferStartCommand();
                        startRefreshTimer();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleConnector.getInstance().sendCancelCommand();
                        finish();
                    }
                }));
        bucketTip3Dialog.show(getSupportFragmentManager(), "ActionTodoTipDialog");
    }

    /**
     * Last bucket step. Its single button sends transfer-done and finishes.
     */
    private void showBucketTip4Dialog() {
        if (bucketTip4Dialog != null){
            return;
        }
        dismissDialog("ActionTodoTipDialog");
        bucketTip4Dialog = new ActionDoneTipDialog();
        bucketTip4Dialog.setOptRefer(true);
        bucketTip4Dialog.setCenterText(true);
        bucketTip4Dialog.setActionButton(new ActionButton(R.string.bucket_tip_4,
                R.string.done,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleConnector.getInstance().sendTransferDoneCommand();
                        finish();
                    }
                }));
        bucketTip4Dialog.show(getSupportFragmentManager(), "ActionTodoTipDialog");
    }

    /**
     * First deep-clear step. Like the first bucket tip, it does not dismiss an open tip before
     * showing.
     */
    private void showDeepClearTip1Dialog() {
        if (deepClearTip1Dialog != null){
            return;
        }
        deepClearTip1Dialog = new ActionTodoTipDialog();
        deepClearTip1Dialog.setOptRefer(true);
        deepClearTip1Dialog.setActionButton(new ActionButton(R.string.deepclear_tip_1,
                R.string.cancel,
                R.string.start_deep_clear,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleConnector.getInstance().sendDeepClearStartCommand();
                        startRefreshTimer();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleConnector.getInstance().sendCancelCommand();
                        finish();
                    }
                }));
        deepClearTip1Dialog.show(getSupportFragmentManager(), "ActionTodoTipDialog");
    }

    /**
     * Last deep-clear step. Its button sends no BLE command: it calls
     * TransactionManager.onConnected and then finishes. If that call throws StateException, the
     * trace is printed and finish still runs.
     */
    private void showDeepClearTip2Dialog() {
        if (deepClearTip2Dialog != null){
            return;
        }
        dismissDialog("ActionTodoTipDialog");
        deepClearTip2Dialog = new ActionDoneTipDialog();
        deepClearTip2Dialog.setOptRefer(true);
        deepClearTip2Dialog.setCenterText(true);
        deepClearTip2Dialog.setActionButton(new ActionButton(R.string.deepclear_tip_2,
                R.string.done,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (false) {
                                throw (StateException) null;
                            }
                            TransactionManager.getInstance().onConnected();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                }));
        deepClearTip2Dialog.show(getSupportFragmentManager(), "ActionTodoTipDialog");
    }

    /**
     * Called on every nonzero countdown reading. It closes any open tip under either tag and
     * clears all guards, so the next zero reading can show that step's tip. Example: the user
     * presses next, the device reports a nonzero time, the tip closes and its guard resets.
     */
    private void resetDialogs() {
        dismissDialog("ActionTodoTipDialog");
        dismissDialog("ActionDoneTipDialog");
        clearTip1Dialog = null;
        clearTip2Dialog = null;
        clearTip3Dialog = null;
        deepClearTip1Dialog = null;
        deepClearTip2Dialog = null;
        bucketTip1Dialog = null;
        bucketTip2Dialog = null;
        bucketTip3Dialog = null;
        bucketTip4Dialog = null;
        drainTip1Dialog = null;
        drainTip2Dialog = null;
    }

    /**
     * The flag is stored in the intent that started this activity, and that intent is returned
     * with result code 4 so the caller can read "show_disconnect_dialog".
     */
    private void finishWithDisconnect(boolean show) {
        Intent intent = getIntent();
        intent.putExtra("show_disconnect_dialog", show);
        setResult(4, intent);
        finish();
    }

    /**
     * Nothing to do here, because the binding class supplies the views.
     */
    @Override
    void initViews() {

    }

    /**
     * Reached from both back controls through the binding. It finishes directly without sending
     * the cancel command that the tip cancel buttons send.
     */
    public void handleClicked(View v) {
        switch (v.getId()) {
            case R.id.backIv:
            case R.id.backTv:
                finish();
                break;
        }
    }

    /**
     * Delivered on the main thread, so it can update views directly. The timer thread only sends
     * queries, and the replies come back here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(IntTag intTag) {
        switch (intTag.getCode()) {
            case 28:
                showConnecting();
                break;
            case 29:
                showConnectSuccess();
                break;
            case 30:
            case 37:
                // Codes 30 and 37 share this branch, and the argument is true only for 30. Both
                // set resultPending.
                showConnectResult(intTag.getCode() == 30);
                resultPending = true;
                break;
            case 16:
            case 38:
                // Example: if code 30 arrived earlier and code 16 follows, the screen finishes
                // with show_disconnect_dialog set to true.
                finishWithDisconnect(resultPending);
                break;
            case 31:
                // The tag payload is cast to a byte array and read as the remaining time. A cast
                // failure would be thrown here, because the payload is not type-checked.
                int value = FrameUtils.getUnsignedWord((byte [])intTag.getTag());
                // The countdown text is updated only while it is visible. Zero readings hide it
                // below and nonzero readings show it again.
                if(mLorrevanCountdownView != null && mLorrevanCountdownView.getVisibility() == View.VISIBLE) {
                    mLorrevanCountdownView.setTime(value);
                }
                // These checks are independent ifs, so when several states match, the last
                // matching one sets the text. Example: if isDrainCheck and isTertiaryPanelItem
                // were both true, status_tip5 would be shown.
                if (TransactionManager.getInstance().isDrainAbort() || TransactionManager.getInstance().isDrainCheck()) {
                    mStatusView.setText(R.string.status_tip1);
                }
                if (TransactionManager.getInstance().isTertiaryMenuItem()) {
                    mStatusView.setText(R.string.status_tip2);
                }
                if (TransactionManager.getInstance().isCleanupSweep() || TransactionManager.getInstance().isCleanupArchive()) {
                    mStatusView.setText(R.string.status_tip3);
                }
                if (TransactionManager.getInstance().isCleanupIdle()) {
                    mStatusView.setText(R.string.status_tip4);
                }
                if (TransactionManager.getInstance().isTertiaryPanelItem()) {
                    mStatusView.setText(R.string.status_tip5);
                }
                // A zero time means the current step's countdown ended. The loader replaces the
                // countdown while the next step is chosen.
                if (value == 0x00) {
                    if(mLorrevanCountdownView != null) {
                        mLorrevanCountdownView.setVisibility(View.INVISIBLE);
                    }
                    if(mLorrevanLoadingView != null) {
                        mLorrevanLoadingView.setVisibility(View.VISIBLE);
                    }

                    // The current state is written through Logger.logError on every zero reading.
                    Logger.logError(TransactionManager.getInstance().getState().toString());
                    // countdown finished: advance each step group to its next tip
                    if (TransactionManager.getInstance().isDrainStart() || TransactionManager.getInstance().isDrainWait()) {
                        try {
                            TransactionManager.getInstance().clearingStep2();
                            showClearTip1Dialog();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                    } else if (TransactionManager.getInstance().isDrainPause() || TransactionManager.getInstance().isDrainResume()) {
                        try {
                            TransactionManager.getInstance().clearingStep6();
                            showClearTip2Dialog();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                    } else if (TransactionManager.getInstance().isDrainCheck() || TransactionManager.getInstance().isDrainFlush()) {
                        // drainCheck also matches the status check above. This sets the same text again
                        // before the transition.
                        mStatusView.setText(R.string.status_tip1);
                        try {
                            TransactionManager.getInstance().clearingStep8();
                            showClearTip3Dialog();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                    }

                    // The four step groups are separate if chains, not one else-if chain. Each
                    // group therefore tests the state left by any transition the group above just
                    // made, and more than one group can act on the same reading.
                    if (TransactionManager.getInstance().isPrimaryMenuItem() || TransactionManager.getInstance().isSecondaryMenuItem()) {
                        try {
                            TransactionManager.getInstance().deepClearingStep2();
                            showDeepClearTip1Dialog();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                    } else if (TransactionManager.getInstance().isTertiaryMenuItem() || TransactionManager.getInstance().isQuaternaryMenuItem()) {
                        try {
                            TransactionManager.getInstance().deepClearingStep4();
                            showDeepClearTip2Dialog();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                    }

                    // Bucket flow: each pair of states maps to one step transition and the
                    // matching tip, in order from tip 1 to tip 4.
                    if (TransactionManager.getInstance().isCleanupReset() || TransactionManager.getInstance().isCleanupFlush()) {
                        try {
                            TransactionManager.getInstance().bucketingStep2();
                            showBucketTip1Dialog();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                    } else if (TransactionManager.getInstance().isCleanupSweep() || TransactionManager.getInstance().isCleanupTrim()) {
                        try {
                            TransactionManager.getInstance().bucketingStep4();
                            showBucketTip2Dialog();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                    } else if (TransactionManager.getInstance().isCleanupArchive() || TransactionManager.getInstance().isCleanupFinish()) {
                        try {
                            TransactionManager.getInstance().bucketingStep6();
                            showBucketTip3Dialog();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                    } else if (TransactionManager.getInstance().isCleanupIdle() || TransactionManager.getInstance().isCleanupPurge()) {
                        try {
                            TransactionManager.getInstance().bucketingStep8();
                            showBucketTip4Dialog();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                    }

                    // Drain flow. Each step call runs before its tip is shown, so if the
                    // transition throws, the tip is not shown.
                    if (TransactionManager.getInstance().isPrimaryPanelItem() || TransactionManager.getInstance().isSecondaryPanelItem()) {
                        try {
                            TransactionManager.getInstance().drainingStep2();
                            showDrainTip1Dialog();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                    } else if (TransactionManager.getInstance().isTertiaryPanelItem() || TransactionManager.getInstance().isQuaternaryPanelItem()) {
                        try {
                            TransactionManager.getInstance().drainingStep4();
                            showDrainTip2Dialog();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // A nonzero time means a step is in progress. The countdown replaces the
                    // loader, and any tip from the last zero reading is closed and its guard
                    // reset.
                    if(mLorrevanCountdownView != null) {
                        mLorrevanCountdownView.setVisibility(View.VISIBLE);
                    }
                    if(mLorrevanLoadingView != null) {
                        mLorrevanLoadingView.setVisibility(View.GONE);
                    }
                    resetDialogs();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. ButterKnife.bind must run before handleOperationIntent, which writes
        // mStatusView. Registering with EventBus before the start command is sent lets replies to
        // it reach handleEvent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opt_refer_activity_layout);
        // Removes the window background drawable, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        handleOperationIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops state queries once the screen is gone. Unregistering stops
        // events reaching a destroyed activity.
        super.onDestroy();
        if (refreshTimer != null){
            refreshTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    private void handleOperationIntent(Intent intent) {
        // A missing extra defaults to 7, the clear operation. A type outside 7 to 10 matches no
        // case, so it sets no title and sends no command, but polling still starts.
        int operationType = intent.getIntExtra("operation_type", 7);
        // The countdown stays hidden until the first nonzero time reading arrives.
        if (mLorrevanCountdownView != null) {
            mLorrevanCountdownView.setVisibility(View.INVISIBLE);
        }
        switch (operationType) {
            case 7:
                mStatusView.setText(R.string.clear);
                // The start command and state change happen only when connected. Otherwise only the
                // title changes, and polling still starts below.
                if(TransactionManager.getInstance().isConnected()) {
                    BleConnector.getInstance().sendClearCommand();
                    try {
                        TransactionManager.getInstance().startClearing();
                    } catch (StateException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 8:
                mStatusView.setText(R.string.deepclear);
                // The deep-clear, bucket and drain cases follow the same rule as the clear case:
                // the title always changes, and the command and state change happen only when
                // connected.
                if(TransactionManager.getInstance().isConnected()) {
                    BleConnector.getInstance().sendDeepClearCommand();
                    try {
                        TransactionManager.getInstance().startDeepClearing();
                    } catch (StateException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 9:
                mStatusView.setText(R.string.bucket);
                if(TransactionManager.getInstance().isConnected()) {
                    BleConnector.getInstance().sendBucketCommand();
                    try {
                        TransactionManager.getInstance().startBucketing();
                    } catch (StateException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 10:
                mStatusView.setText(R.string.drain);
                if(TransactionManager.getInstance().isConnected()) {
                    BleConnector.getInstance().sendDrainCommand();
                    try {
                        TransactionManager.getInstance().startDraining();
                    } catch (StateException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        // Polling starts for every operation type and whether or not the device is connected. A
        // StateException from a start call above does not prevent it.
        startRefreshTimer();
    }
}
