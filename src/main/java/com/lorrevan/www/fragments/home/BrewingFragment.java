/*
 * Shows a running brew and sends pause, resume and state-query commands through BleConnector. A
 * code 32 event carries a byte frame that sets the button label and the info view, and starts a
 * 1-second state-query timer if the manager is working and no timer exists. When timeLeft reaches
 * zero while working or rinsing, it calls brewingStep12 and posts code 33. onCreateView registers
 * for events and then calls resume. resume sends the brew set by setBrew when connected, sets the
 * title from the newest history entry and restarts the timer. The timer field is shared by
 * handleEvent, resume and onDestroyView.
 */
package com.lorrevan.www.fragments.home;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.catflo.www.R;
import com.lorrevan.www.db.DatabaseHelper;
import com.lorrevan.www.base.BaseFragment;
import com.lorrevan.www.model.ListItem;
import com.lorrevan.www.model.entity.FormulaItem;
import com.lorrevan.www.d.frame.FrameUtils;
import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.StateException;
import com.lorrevan.www.d.tag.IntTag;
import com.lorrevan.www.ble.BleConnector;
import com.lorrevan.www.ble.BrewageDao;
import com.lorrevan.www.views.LorrevanBrewingInfoView;
import com.lorrevan.www.views.LorrevanButton;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrewingFragment extends BaseFragment {

    /**
     * These view fields are set by BrewingFragment_ViewBinding and nulled on unbind.
     */
    LorrevanButton mOptBtn;
    LorrevanBrewingInfoView mLorrevanBrewingInfoView;
    TextView mTitleTv;

    /**
     * Null means no polling is running. Every place that creates a timer checks this first, so at
     * most one timer is held here.
     */
    private Timer timer;

    /**
     * Set through setBrew, and sent to the device by resume when the manager is connected.
     */
    private ListItem brew;

    /**
     * The button's text is its only state. A click works only when the text equals the pause or
     * goon string exactly. Pause sends the pause command and switches the label to goon. Goon sends
     * the resume command and switches it back to pause.
     */
    public void handleClicked(View v) {
        switch (v.getId()) {
        case R.id.optBtn:
            if (TextUtils.equals(mOptBtn.getText(), getString(R.string.pause))) {
                BleConnector.getInstance().sendPauseCommand();
                mOptBtn.setText(getString(R.string.goon));
            } else if (TextUtils.equals(mOptBtn.getText(), getString(R.string.goon))) {
                BleConnector.getInstance().sendResumeCommand();
                mOptBtn.setText(getString(R.string.pause));
            }
            break;
        case R.id.backIv:
        case R.id.backTv:
            EventBus.getDefault().post(new IntTag(34));
            break;
        }
    }

    private void notifyFinished() {
        EventBus.getDefault().post(new IntTag(33));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(IntTag tag) {
        switch (tag.getCode()) {
        case 32:
            // The payload must be the byte frame of the state event.
            byte[] data = (byte[]) tag.getTag();
            boolean paused = FrameUtils.isTypeFlag16(data);
            // The label follows the frame, so a state report overrides whatever label the last
            // click set.
            mOptBtn.setText(getString(paused ? R.string.goon : R.string.pause));

            int timeLeft = FrameUtils.getUnsignedWord(data);
            int stage = FrameUtils.getSecondDataByte(data);
            int formulaId = FrameUtils.getFirstDataByte(data);

            if (mLorrevanBrewingInfoView != null) {
                mLorrevanBrewingInfoView.setBrewingData(stage, formulaId, timeLeft);
            }

            TransactionManager tm = TransactionManager.getInstance();
            // The first query runs at once (delay 0) and then every 1000 ms on the Timer's own
            // thread, not the main thread.
            if (tm.isWorking() && timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override public void run() {
                        BleConnector.getInstance().sendStateQueryCommand();
                    }
                }, 0, 1000L);
            }

            // A zero timeLeft while brewing or rinsing ends the step. If brewingStep12 throws
            // StateException, no finish event is posted.
            if (timeLeft == 0) {
                if (tm.isWorking() || tm.isRinsing()) {
                    try {
                        tm.brewingStep12();
                        notifyFinished();
                    } catch (StateException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.brewing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);
        // resume runs after registering, so state events posted in reply to its commands can
        // already reach handleEvent.
        resume();
        return v;
    }

    /**
     * Public so the hosting code can call it again. Repeated calls keep one timer, because any
     * existing timer is cancelled before a new one may be created.
     */
    public void resume() {
        if (TransactionManager.getInstance().isConnected()) {
            BleConnector.getInstance().sendCommand(brew);
        }
        updateTitle();
        // A timer cancelled here is replaced only if the manager is still working.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (TransactionManager.getInstance().isWorking() && timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override public void run() {
                    BleConnector.getInstance().sendStateQueryCommand();
                }
            }, 0, 1000L);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the polling along with the view, so no state queries go out for a screen that no
        // longer exists.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void setBrew(ListItem brew) {
        this.brew = brew;
    }

    public void updateTitle() {
        // Only the first history entry is used. With no history, or with a null style name, the
        // title is the plain brewing string.
        SQLiteDatabase db = DatabaseHelper.getInstance(getActivity()).getWritableDatabase();
        ArrayList<FormulaItem> history = BrewageDao.queryHistory(db);
        String localizedStyle = getString(R.string.brewing);
        if (history != null && history.size() > 0) {
            String styleName = history.get(0).getLocalizedStyleName(getActivity());
            if (styleName != null) {
                localizedStyle = getString(R.string.detailbrewing, styleName);
            }
        }
        // The title view is null when this runs after the view has been unbound.
        if (mTitleTv != null) {
            mTitleTv.setText(localizedStyle);
        }
    }
}
