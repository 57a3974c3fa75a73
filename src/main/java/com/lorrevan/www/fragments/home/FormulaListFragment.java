/*
 * Shows the beer styles of one category as a vertical list and turns a tap on a row into a bus
 * event. The category id goes into the fragment's arguments. onCreateView reads it back, binds the
 * views and starts a background query. onPostExecute builds the list and wires each row's tap to
 * post an IntTag with code 12 that carries the tapped style.
 */
package com.lorrevan.www.fragments.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.catflo.www.R;
import com.lorrevan.www.base.BaseFragment;
import com.lorrevan.www.ble.BrewageDao;
import com.lorrevan.www.d.info.BeerStyle;
import com.lorrevan.www.d.tag.IntTag;
import com.lorrevan.www.db.DatabaseHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FormulaListFragment extends BaseFragment {

    RecyclerView mRecyclerView;

    /**
     * Stays 0 when no id is supplied. Once arguments exist, onCreateView overwrites this field
     * from them, and a missing key there also gives 0.
     */
    private int categoryId = 0;

    /**
     * Takes effect only on the next load. A view that already exists keeps the list it loaded.
     * The id is kept in the arguments too, so a page the fragment manager recreates keeps it.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        Bundle args = new Bundle();
        args.putInt("category_id", categoryId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.formula_list_fragment_layout, container, false);
        // Binding must come before the load, because it fills mRecyclerView, which onPostExecute
        // uses. The returned unbinder is kept in the inherited field.
        unbinder = ButterKnife.bind(this, v);
        if (getArguments() != null) {
            categoryId = getArguments().getInt("category_id");
        }
        // The query runs on every view creation, so a page whose view was destroyed reloads its
        // list from the database.
        loadFormulas();
        return v;
    }

    private void loadFormulas() {
        new LoadFormulasTask().execute(categoryId);
    }

    private ArrayList<BeerStyle> queryFormulas(int categoryId) {
        // Runs on the AsyncTask worker thread against the shared helper's readable database.
        return BrewageDao.queryFormulas(DatabaseHelper.getInstance(getActivity()).getReadableDatabase(), categoryId);
    }


    private class LoadFormulasTask extends AsyncTask <Integer, ArrayList<BeerStyle>, ArrayList<BeerStyle>> {

        @Override
        protected ArrayList<BeerStyle> doInBackground(Integer... params) {
            // params[0] is the single category id passed in by loadFormulas.
            return queryFormulas(params[0]);
        }

        @Override
        protected void onPostExecute(final ArrayList<BeerStyle> formulas) {
            // A page left before the query returned has no view, and its fields are unbound.
            if (getView() == null) {
                return;
            }

            // Every load sets a new layout manager and adapter, so nothing carries over from an
            // earlier load.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            FormulaThumbAdapter adapter = new FormulaThumbAdapter(getActivity(), formulas);
            adapter.setListener(new FormulaThumbAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The captured list is the one the adapter shows, so position indexes the same
                    // rows. A null result gives an adapter with zero items.
                    if (formulas != null)
                        EventBus.getDefault().post(new IntTag(12,
                                formulas.get(position)));
                }
            });
            mRecyclerView.setAdapter(adapter);
        }
    }
}
