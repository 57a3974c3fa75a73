/*
 * Builds the home screen: a swipeable banner of four guide pictures with a row of dots marking the
 * current page, plus four action buttons whose taps become bus events. setupBanner runs on each
 * view creation, after binding fills the pager and the dot row. A page listener then keeps the
 * dots in step with the pager. handleClick checks TransactionManager's state, then either posts an
 * event code or shows a refusal toast.
 */
package com.lorrevan.www.fragments.home;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.catflo.www.R;
import com.lorrevan.www.base.BaseFragment;
import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.tag.IntTag;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment {

    ViewPager mIndicatorVp;
    LinearLayout mIndicatorLl;

    /**
     * Each entry yields one banner page and one dot, so adding an image here adds both.
     */
    private int[] guideImages = new int[] { 
        R.drawable.guidethumb1, R.drawable.guidethumb2, R.drawable.guidethumb3, R.drawable.guidethumb4
    };

    private List<ImageView> bannerPages;

    /**
     * Index of the page whose dot is highlighted. The pager listener updates it, and setupBanner
     * reads it to choose which dot starts as selected.
     */
    private int currentPage = 0;

    private void setupBanner() {
        bannerPages = new ArrayList<>();
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imgView = new ImageView(getActivity());
            imgView.setImageResource(guideImages[i]);
            imgView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            bannerPages.add(imgView);
            ImageView dot = new ImageView(getActivity());
            dot.setImageResource(i == currentPage ? R.drawable.indicator_item_selected
                    : R.drawable.indicator_item_unselected);
            // The dots are drawn at half scale. Scaling does not change their layout size, so the
            // 10 px gaps are measured between full-size bounds.
            dot.setScaleX(0.5f);
            dot.setScaleY(0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the dots after the first get a left margin, so the row has no leading gap.
            if (i > 0) {
                params.leftMargin = 10;
            }
            dot.setLayoutParams(params);
            mIndicatorLl.addView(dot);
        }
        mIndicatorVp.setAdapter(new BannerPagerAdapter(bannerPages));
        mIndicatorVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is redrawn, not only the old and new ones. With 4 pages, selecting
                // page 2 marks dot 2 and clears dots 0, 1 and 3.
                currentPage = position;
                for (int j = 0; j < mIndicatorLl.getChildCount(); j++) {
                    ((ImageView) mIndicatorLl.getChildAt(j)).setImageResource(
                            j == position ? R.drawable.indicator_item_selected
                                    : R.drawable.indicator_item_unselected);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void handleClick(View v) {
        TransactionManager controller = TransactionManager.getInstance();
        // While the manager reports idle or connecting, every button posts code 1 instead of its
        // own action, and polling is left running.
        if (controller != null && controller.isIdleOrConnecting()) {
            EventBus.getDefault().post(new IntTag(1));
            return;
        }
        // Polling is cancelled before the button's case runs, even when that action is then
        // refused with a toast.
        controller.cancelPolling();
        switch (v.getId()) {
            case R.id.clearBtn:
                // All four buttons follow the same rule. A button's event is posted when the
                // manager is connected or already in that button's own mode; otherwise a toast
                // shows the manager's label. E.g. pressing clear while isClearing() is true posts
                // 7 even when not connected.
                if (TransactionManager.getInstance().isConnected() || TransactionManager.getInstance().isClearing())  {
                    EventBus.getDefault().post(new IntTag(7));
                    return;
                }
                Toast.makeText(getActivity(), getActivity().getString(R.string.opt_forbidden,
                        TransactionManager.getInstance().getLabel(getActivity())), Toast.LENGTH_SHORT).show();
                return;
            case R.id.deepClearBtn:
                if (TransactionManager.getInstance().isConnected() || TransactionManager.getInstance().isDeepClearing())  {
                    // Codes by button: deep clear 8, bucket 9, drain 10, each behind its own mode
                    // check.
                    EventBus.getDefault().post(new IntTag(8));
                    return;
                }
                Toast.makeText(getActivity(), getActivity().getString(R.string.opt_forbidden,
                        TransactionManager.getInstance().getLabel(getActivity())), Toast.LENGTH_SHORT).show();
                return;
            case R.id.bucketBtn:
                if (TransactionManager.getInstance().isConnected() || TransactionManager.getInstance().isRinseOrBucket())  {
                    EventBus.getDefault().post(new IntTag(9));
                    return;
                }
                Toast.makeText(getActivity(), getActivity().getString(R.string.opt_forbidden,
                        TransactionManager.getInstance().getLabel(getActivity())), Toast.LENGTH_SHORT).show();
                return;
            case R.id.drainBtn:
                if (TransactionManager.getInstance().isConnected() || TransactionManager.getInstance().isDraining())  {
                    EventBus.getDefault().post(new IntTag(10));
                    return;
                }
                Toast.makeText(getActivity(), getActivity().getString(R.string.opt_forbidden,
                        TransactionManager.getInstance().getLabel(getActivity())), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Must run after binding, which fills mIndicatorVp and mIndicatorLl for setupBanner.
        setupBanner();
        return v;
    }

    private class BannerPagerAdapter extends PagerAdapter {

        /**
         * Holds the same view instances for the pager's whole life, so pages are never recreated.
         */
        private List<ImageView> images;

        public BannerPagerAdapter(List<ImageView> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check finds
            // it.
            return view == object;
        }

        /**
         * Does nothing, so a page stays in the pager after it scrolls away, and instantiateItem
         * handles re-adding it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public ImageView instantiateItem(ViewGroup container, int position) {
            ImageView imageView = images.get(position);
            // A view can have only one parent, so a page still attached from an earlier call is
            // removed first. The cast requires that parent to be a ViewPager.
            if (imageView.getParent() != null)
                ((ViewPager) imageView.getParent()).removeView(imageView);
            // 将条目加入到ViewPager中
            container.addView(imageView, 0);
            return imageView;
        }
    } // end of BannerPagerAdapter



} // end of HomeFragment
