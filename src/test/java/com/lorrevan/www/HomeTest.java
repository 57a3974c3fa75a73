package com.lorrevan.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.catflo.www.R;
import com.lorrevan.www.activities.HomeActivity;
import com.lorrevan.www.fragments.home.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class HomeTest extends AppTestBase {

    @Test
    public void startShowsHomeTabBannerAndStartsTheScan() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationBar bar = home.findViewById(R.id.bottom_navigation_bar);
        assertEquals(4, texts(bar).size());
        assertTrue(current(home, R.id.container) instanceof HomeFragment);

        ViewPager banner = home.findViewById(R.id.indicatorVp);
        LinearLayout dots = home.findViewById(R.id.indicatorLl);
        assertEquals(4, banner.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        banner.setCurrentItem(2);
        idle();
        assertEquals(R.drawable.indicator_item_selected, shadowDrawable(dots, 2));
        assertEquals(R.drawable.indicator_item_unselected, shadowDrawable(dots, 0));

        connectBrewer();
        assertTrue(brewer.isConnected());
        assertTrue(brewer.isNotifying());
    }

    @Test
    public void startAsksForLocationThenBluetoothAndStartsTheServiceOnceItIsOn() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shadowOf(app).peekNextStartedService());
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult enable = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(home).receiveResult(enable.intent, Activity.RESULT_OK, null);
        connectBrewer();
        assertTrue(brewer.isConnected());
    }

    private static int shadowDrawable(LinearLayout dots, int i) {
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }
}
