/*
 * A base class for Robolectric tests of the app. freshApp resets shared state before each test,
 * and stopTimers stops polling after it. Tests drive the app with idle, waitFor and the
 * holdTasks/release pair, connect with connectBrewer, answer with reply, and read results back
 * with sentFrames, texts, row and the dialog and fragment lookups. Each helper that reads the UI
 * idles the main looper first, because the app posts its results there.
 */
package com.lorrevan.www;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.lorrevan.www.ble.BleConnector;
import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.frame.FrameCommands;
import com.lorrevan.www.db.DatabaseHelper;
import com.lorrevan.www.services.LorrevanBleService;
import com.lorrevan.www.stubs.BrewerStandIn;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Gives every test a fresh app: the app's singletons (BleConnector, TransactionManager, the
 * database helper and the default EventBus) start anew, Bluetooth is on and the brewer stand-in
 * is in range, as on a phone that has just launched the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The Robolectric application of the current test, set in freshApp.
     */
    protected Application app;
    /**
     * The brewer the app connects to. advertise and notifyFrame drive it, and writtenFrames
     * records what the app sent.
     */
    protected BrewerStandIn brewer;

    @Before
    public void freshApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so that no permission request interrupts the app's start path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Bluetooth reports enabled, so the activities go on to start LorrevanBleService.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Constructor<BleConnector> c = BleConnector.class.getDeclaredConstructor();
        c.setAccessible(true);
        // The holder's instance field is replaced with a connector built by the private
        // constructor, so getInstance hands out a fresh one. Renaming the holder class or its
        // field breaks setup for every test.
        staticField(Class.forName(BleConnector.class.getName() + "$InstanceHolder"), "instance").set(null, c.newInstance());
        TransactionManager tm = TransactionManager.getInstance();
        // The manager stays the same object across tests, so it is reset instead: polling stops
        // first, then the state goes back to idleState.
        tm.cancelPolling();
        tm.setState(tm.idleState);
        // With defaultInstance null, the next EventBus.getDefault builds a new bus, and the
        // subscribers registered by the previous test's activities are dropped.
        staticField(EventBus.class, "defaultInstance").set(null, null);
        DatabaseHelper.getInstance(app).clearInstance();
        // Built anew for each test, and sentFrames reads only this object's written frames.
        brewer = new BrewerStandIn();
        // AsyncTasks run in place, so none finishes in a later test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // ButterKnife's click debounce is static and re-enabled by a post on the main looper; a
        // test that ends right after a bound click would leave it off for the next one.
        staticField(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
    }

    /**
     * Also runs after a failed test, so this test's polling timer does not keep writing during the
     * next one.
     */
    @After
    public void stopTimers() {
        TransactionManager.getInstance().cancelPolling();
    }

    /**
     * getDeclaredField sees only the fields declared on owner itself and throws
     * NoSuchFieldException for a wrong name. setAccessible opens private fields.
     */
    private static Field staticField(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Runs what the app posted to the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds the AsyncTasks started from now on, as a slow query would, until release. */
    protected static List<Runnable> holdTasks() {
        // Until release, every AsyncTask that is executed lands in this list without running. If
        // release is never called, freshApp resets the executor for the next test.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    /** Lets the held AsyncTasks finish, and runs later ones in place again. */
    protected static void release(List<Runnable> held) {
        // The executor is restored before the held tasks run, so any task they start runs at once
        // instead of being added to held while it is iterated.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (Runnable task : held) {
            task.run();
        }
        // AsyncTask posts its onPostExecute to the main looper, so this idle delivers the results
        // of the tasks just run.
        idle();
    }

    /** Idles the main thread until the app's background work (AsyncTask, Timer) shows its result. */
    protected static void waitFor(java.util.function.BooleanSupplier done) {
        // At most 1000 rounds with a 10 ms sleep each, about ten seconds of wall time. Timer
        // threads get to run while the main looper is idled every round.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle and check after the loop, so a condition met during the last sleep still
        // passes.
        idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Plays the host: runs the BLE service the app started, as Android would. */
    protected void runStartedServices() {
        Intent started;
        // Drains every recorded start. Intents for other services are consumed and dropped.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (LorrevanBleService.class.getName().equals(started.getComponent().getClassName())) {
                // Each intent gets its own service instance. startCommand with flags 0 and startId
                // 1 calls onStartCommand, which calls startScan.
                Robolectric.buildService(LorrevanBleService.class, started).create().startCommand(0, 1);
            }
        }
    }

    /** Scan answered by the stand-in, then connection, discovery and notifications. */
    protected void connectBrewer() {
        // The service runs first because it is what calls startScan before brewer.advertise. The
        // idle then runs the callbacks posted to the main thread.
        runStartedServices();
        brewer.advertise();
        idle();
    }

    /** Hands the app one frame from the machine. */
    protected void reply(int... bytes) {
        byte[] frame = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // The cast keeps the low eight bits, so 0xAA becomes the byte -86, and values above
            // 0xFF lose their high bits.
            frame[i] = (byte) bytes[i];
        }
        brewer.notifyFrame(frame);
        idle();
    }

    /** The frames the app wrote, without the state queries that its timers send. */
    protected List<String> sentFrames() {
        List<String> out = new ArrayList<>();
        for (byte[] f : brewer.writtenFrames()) {
            out.add(hex(f));
        }
        // The query frame's hex is computed once, and every equal entry is removed wherever it
        // appears.
        out.removeIf(hex(FrameCommands.frame01_F0)::equals);
        return out;
    }

    protected static String hex(byte[] f) {
        StringBuilder sb = new StringBuilder();
        for (byte b : f) {
            // Masking with 0xFF stops sign extension; without it, (byte) 0xAA would print as
            // FFFFFFAA. An empty array gives an empty string.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    protected static DialogFragment dialog(AppCompatActivity a, String tag) {
        // Idles first so committed fragment transactions have run. It returns null when no
        // fragment has the tag, as after a dismiss.
        idle();
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The texts a person sees under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A GONE or INVISIBLE view hides its whole subtree, children included, which matches what
        // a person sees.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank labels do not shift positions in the lists the tests
        // compare.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Lays out a list and returns the row at position i. */
    protected static View row(RecyclerView list, int i) {
        // An exact 1000 x 2000 px measure and layout makes the RecyclerView create its rows now. A
        // position outside that area has no view, so the result is null and rowText would then
        // fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    protected static String rowText(RecyclerView list, int i, int viewId) {
        return ((TextView) row(list, i).findViewById(viewId)).getText().toString();
    }

    protected static Fragment current(AppCompatActivity a, int containerId) {
        // Idles first so a pending tab switch has replaced the fragment before the lookup.
        idle();
        return a.getSupportFragmentManager().findFragmentById(containerId);
    }
}
