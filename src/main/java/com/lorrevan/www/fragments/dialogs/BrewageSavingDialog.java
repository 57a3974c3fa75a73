package com.lorrevan.www.fragments.dialogs;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.catflo.www.R;
import com.lorrevan.www.model.entity.BrewRecipe;
import com.lorrevan.www.d.tag.IntTag;
import com.lorrevan.www.ble.BrewageDao;
import com.lorrevan.www.db.DatabaseHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for a recipe name and saves the recipe off the main thread. brewage and insertNew must be
 * set before the view is created.
 */
public class BrewageSavingDialog extends BaseDialog {
    EditText mNameEt;
    private BrewRecipe brewage;
    private boolean insertNew;

    /**
     * The name goes in as both text and hint, so it still shows if the field is cleared.
     */
    private void fillName(BrewRecipe brewage) {
        if (brewage != null) {
            mNameEt.setText(brewage.getName());
            mNameEt.setHint(brewage.getName());
        }
    }

    public void setBrewage(BrewRecipe brewage) {
        this.brewage = brewage;
    }

    /**
     * Dismisses first, then posts result 24 with the success flag.
     */
    public void finishSaving(boolean succ) {
        super.dismiss();

        // event code of the saving result
        EventBus.getDefault().post(new IntTag(24,
                succ));
    }

    public void setInsertNew(boolean insertNew) {
        this.insertNew = insertNew;
    }

    /**
     * The left button reports false and saves nothing.
     */
    public void handleBtnCliclked(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                finishSaving(false);
                break;
            case R.id.rightBtn:
                if (mNameEt != null) {
                    String name = mNameEt.getText().toString();

                    // An empty field keeps the recipe's existing name.
                    if (name != null && name.length() > 0)
                        brewage.setName(name);

                    // The write runs in the background, and the dialog stays open until it
                    // returns; the button is off meanwhile, so the recipe is saved once.
                    view.setEnabled(false);
                    new SaveBrewageTask().execute(brewage);
                }

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.brewage_saving_dialog_layout, container);

        unbinder = ButterKnife.bind(this, view);
        fillName(brewage);

        return view;
    }

    class SaveBrewageTask extends AsyncTask<BrewRecipe, Void, Void> {
        @Override
        protected Void doInBackground(BrewRecipe... bws) {
            SQLiteDatabase db = DatabaseHelper.getInstance(getActivity()).getWritableDatabase();

            // The dialog's insertNew flag is passed through unchanged.
            BrewageDao.saveBrewage(db, bws[0], insertNew);

            return null;
        }

        @Override
        protected void onPostExecute(Void value) {
            // Posts true once the background write has returned.
            finishSaving(true);
        }
    }
}
