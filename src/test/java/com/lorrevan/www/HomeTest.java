package com.lorrevan.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.catflo.www.R;
import com.lorrevan.www.activities.HomeActivity;
import com.lorrevan.www.fragments.home.HomeFragment;
import com.lorrevan.www.stubs.BrewerStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;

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

    private static int shadowDrawable(LinearLayout dots, int i) {
        return org.robolectric.Shadows.shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }
}
