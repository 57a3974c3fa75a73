/*
 * Shows the saved brew history. On creation it hides the empty-state views and queries the
 * database on a background task, then either fills a vertical RecyclerView or shows the
 * empty-state image and text. Tapping a row posts an IntTag carrying code 12 and the tapped
 * FormulaItem to the default EventBus. The back image and back text close the screen, and the
 * clear text calls the DAO's clearHistory and reloads. The view fields are filled by the
 * ButterKnife binding, so binding must happen after setContentView and before any view is touched.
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
import com.lorrevan.www.ble.BrewageDao;
import com.lorrevan.www.d.tag.IntTag;
import com.lorrevan.www.model.entity.FormulaItem;
import com.lorrevan.www.db.DatabaseHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BrewHistoryActivity extends BaseBleActivity {
    ImageView mNoRecordIv;
    TextView mNoRecordTv;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brew_history_activity_layout);
        //去掉窗口背景的绘制
        getWindow().setBackgroundDrawable(null);
        // Binding looks views up in the layout inflated just above, so it must follow
        // setContentView. The returned Unbinder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        // Both empty-state views start hidden, so neither the empty message nor the list shows
        // until the query answers.
        mNoRecordIv.setVisibility(View.INVISIBLE);
        mNoRecordTv.setVisibility(View.INVISIBLE);
        loadHistoryAsync();
    }

    @Override
    void initViews() {

    }

    public void handleClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
            case R.id.backTv:
                finish();
                break;
            case R.id.clearTv:
                clearHistory();
                break;
        }
    }

    /**
     * The delete runs synchronously on the calling thread. Only the reload that follows moves to a
     * background thread.
     */
    private void clearHistory() {
        // 写数据库
        // Deletes every record before reloading, so the reload shows the emptied table.
        BrewageDao.clearHistory(DatabaseHelper.getInstance(BrewHistoryActivity.this).getWritableDatabase());
        loadHistoryAsync();
    }

    /**
     * Called from doInBackground, so the query runs off the main thread.
     */
    private ArrayList<FormulaItem> loadBrews() {
        return BrewageDao.queryHistory(DatabaseHelper.getInstance(BrewHistoryActivity.this).getReadableDatabase());
    }

    private void loadHistoryAsync() {
        new LoadBrewsTask().execute();
    }

    /**
     * The Integer parameters are never read, and no progress is published; only the result type
     * matters.
     */
    private class LoadBrewsTask extends AsyncTask<Integer, ArrayList<FormulaItem>, ArrayList<FormulaItem>> {

        @Override
        protected ArrayList<FormulaItem> doInBackground(Integer... params) {
            return loadBrews();
        }

        @Override
        protected void onPostExecute(final ArrayList<FormulaItem> brews) {
            // A screen closed before the query returned has unbound its views.
            if (isDestroyed()) {
                return;
            }
            // A non-empty result gets a fresh layout manager and adapter on every load, so a
            // reload rebuilds the whole list.
            if (brews.size() > 0) {
                mNoRecordIv.setVisibility(View.INVISIBLE);
                mNoRecordTv.setVisibility(View.INVISIBLE);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(BrewHistoryActivity.this, LinearLayoutManager.VERTICAL, false));
                HistoryAdapter adapter = new HistoryAdapter(BrewHistoryActivity.this, brews);
                adapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (brews != null) {
                            // position indexes the same brews list the adapter was built from, so
                            // the posted item is the tapped row.
                            EventBus.getDefault().post(new IntTag(12, brews.get(position)));
                        }
                    }
                });
                mRecyclerView.setAdapter(adapter);

            } else {//无历史记录
                // With no rows, the list is hidden and the empty-state image and text are shown
                // instead.
                mRecyclerView.setVisibility(View.INVISIBLE);
                mNoRecordIv.setVisibility(View.VISIBLE);
                mNoRecordTv.setVisibility(View.VISIBLE);
            }
        }
    }
}
