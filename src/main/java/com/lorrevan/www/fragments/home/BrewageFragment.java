/*
 * Shows the stored brew recipes, lets the user pick one and start brewing with it, and sends its
 * other clicks to other screens as IntTag events on the default EventBus. onCreateView binds the
 * views, hides the empty-state image and text, starts a load, and registers for events.
 * LoadBrewagesTask queries the database on a background thread and then fills the list or shows
 * the empty state. A code 22 event reloads the list and hands its id to the new adapter.
 * startBrewing checks the TransactionManager state to decide whether to post code 1, post code 11
 * with the chosen recipe, or show a toast.
 */
package com.lorrevan.www.fragments.home;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.catflo.www.R;
import com.lorrevan.www.db.DatabaseHelper;
import com.lorrevan.www.base.BaseFragment;
import com.lorrevan.www.model.entity.BrewRecipe;
import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.tag.IntTag;
import com.lorrevan.www.ble.BrewageDao;
import com.lorrevan.www.views.LorrevanButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrewageFragment extends BaseFragment {

    /**
     * These view fields are set by BrewageFragment_ViewBinding when onCreateView binds the layout,
     * and are nulled again on unbind.
     */
    ImageView mBackIv;
    TextView mBackTv;
    TextView mCustomizeTv;
    TextView mHistoryEnterTV;
    RecyclerView mRecyclerView;
    ImageView mNoBrewIv;
    TextView mNoBrewTv;
    LorrevanButton mStartBtn;

    /**
     * Called from LoadBrewagesTask.doInBackground, so the query runs off the main thread on a
     * readable database from the shared helper.
     */
    private ArrayList<BrewRecipe> getBrewages() {
        SQLiteDatabase db = DatabaseHelper.getInstance(getActivity()).getReadableDatabase();
        return BrewageDao.queryBrewages(db);
    }

    /**
     * With no argument the id is -1, so loadBrewage() and loadBrewage(7) pass -1 and 7 to the
     * task. The start button stays hidden until onPostExecute finds at least one recipe.
     */
    private void loadBrewage(int... brewId) {
        mStartBtn.setVisibility(View.INVISIBLE);
        int id = -1;
        if (brewId != null && brewId.length > 0) {
            id = brewId[0];
        }
        new LoadBrewagesTask().execute(id);
    }

    private void startBrewing() {
        // mRecyclerView is null once the view has been unbound, and then there is nothing to
        // start.
        if (mRecyclerView == null) {
            return;
        }

        // The adapter is null until the first load finishes, and it stays null if every load found
        // no recipes; both cases end in the must_select toast.
        FormulaSelectAdapter adapter = (FormulaSelectAdapter)mRecyclerView.getAdapter();
        if (adapter == null || adapter.getSelectedFormula() == null) {
            Toast.makeText(getActivity(), R.string.must_select, Toast.LENGTH_SHORT).show();
            return;
        }

        TransactionManager tm = TransactionManager.getInstance();
        // The order of checks matters: idle or connecting posts code 1, connected starts the brew,
        // and any other state falls through to the opt_forbidden toast.
        if (tm != null && tm.isIdleOrConnecting()) {
            EventBus.getDefault().post(new IntTag(1));
            return;
        } else if (tm.isConnected()) {
            // Polling is cancelled first, then the recipe is written to history, and only then is
            // code 11 posted with the recipe.
            tm.cancelPolling();
            BrewRecipe recipe = adapter.getSelectedFormula();
            SQLiteDatabase db = DatabaseHelper.getInstance(getActivity()).getWritableDatabase();
            BrewageDao.recordHistory(db, recipe);
            EventBus.getDefault().post(new IntTag(11, recipe));
            return;
        }
        // The manager's label for its current state is put into the opt_forbidden message.
        String opt = TransactionManager.getInstance().getLabel(getActivity());
        Toast.makeText(getActivity(), getActivity().getString(R.string.opt_forbidden, opt), Toast.LENGTH_SHORT).show();
    }

    /**
     * The binding class attaches this to six views. historyTv and myThumb share one case, and
     * backIv and backTv share another.
     */
    public void handleItemCliclked(View v) {
        EventBus bus = EventBus.getDefault();
        switch (v.getId()) {
        case R.id.startBtn:
            startBrewing();
            break;
        case R.id.historyTv:
        case R.id.myThumb:
            bus.post(new IntTag(5));
            break;
        case R.id.customizeTv:
            bus.post(new IntTag(13));
            break;
        case R.id.backIv:
        case R.id.backTv:
            bus.post(new IntTag(34));
            break;
        }
    }

    private class LoadBrewagesTask extends AsyncTask<Integer, ArrayList<BrewRecipe>, ArrayList<BrewRecipe>> {
        /**
         * Stays -1 unless execute was given an id; it is set in doInBackground and read in
         * onPostExecute.
         */
        private int brewId = -1;

        @Override
        protected ArrayList<BrewRecipe> doInBackground(Integer... params) {
            if (params != null && params.length > 0) {
                brewId = params[0];
            }
            return getBrewages();
        }

        @Override
        protected void onPostExecute(final ArrayList<BrewRecipe> recipes) {
            // A tab left before the query returned has no view, and its fields are unbound.
            if (getView() == null) {
                return;
            }
            // A non-empty result shows the list and start button and hides the empty state. Each
            // load installs a new layout manager and a new adapter.
            if (recipes.size() > 0) {
                mNoBrewIv.setVisibility(View.INVISIBLE);
                mNoBrewTv.setVisibility(View.INVISIBLE);
                mStartBtn.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);

                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                                                                       LinearLayoutManager.VERTICAL, false));
                FormulaSelectAdapter adapter = new FormulaSelectAdapter(recipes, brewId);
                adapter.setListener(new FormulaSelectAdapter.SelectionListener() {
                    @Override
                    public void onItemSelected(View v, int position) {
                        EventBus bus = EventBus.getDefault();
                        if (recipes != null) {
                            // position indexes the same list the adapter was built from, so the
                            // posted recipe is the one that was tapped.
                            bus.post(new IntTag(18, recipes.get(position)));
                        }
                    }
                });
                mRecyclerView.setAdapter(adapter);
            } else {
                // An empty result hides the start button and list and shows the empty-state image
                // and text.
                mStartBtn.setVisibility(View.INVISIBLE);
                mRecyclerView.setVisibility(View.INVISIBLE);
                mNoBrewIv.setVisibility(View.VISIBLE);
                mNoBrewTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.brewage_fragment_layout, container, false);
        // The binder is kept in the inherited unbinder field so the views can be unbound later.
        unbinder = ButterKnife.bind(this, v);
        enableClicks(mBackIv, mBackTv, mCustomizeTv, mHistoryEnterTV);
        mNoBrewIv.setVisibility(View.INVISIBLE);
        mNoBrewTv.setVisibility(View.INVISIBLE);
        // The load starts before registering, and its result arrives later on the main thread.
        loadBrewage();
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        // This balances the register in onCreateView, so events stop reaching this fragment once
        // its view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(IntTag tag) {
        switch (tag.getCode()) {
        case 22:
            // The tag payload is unboxed as an int and passed on as the id to select.
            loadBrewage((int)tag.getTag());
            break;
        }
    }
}
