/*
 * Shows the user's profile area and a menu of four items. Each menu tap posts its own IntTag code
 * on the event bus for another part of the app to act on.
 */
package com.lorrevan.www.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.catflo.www.R;
import com.lorrevan.www.base.BaseFragment;
import com.lorrevan.www.d.tag.IntTag;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseFragment {

    CircleImageView mAvantar;
    TextView mNameTv;
    TextView mInfoTv;

    /**
     * Codes: devices 2, news 3, brewages 4, history 5. Taps on the avatar, name and info views
     * also arrive here, but they fall into default and post nothing.
     */
    public void handleItemCliclked(View v) {
        switch (v.getId()) {
            case R.id.devicesItem:
                EventBus.getDefault().post(new IntTag(2));
                break;
            case R.id.newsItem:
                EventBus.getDefault().post(new IntTag(3));
                break;
            case R.id.brewagesItem:
                EventBus.getDefault().post(new IntTag(4));
                break;
            case R.id.historyItem:
                EventBus.getDefault().post(new IntTag(5));
                break;
            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mine_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Runs after binding, because mNameTv and mInfoTv are null before it.
        enableClicks(mNameTv, mInfoTv);
        return v;
    }

} // end of MineFragment
