package com.lorrevan.www;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.catflo.www.R;
import com.lorrevan.www.activities.HomeActivity;
import com.lorrevan.www.activities.OptReferActivity;
import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.frame.FrameCommands;
import com.lorrevan.www.fragments.dialogs.ActionTodoTipDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The machine operations started from Home (clear, deep clear, bucket, drain) and a dropped link. */
public class OperationTest extends AppTestBase {
    /**
     * The singleton whose state the operation screens and Home both read, so the tests can check
     * it directly.
     */
    private final TransactionManager tm = TransactionManager.getInstance();
    /**
     * Every screen that is still alive; returnHome removes the finished one, and closeScreens
     * destroys what a test left open.
     */
    private final List<ActivityController<OptReferActivity>> screens = new ArrayList<>();
    private ActivityController<HomeActivity> homeCtl;
    private HomeActivity home;
    /**
     * The last start-for-result intent, kept so returnHome can deliver the screen's result against
     * the same request.
     */
    private ShadowActivity.IntentForResult started;

    @After
    public void closeScreens() {
        for (ActivityController<OptReferActivity> c : screens) {
            c.destroy(); // ends the screen's polling timer
        }
    }

    @Test
    public void clearSendsItsStartShowsTheCountdownAndWalksItsThreeTips() {
        // Pressing Clear sends only the start frame at first; later frames are sent only when a
        // tip is pressed.
        startHome(true);
        OptReferActivity op = open(R.id.clearBtn, 7);
        TextView status = op.findViewById(R.id.title);
        TextView countdown = op.findViewById(R.id.optDurationCdv);
        assertEquals(text(R.string.clear), status.getText().toString());
        assertEquals(asList(hex(FrameCommands.frame02_01)), sentFrames());

        machine(2, 1, 90); // the first tick shows the countdown, the next ones set its time
        machine(2, 1, 89);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals("89", countdown.getText().toString());
        machine(2, 1, 0);
        machine(2, 1, 0); // a repeated tick finds the step taken
        assertEquals(View.INVISIBLE, countdown.getVisibility());
        // pressTip returns the tip's text as shown before the press, and the right button moves on
        // to the machine's next step.
        assertEquals(text(R.string.clear_tip_1), pressTip(op, R.id.rightBtn));
        machine(2, 2, 300);
        machine(2, 2, 299);
        assertEquals("299", countdown.getText().toString());
        // During step 2 the title changes from the operation's name to the status tip.
        assertEquals(text(R.string.status_tip1), status.getText().toString());
        machine(2, 3, 0);
        assertEquals(text(R.string.clear_tip_2), pressTip(op, R.id.rightBtn));
        machine(2, 4, 60);
        machine(2, 4, 0);
        // The last tip's done button finishes the screen, and four frames in all have been written
        // in step order.
        assertEquals(text(R.string.clear_tip_3), pressTip(op, R.id.doneBtn));
        assertTrue(op.isFinishing());
        assertEquals(asList(hex(FrameCommands.frame02_01), hex(FrameCommands.frame02_02),
                hex(FrameCommands.frame02_04), hex(FrameCommands.frame02_05)), sentFrames());
    }

    @Test
    public void deepClearBucketAndDrainWalkTheirTipsToTheEnd() {
        startHome(true);
        OptReferActivity op = open(R.id.deepClearBtn, 8);
        countdown(3, 1);
        assertEquals(text(R.string.deepclear_tip_1), pressTip(op, R.id.rightBtn));
        countdown(3, 2);
        assertEquals(text(R.string.deepclear_tip_2), pressTip(op, R.id.doneBtn));
        // returnHome runs between operations, so each open starts from a resumed Home that still
        // holds the connection.
        returnHome();
        assertTrue(tm.isConnected());

        op = open(R.id.bucketBtn, 9);
        countdown(4, 1);
        assertEquals(text(R.string.bucket_tip_1), pressTip(op, R.id.rightBtn));
        countdown(4, 2);
        assertEquals(text(R.string.bucket_tip_2), pressTip(op, R.id.doneBtn));
        // Done on the second bucket tip does not end the screen, because the bucket operation has
        // four tips.
        assertFalse(op.isFinishing());
        countdown(4, 3);
        assertEquals(text(R.string.bucket_tip_3), pressTip(op, R.id.rightBtn));
        countdown(4, 4);
        assertEquals(text(R.string.bucket_tip_4), pressTip(op, R.id.doneBtn));
        returnHome();
        reply(0x55, 0xAA, 0x04, 0x00, 0x00, 0x04, 0x0D, 0x0A); // the machine reports idle

        op = open(R.id.drainBtn, 10);
        countdown(5, 1);
        assertEquals(text(R.string.drain_tip_1), pressTip(op, R.id.rightBtn));
        countdown(5, 2);
        assertEquals(text(R.string.drain_tip_2), pressTip(op, R.id.doneBtn));
        returnHome();
        // The three operations' frames are appended in the order they ran, which shows that no
        // operation sent frames after its screen closed.
        assertEquals(asList(hex(FrameCommands.frame03_01), hex(FrameCommands.frame03_02),
                hex(FrameCommands.frame04_01), hex(FrameCommands.frame04_02), hex(FrameCommands.frame04_03),
                hex(FrameCommands.frame04_04), hex(FrameCommands.frame04_05),
                hex(FrameCommands.frame05_01), hex(FrameCommands.frame05_02), hex(FrameCommands.frame05_03)),
                sentFrames());
    }

    @Test
    public void noDeviceOrABusyMachineRefusesAndCancelStopsTheRunningOperation() {
        // Without a connection, Clear shows the unconnected tip and starts no screen.
        startHome(false);
        home.findViewById(R.id.clearBtn).performClick();
        assertTrue(dialog(home, "ActionTodoTipDialog") instanceof ActionTodoTipDialog);
        assertEquals(text(R.string.device_unconnected_tip), dialogText(home));
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        connectBrewer();
        OptReferActivity op = open(R.id.clearBtn, 7);
        op.findViewById(R.id.backIv).performClick(); // leaves the clear running
        returnHome();
        home.findViewById(R.id.deepClearBtn).performClick();
        idle();
        // While a clear is running, a different operation is refused with a toast that names the
        // running one, and no screen opens.
        assertEquals(app.getString(R.string.opt_forbidden, text(R.string.clear)), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        op = open(R.id.clearBtn, 7); // the running operation opens again without a new start
        countdown(2, 1);
        // The left button on the first tip cancels: it writes the stop frame after the original
        // start and closes the screen.
        assertEquals(text(R.string.clear_tip_1), pressTip(op, R.id.leftBtn));
        assertTrue(op.isFinishing());
        assertEquals(asList(hex(FrameCommands.frame02_01), hex(FrameCommands.frame80_00)), sentFrames());
    }

    @Test
    public void droppedLinkResetsTheStateClosesTheOperationAndHomeReportsIt() {
        startHome(true);
        OptReferActivity op = open(R.id.drainBtn, 10);
        // The drop comes in the middle of a drain step with 30 seconds left.
        machine(5, 1, 30);
        brewer.dropConnection();
        idle();
        // The state falls back to idleState, not to connected.
        assertSame(tm.idleState, tm.getState());
        assertEquals(text(R.string.device_unconnected), dialogText(op));
        assertTrue(op.isFinishing());
        // The screen ends with result code 4 and the show_disconnect_dialog flag, which Home uses
        // to show the unconnected dialog after returnHome.
        assertEquals(4, shadowOf(op).getResultCode());
        assertTrue(shadowOf(op).getResultIntent().getBooleanExtra("show_disconnect_dialog", false));
        returnHome();
        assertEquals(text(R.string.device_unconnected), dialogText(home));
    }

    private void startHome(boolean connect) {
        homeCtl = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeCtl.get();
        if (connect) {
            connectBrewer();
        }
    }

    /** Presses a Home button and opens the screen Home starts, as Android would (Home stops). */
    private OptReferActivity open(int buttonId, int operationType) {
        home.findViewById(buttonId).performClick();
        idle();
        // The screen must be started for a result with request code 4 and carry the expected
        // operation_type extra, or -1 if it has none.
        started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(OptReferActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(4, started.requestCode);
        assertEquals(operationType, started.intent.getIntExtra("operation_type", -1));
        // Home has to be paused, have its state saved and be stopped before the screen is built,
        // as Android does when it covers an activity.
        homeCtl.pause().saveInstanceState(new Bundle()).stop();
        // Polls are counted before the screen exists, so awaitPoll can see the one that the new
        // screen's timer sends.
        int polls = polls();
        ActivityController<OptReferActivity> c = Robolectric.buildActivity(OptReferActivity.class, started.intent).setup();
        screens.add(c);
        // Passing null as the old timer makes any timer the screen started count as new.
        awaitPoll(c.get(), null, polls);
        return c.get();
    }

    /** The finished screen goes and Home comes back with its result. */
    private void returnHome() {
        // Android's order is kept: pause the screen, restart Home, deliver the result, resume
        // Home, and only then stop and destroy the screen.
        ActivityController<OptReferActivity> c = screens.remove(screens.size() - 1);
        assertTrue(c.get().isFinishing());
        c.pause();
        homeCtl.restart();
        shadowOf(home).receiveResult(started.intent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        homeCtl.resume();
        c.stop().destroy();
        idle();
    }

    /** A status reply from the machine: type, step (data[5]) and the remaining time (bytes 6-7). */
    private void machine(int type, int step, int time) {
        // time is split into a high and a low byte; for example 300 gives 300 >> 8 = 0x01 and 300
        // & 0xFF = 0x2C.
        reply(0x55, 0xAA, 0x06, type, 0x00, step, time >> 8, time & 0xFF, 0x0D, 0x0A);
    }

    private void countdown(int type, int step) {
        // A nonzero tick followed by a zero tick, the pair that ends a step and brings up its tip.
        machine(type, step, 5);
        machine(type, step, 0);
    }

    /** The text of the tip on screen, then a press on one of its buttons. */
    private String pressTip(OptReferActivity op, int buttonId) {
        // The text is read first, because the press may dismiss the dialog or replace its text.
        String text = dialogText(op);
        // The timer object and the poll count are taken before the click, so awaitPoll can tell
        // whether the press restarted the timer.
        Object timer = refreshTimer(op);
        int polls = polls();
        dialog(op, "ActionTodoTipDialog").getView().findViewById(buttonId).performClick();
        idle();
        awaitPoll(op, timer, polls);
        return text;
    }

    /**
     * A refresh timer that the screen (re)started polls at once from its own thread, through the
     * characteristic that the machine's replies pass too; the run waits for that poll, so the
     * next reply does not race it.
     */
    private void awaitPoll(OptReferActivity op, Object timerBefore, int pollsBefore) {
        // There is no wait when the brewer is not notifying, since no poll would arrive, or when
        // the timer object is unchanged, since no new first poll is due.
        if (brewer.isNotifying() && refreshTimer(op) != timerBefore) {
            waitFor(() -> polls() > pollsBefore);
        }
    }

    private int polls() {
        int n = 0;
        for (byte[] f : brewer.writtenFrames()) {
            // Only the poll frame is counted; every other written frame is skipped.
            n += Arrays.equals(f, FrameCommands.frame01_F0) ? 1 : 0;
        }
        return n;
    }

    private static Object refreshTimer(OptReferActivity op) {
        try {
            // refreshTimer is a private field, so it is read by reflection and compared by
            // identity only.
            Field f = OptReferActivity.class.getDeclaredField("refreshTimer");
            f.setAccessible(true);
            return f.get(op);
        } catch (ReflectiveOperationException e) {
            // A missing field turns into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    private static String dialogText(AppCompatActivity a) {
        DialogFragment d = dialog(a, "ActionTodoTipDialog");
        // The dialog must be on screen as well as attached, so a dismissed tip is not read by
        // mistake.
        assertTrue(d.getDialog().isShowing());
        return ((TextView) d.getView().findViewById(R.id.content)).getText().toString();
    }

    private String text(int res) {
        return app.getString(res);
    }
}
