/*
 * Hosts a tab bar tied to a ViewPager of three FormulaListFragment pages; each page gets its
 * position as a category id. setupTabs sets the tab colours and elevation, installs the pager
 * adapter, links the tabs to the pager, and then gives every tab equal width and 22-unit side
 * margins through reflection. onCreateView binds the views, runs setupTabs and enables clicks on
 * the add icon, whose handler does nothing.
 */
package com.lorrevan.www.fragments.home;

import android.support.v4.app.FragmentPagerAdapter;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.catflo.www.R;
import com.lorrevan.www.base.BaseFragment;
import com.lorrevan.www.ble.DimensionUtil;

import java.lang.reflect.Field;

public class FormulaFragment extends BaseFragment {
    /**
     * These view fields are set by FormulaFragment_ViewBinding.
     */
    TabLayout mTl;
    ViewPager mVp;
    ImageView mAddIv;

    private void setupTabs() {
        // The tab layout is null when the view is not bound, and then nothing is set up.
        if (mTl == null) {
            return;
        }
        mTl.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.tabNormalColor),
                             ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        mTl.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.nevigationItemSelectedColor));
        ViewCompat.setElevation(mTl, 10.0f);

        // The child manager makes the pages belong to this fragment instead of to the activity.
        FragmentManager fm = getChildFragmentManager();
        FormulaPagerAdapter adapter = new FormulaPagerAdapter(fm);

        mVp.setAdapter(adapter);
        // This must follow setAdapter, because the tabs are built from the adapter's count and
        // page titles.
        mTl.setupWithViewPager(mVp);

        // This runs after setupWithViewPager, because only then do the tab views exist in the
        // strip.
        setTabMargins(mTl, 22, 22);
    }

    // Reaches into the TabLayout's private tab strip to give every tab equal width and the given margins.
    private void setTabMargins(TabLayout tl, int left, int right) {
        Field tabStrip = null;
        Class<?> clazz = null;
        try {
            clazz = tl.getClass();
            // The strip is a private field looked up by name. If the field is missing, the
            // exception is printed.
            tabStrip = clazz.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            LinearLayout ll = null;
            if (tabStrip != null) {
                ll = (LinearLayout) tabStrip.get(tl);
            }
            for (int i = 0; i < ll.getChildCount(); i++) {
                View child = ll.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // Start and end margins are set only from API 17 up. On older versions the tabs
                // are still equal width, but with no margins.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.setMarginStart(DimensionUtil.toPixels(getActivity(), left));
                    params.setMarginEnd(DimensionUtil.toPixels(getActivity(), right));
                }
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private class FormulaPagerAdapter extends FragmentPagerAdapter {
        public FormulaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FormulaListFragment f = new FormulaListFragment();
            // Positions 0, 1 and 2 become category ids 0, 1 and 2.
            f.setCategoryId(position);
            return f;
        }

        @Override
        public int getCount() {
            // This count must match the three cases in getPageTitle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 2 gets an empty title.
            String title = "";
            switch (position) {
            case 0:
                title = getString(R.string.all_formulas);
                break;
            case 1:
                title = getString(R.string.newest_formulas);
                break;
            case 2:
                title = getString(R.string.hottest_formulas);
                break;
            }
            return title;
        }
    }

    public void handleItemCliclked(View v) {
        // Clicks on the add icon are ignored.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.formula_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, v);
        setupTabs();
        enableClicks(mAddIv);
        return v;
    }
}
