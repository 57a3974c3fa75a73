package com.lorrevan.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.catflo.www.R;
import com.lorrevan.www.activities.BrewHistoryActivity;
import com.lorrevan.www.activities.DevicesActivity;
import com.lorrevan.www.activities.HomeActivity;
import com.lorrevan.www.activities.MessagesActivity;
import com.lorrevan.www.ble.BleConnector;
import com.lorrevan.www.ble.BrewageDao;
import com.lorrevan.www.db.DatabaseHelper;
import com.lorrevan.www.fragments.home.BrewageFragment;
import com.lorrevan.www.fragments.home.MineFragment;
import com.lorrevan.www.stubs.BrewerStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Mine tab's items: devices, history, news and brewages. */
public class MineTest extends AppTestBase {

    /**
     * Kept in a field so that a test can still look at Home's fragments after openMineItem has
     * returned the intent.
     */
    private HomeActivity home;

    /**
     * Selects tab 3, checks that it shows MineFragment, clicks the given item and returns the
     * activity the click started, or null when the item started none.
     */
    private Intent openMineItem(int itemId) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationBar bar = home.findViewById(R.id.bottom_navigation_bar);
        bar.selectTab(3);
        assertTrue(current(home, R.id.container) instanceof MineFragment);
        home.findViewById(itemId).performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void devicesListsTheBrewerConnectsItAndReloadsOnADrop() {
        Intent intent = openMineItem(R.id.devicesItem);
        DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class, intent).setup().get();
        // No device is known before the screen's own scan, so the empty-list text is visible
        // first.
        assertEquals(View.VISIBLE, devices.findViewById(R.id.noDevTv).getVisibility());

        // advertise returns how many scanners heard the brewer; 1 means only this screen's scan
        // was listening.
        assertEquals(1, brewer.advertise()); // the screen's own scan hears the brewer
        assertEquals("ActionTodoTipDialog", dialog(devices, "ActionTodoTipDialog").getTag());
        assertTrue(texts(dialog(devices, "ActionTodoTipDialog").getView()).contains(devices.getString(R.string.device_connected_success)));
        assertTrue(brewer.isNotifying());
        RecyclerView list = devices.findViewById(R.id.device_list);
        assertEquals(BrewerStandIn.NAME, rowText(list, 0, R.id.titleTv));
        assertEquals(BrewerStandIn.ADDRESS, rowText(list, 0, R.id.macTv));
        // The connector marks row 0, the only row, as the connected device.
        assertEquals(0, BleConnector.getInstance().getConnectedIndex());

        // After the drop the tip dialog shows the disconnected text, and the list empties again
        // until the reload's scan finds the brewer.
        brewer.dropConnection();
        idle();
        assertTrue(texts(dialog(devices, "ActionTodoTipDialog").getView()).contains(devices.getString(R.string.device_unconnected)));
        assertEquals(View.VISIBLE, devices.findViewById(R.id.noDevTv).getVisibility());
        assertEquals(1, brewer.advertise()); // the reload scans again
        idle();
        assertTrue(brewer.isConnected());
    }

    @Test
    public void historyListsBrewsAndClearEmptiesIt() {
        // One red ale brew (style index 2 of group 0) is recorded before the screen opens, so the
        // single history row shows a count of "1".
        BrewageDao.recordHistory(DatabaseHelper.getInstance(app).getWritableDatabase(),
                BrewageDao.queryFormulas(DatabaseHelper.getInstance(app).getReadableDatabase(), 0).get(2));
        Intent intent = openMineItem(R.id.historyItem);
        BrewHistoryActivity history = Robolectric.buildActivity(BrewHistoryActivity.class, intent).setup().get();
        final RecyclerView list = history.findViewById(R.id.history_list);
        // The adapter is set only when the history query returns, so the test waits for it instead
        // of reading the list at once.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(history.getString(R.string.red_ale), rowText(list, 0, R.id.nameTv));
        assertEquals("1", rowText(list, 0, R.id.countTv));

        // Clearing empties the table; the screen then shows the empty text and makes the list
        // INVISIBLE, not GONE.
        history.findViewById(R.id.clearTv).performClick();
        final View empty = history.findViewById(R.id.noBrewageHistoryTv);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void newsListsTheWelcomeMessage() {
        Intent intent = openMineItem(R.id.newsItem);
        MessagesActivity news = Robolectric.buildActivity(MessagesActivity.class, intent).setup().get();
        final RecyclerView list = news.findViewById(R.id.formula_list);
        waitFor(() -> list.getAdapter() != null);
        // A fresh database holds one message, and its title must not be empty.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(rowText(list, 0, R.id.titleTv).length() > 0);
    }

    @Test
    public void brewagesSelectsTheBrewageTabAndBackReturnsToMine() {
        // The Brewages item starts no activity, so the returned intent is null and the tab itself
        // changes.
        assertEquals(null, openMineItem(R.id.brewagesItem));
        assertTrue(current(home, R.id.container) instanceof BrewageFragment);
        // Back from the brewage tab goes to Mine and does not leave the app.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(current(home, R.id.container) instanceof MineFragment);
    }
}
