package com.lorrevan.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.catflo.www.R;
import com.lorrevan.www.activities.BrewHistoryActivity;
import com.lorrevan.www.activities.CustomizeActivity;
import com.lorrevan.www.activities.HomeActivity;
import com.lorrevan.www.activities.MessagesActivity;
import com.lorrevan.www.db.DatabaseHelper;
import com.lorrevan.www.fragments.home.HomeFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class HomeTest extends AppTestBase {

    @Test
    public void startShowsHomeTabBannerAndStartsTheScan() {
        ActivityController<HomeActivity> ctl = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = ctl.get();
        BottomNavigationBar bar = home.findViewById(R.id.bottom_navigation_bar);
        assertEquals(4, texts(bar).size());
        assertTrue(current(home, R.id.container) instanceof HomeFragment);

        ViewPager banner = home.findViewById(R.id.indicatorVp);
        LinearLayout dots = home.findViewById(R.id.indicatorLl);
        assertEquals(4, banner.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        // Selecting page 2 and then idling lets the pager's listener run, so dot 2 switches to the
        // selected drawable while dot 0 is left unselected.
        banner.setCurrentItem(2);
        idle();
        assertEquals(R.drawable.indicator_item_selected, shadowDrawable(dots, 2));
        assertEquals(R.drawable.indicator_item_unselected, shadowDrawable(dots, 0));

        // connectBrewer completes the scan that setup started; connected and notifying together
        // show the home screen subscribed to the brewer.
        connectBrewer();
        assertTrue(brewer.isConnected());
        assertTrue(brewer.isNotifying());

        home = ctl.recreate().get(); // a rotation: one home page, not a new one over the restored one
        idle();
        // Exactly one child in the container proves the recreated activity reused the restored
        // fragment instead of adding a second HomeFragment on top of it.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.container)).getChildCount());
        assertTrue(current(home, R.id.container) instanceof HomeFragment);
    }

    @Test
    public void startAsksForLocationThenBluetoothAndStartsTheServiceOnceItIsOn() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBleScanAlwaysAvailable(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Until the permission is granted no service is started, and the activity has asked for
        // the permission with request code 1.
        assertNull(shadowOf(app).peekNextStartedService());
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Robolectric does not answer a permission request by itself, so the grant is delivered by
        // calling the callback directly with the same request code 1 and a GRANTED result.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // With the permission held, the next step is the system request to enable Bluetooth,
        // started for a result.
        ShadowActivity.IntentForResult enable = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        shadowOf(home).receiveResult(enable.intent, Activity.RESULT_CANCELED, null);
        runStartedServices(); // refused: the scan waits for Bluetooth
        assertFalse(brewer.isConnected());

        // The adapter is switched on before RESULT_OK is delivered, because the activity sees the
        // adapter state as well as the result code; connectBrewer then finds the scan running.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(home).receiveResult(enable.intent, Activity.RESULT_OK, null);
        connectBrewer();
        assertTrue(brewer.isConnected());
    }

    @Test
    public void screensAndTabsLeftBeforeTheirQueriesReturnDropTheResults() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationBar bar = home.findViewById(R.id.bottom_navigation_bar);
        // holdTasks keeps the queued background tasks from running, so every tab and screen below
        // is left while its query is still pending.
        List<Runnable> held = holdTasks();
        // Selecting tabs 1 and 2 starts their queries, and tab 0 brings Home back, so the held
        // results belong to pages that are no longer shown.
        for (int tab : new int[] {1, 2, 0}) {
            bar.selectTab(tab);
            idle();
        }
        for (Class<? extends Activity> screen : Arrays.asList(BrewHistoryActivity.class, MessagesActivity.class,
                CustomizeActivity.class)) {
            // Each screen is built and destroyed at once, so its query result arrives after the
            // activity is gone.
            Robolectric.buildActivity(screen).setup().destroy();
        }
        assertEquals(6, held.size()); // two formula pages, the recipes, the three screens
        DatabaseHelper.getInstance(app); // the queries had the database before the screens closed
        // Releasing the held tasks runs the late results; Home must still show HomeFragment, so
        // none of them may switch the shown page.
        release(held);
        assertTrue(current(home, R.id.container) instanceof HomeFragment);
    }

    /**
     * Gives the resource id that the dot's drawable was created from, which lets the test compare
     * dots against drawable resources instead of Drawable objects.
     */
    private static int shadowDrawable(LinearLayout dots, int i) {
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }
}
