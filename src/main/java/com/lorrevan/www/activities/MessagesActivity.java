/*
 * Shows the stored messages in a list, or an empty-state image and text when there are none.
 * onCreate binds the views, registers with EventBus, hides the new-message icon and starts
 * LoadMessagesTask, which queries the database on a background thread and fills the views on the
 * main thread. handleEvent swaps the message icons on tag 17 and shows connection progress for
 * tags 28, 29, 30 and 37. Registration lasts from onCreate to onDestroy, so events also arrive
 * while the screen is paused.
 */
package com.lorrevan.www.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.catflo.www.R;
import com.lorrevan.www.d.tag.IntTag;
import com.lorrevan.www.core.model.ItemInfo;
import com.lorrevan.www.ble.BrewageDao;
import com.lorrevan.www.db.DatabaseHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessagesActivity extends BaseBleActivity {

    RecyclerView mRecyclerView;
    ImageView mNoMsgIv;
    ImageView mNoNewMsgIv;
    ImageView mNewMsgIv;
    TextView mNoMsgTv;

    @Override
    void initViews() {

    }

    private class LoadMessagesTask extends AsyncTask<Integer, ArrayList<ItemInfo>, ArrayList<ItemInfo>> {

        @Override
        protected ArrayList<ItemInfo> doInBackground(Integer... integers) {

            // Runs off the main thread; the Integer parameters are ignored.
            return queryMessages();
        }

        @Override
        protected void onPostExecute(ArrayList<ItemInfo> messages) {
            // A screen closed before the query returned has unbound its views.
            if (isDestroyed()) {
                return;
            }
            // A non-empty result hides the empty-state views and attaches a vertical list with a
            // fresh adapter.
            if (messages.size() > 0) {
                mNoMsgIv.setVisibility(View.INVISIBLE);
                mNoMsgTv.setVisibility(View.INVISIBLE);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(MessagesActivity.this, LinearLayoutManager.VERTICAL, false));
                MessageAdapter adapter = new MessageAdapter(messages);
                mRecyclerView.setAdapter(adapter);
            } else {
                // An empty result hides the list and shows the empty-state image and text instead.
                mRecyclerView.setVisibility(View.INVISIBLE);
                mNoMsgIv.setVisibility(View.VISIBLE);
                mNoMsgTv.setVisibility(View.VISIBLE);
            }
        }
    }

    private ArrayList<ItemInfo> queryMessages() {
        return BrewageDao.queryMessages(DatabaseHelper.getInstance(this).getReadableDatabase());
    }

    private void loadMessages() {
        new LoadMessagesTask().execute();
    }

    public void handleClicked(View v) {
        switch (v.getId()) {
            // Both back views finish the screen; any other id is ignored.
            case R.id.backIv:
            case R.id.backTv:
                this.finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(IntTag tag) {
        if (null != tag && tag instanceof IntTag)
            switch (tag.getCode()) {
                case 17:
                    mNoNewMsgIv.setVisibility(View.INVISIBLE);
                    mNewMsgIv.setVisibility(View.VISIBLE);
                    break;
                case 28:
                    showConnecting();
                    break;
                case 29:
                    showConnectSuccess();
                    break;
                case 30:
                case 37:
                    // Only tag 30 reports a failed connection.
                    showConnectResult(30 == tag.getCode() ? true : false);
                    break;
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages_activity_layout);

        getWindow().setBackgroundDrawable(null);

        unbinder = ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        // The new-message icon stays hidden until tag 17 arrives.
        mNewMsgIv.setVisibility(View.INVISIBLE);
        loadMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
