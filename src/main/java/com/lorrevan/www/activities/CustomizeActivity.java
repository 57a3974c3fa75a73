/*
 * Edits a brew recipe held as two step lists, cereal bag and hopping, where each row shows a
 * duration and a temperature for one slot of a BrewRecipe. The recipe comes from an intent extra
 * or, if absent, gets defaults and a name queried from the database on a background task. Tapping
 * a row builds picker options on an AsyncTask and then opens a picker; each pick and each save
 * copies the visible rows back into brew through refreshItems. Leaving compares brew with a
 * snapshot taken on load. Bus events, received between onResume and onPause, drive connection
 * feedback and close the screen after a save.
 */
package com.lorrevan.www.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.catflo.www.R;
import com.lorrevan.www.model.ActionButton;
import com.lorrevan.www.d.tag.IntTag;
import com.lorrevan.www.ble.BrewageDao;
import com.lorrevan.www.model.entity.BrewRecipe;
import com.lorrevan.www.model.entity.DurationText;
import com.lorrevan.www.model.entity.TemperatureText;
import com.lorrevan.www.db.DatabaseHelper;
import com.lorrevan.www.fragments.dialogs.ActionTodoTipDialog;
import com.lorrevan.www.fragments.dialogs.BrewageSavingDialog;
import com.lorrevan.www.views.LorrevanButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import picker.options.OptionsPickerBuilder;
import picker.options.OptionsPickerView;

public class CustomizeActivity extends BaseBleActivity {

    /**
     * ButterKnife.bind in onCreate fills these view fields, and the binding's unbind sets them
     * back to null, so code running after the screen is torn down finds them empty.
     */
    TextView mTitleTv;
    RecyclerView mCerealBagList;
    RecyclerView mHoppingList;
    CheckBox mCb;
    ConstraintLayout mCbLayout;

    /**
     * A new picker is built on every show, so each of these fields holds only the most recent one.
     */
    OptionsPickerView<TemperatureText> tempPicker;
    OptionsPickerView<DurationText> durationPicker;
    /**
     * These lists are created in the constructor so the load methods can always clear and refill
     * them. Each refill replaces the previous contents, and every row of both lists shares them.
     */
    private ArrayList<DurationText> durationOptions;
    private ArrayList<TemperatureText> tempOptions;
    /**
     * brew is the one object that the adapters, refreshItems and the dialogs read and write.
     * originalBrew is a clone taken on load for the unchanged check. isNewBrew is handed to the
     * saving dialog as its insert flag.
     */
    private BrewRecipe brew;
    private BrewRecipe originalBrew;
    private boolean isNewBrew;

    /**
     * This field is non-null while a saving dialog is up; showSavingDialog opens none while it is
     * set, and event code 24 clears it.
     */
    private BrewageSavingDialog savingDialog;

    public CustomizeActivity() {
        super();
        durationOptions = new ArrayList<>();
        tempOptions = new ArrayList<>();
    }

    @Override
    void initViews() {

    }

    // durations above 500 sit at index 500 of a list starting at value - 500
    private int parseNumber(final TextView target) {
        int number = Integer.parseInt(target.getText().toString());
        // For example, the text "600" gives 501, so showDurationPicker selects index 500, which is
        // the value 600 in a list built from 100. The text "40" stays 40 and selects index 39,
        // which is the value 40 in a list built from 1.
        if (number > 500) {
            number = 500 + 1;
        }
        return number;
    }

    private void bindBrew(final BrewRecipe brew) {
        // Type 1 selects the checkbox and any other type leaves it clear. This reads the field
        // brew rather than the argument, and every caller passes that same object.
        mCb.setSelected(this.brew.getType() == 1);

        setupCerealBagList(brew);
        setupHoppingList(brew);
    }

    /**
     * Reads one row's duration and temperature text back into brew for slot index + 1: the
     * duration goes into the slot's amount and the temperature into its time. A row that is not
     * currently laid out has no view, so it is skipped and keeps its stored values.
     */
    private void updateItem(final BrewRecipe brew, final RecyclerView.LayoutManager mgr,
                            final int index, boolean isCerealBag) {
        View widget = mgr.findViewByPosition(index);
        if (widget != null) {
            TextView durationEt = widget.findViewById(R.id.durationEt);
            if (durationEt != null) {
                brew.setAmountFromString(index + 1, durationEt.getText().toString(), isCerealBag);
            }
            TextView durationTv = widget.findViewById(R.id.durationTv);
            // Below 2 the durationUnitSingle string is shown, otherwise durationUnitComplex,
            // matching StepHolder.setDuration.
            durationTv.setText(Integer.parseInt(durationEt.getText().toString()) < 2 ?
                    getText(R.string.durationUnitSingle) : getText(R.string.durationUnitComplex));

            TextView tempEt = widget.findViewById(R.id.tempEt);
            if (tempEt != null) {
                brew.setTimeFromString(index + 1, tempEt.getText().toString(), isCerealBag);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customize_activity_layout);
        // With the window background cleared, only the layout draws behind the content.
        getWindow().setBackgroundDrawable(null);
        // The views must be bound before loadBrew runs, because it writes to mTitleTv and to both
        // lists.
        unbinder = ButterKnife.bind(this);

        loadBrew();
    }

    /**
     * Fills a new recipe with one default cereal bag slot and one hopping slot. The cereal bag
     * time of 38 is the lowest entry in the temperature picker.
     */
    private void initBrew(BrewRecipe brew, String name) {
        brew.setName(name);
        brew.setType(0);
        brew.setCerealBag1Amount(5);
        brew.setCerealBag1Time(38);
        brew.setHopping1Amount(35);
        brew.setHopping1Time(95);
    }

    /**
     * Builds the duration choices around the current text, starting at 1, or at amount - 500 when
     * amount exceeds 500, and ending at amount + 299. For example, 10 gives 1 to 309 and 600 gives
     * 100 to 899. This runs inside DurationLoadTask.doInBackground.
     */
    private void loadDurationOptions(final TextView target) {
        int amount = Integer.parseInt(target.getText().toString());

        int base = amount > 500 ? amount - 500 : 1;
        if (durationOptions != null) {
            durationOptions.clear();
        }

        for (int duration = base; duration < amount + 300; duration++) {
            DurationText text = new DurationText(this, duration);
            durationOptions.add(text);
        }
    }

    /**
     * Each call installs a new adapter over the shared brew, with the flag set for the cereal bag
     * side.
     */
    private void setupCerealBagList(final BrewRecipe brew) {
        mCerealBagList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mCerealBagList.setAdapter(new BrewStepAdapter(this, this.brew, true));
    }

    /**
     * The rows are copied into brew first, so the values shown on screen are what the dialog
     * saves.
     */
    private void save(final BrewRecipe brew, Boolean insertNew) {
        refreshItems();

        showSavingDialog(brew, insertNew);
    }

    private void showDurationPicker(TextView target) {
        // The callback writes the chosen value into the tapped row's text, and refreshItems then
        // pushes it into brew.
        durationPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            target.setText(durationOptions.get(options1).getValueString());
            refreshItems();
        }).build();
        durationPicker.setPicker(durationOptions);

        durationPicker.setSelectOptions(parseNumber(target) - 1);
        durationPicker.show();
    }

    private void setupHoppingList(final BrewRecipe brew) {
        mHoppingList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mHoppingList.setAdapter(new BrewStepAdapter(this, this.brew, false));
    }

    private void showTempPicker(TextView target) {
        tempPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            target.setText(tempOptions.get(options1).getValueString());
            refreshItems();
        }).build();
        tempPicker.setPicker(tempOptions);

        // The options start at 38, so the index is temp - 38; for example, 60 selects index 22.
        tempPicker.setSelectOptions(Integer.parseInt(target.getText().toString()) - 38);
        tempPicker.show();
    }

    /**
     * Returns true when brew differs from the load-time snapshot and a confirm dialog is now
     * shown, so callers must not finish themselves; false means nothing changed. Any earlier
     * dialog with the same tag is dismissed first. One button saves with the current insert flag
     * and the other finishes without saving.
     */
    private boolean confirmDiscard() {
        if (!brew.isSameAs(originalBrew)) {
            dismissDialog("ActionTodoTipDialog");
            todoDialog = new ActionTodoTipDialog();
            todoDialog.setActionButton(new ActionButton(R.string.brew_changed, R.string.no,
                    R.string.ok, v -> save(brew, isNewBrew), v -> finish()));
            todoDialog.show(this.getSupportFragmentManager(), "ActionTodoTipDialog");
            return true;
        }

        return false;
    }

    /**
     * Queries the next brewage index from the readable database and formats it into the name
     * string. It is called on TitleLoadTask's worker thread.
     */
    private String buildFormulaName() {
        return getString(R.string.formula_name_formatter, BrewageDao.nextBrewageIndex(DatabaseHelper.getInstance(this).getReadableDatabase()));
    }

    /**
     * The extra keyed "_id" carries the whole parcelable recipe. An existing recipe is titled and
     * bound at once, while a new one waits for TitleLoadTask to name, fill and bind it. The sync
     * panel is hidden in both cases.
     */
    private void loadBrew() {
        brew = getIntent().getParcelableExtra("_id");
        originalBrew = brew != null ? brew.clone() : null;

        if (brew != null) {
            isNewBrew = false;
            mTitleTv.setText(brew.getName());
            bindBrew(brew);
        } else {
            isNewBrew = true;
            brew = new BrewRecipe();
            startTitleLoad();
        }

        mCbLayout.setVisibility(View.GONE);
    }

    private void loadTempOptions() {
        if (tempOptions != null) {
            tempOptions.clear();
        }

        // The range 38 to 100 inclusive gives 63 entries, where index i means temperature 38 + i.
        for (int temp = 38; temp <= 100; temp++) {
            TemperatureText text = new TemperatureText(this, temp);
            tempOptions.add(text);
        }
    }

    private void startTitleLoad() {
        new TitleLoadTask().execute();
    }

    /**
     * Walks every adapter position of both lists, and updateItem skips positions with no laid-out
     * view. The null checks cover the fields that unbind clears.
     */
    private void refreshItems() {
        if (mCerealBagList != null) {
            RecyclerView.LayoutManager mgr = mCerealBagList.getLayoutManager();
            int count = mCerealBagList.getLayoutManager().getItemCount();
            for (int index = 0; index < count; index++) {
                updateItem(brew, mgr, index, true);
            }
        }

        if (mHoppingList != null) {
            RecyclerView.LayoutManager mgr = mHoppingList.getLayoutManager();
            int count = mgr.getItemCount();

            for (int index = 0; index < count; index++) {
                updateItem(brew, mgr, index, false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action is intercepted. When confirmDiscard shows a dialog the
        // event is consumed; otherwise it falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (confirmDiscard()) {

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registration pairs with the unregister in onPause, so events arrive only while the
        // screen is in the foreground. EventBus rejects a second register of the same subscriber,
        // so the two calls must stay matched.
        EventBus.getDefault().register(this);
    }

    /**
     * The dialog receives the fields brew and isNewBrew; the arguments are not read.
     */
    public void showSavingDialog(BrewRecipe brew, Boolean insertNew) {
        if (savingDialog == null) {
            savingDialog = new BrewageSavingDialog();
            savingDialog.setBrewage(this.brew);
            savingDialog.setInsertNew(isNewBrew);
            savingDialog.show(getSupportFragmentManager(), "BrewageSavingDialog");
        }
    }

    public void handleClicked(View view) {
        switch (view.getId()) {
            case R.id.saveBtn:
                save(brew, isNewBrew);
                break;
            case R.id.syncCb:
                // Toggles the selection by hand and mirrors it into the recipe type as 1 or 0.
                mCb.setSelected(!mCb.isSelected());
                brew.setType(mCb.isSelected() ? 1 : 0);
                break;
            case R.id.backIv:
            case R.id.backTv:
                // The screen finishes here only when nothing changed; otherwise the dialog from
                // confirmDiscard decides.
                if (!confirmDiscard()) {
                    finish();
                }
                break;
        }
    }

    /**
     * Runs on the main thread, so it may update views. Codes not listed below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(IntTag event) {
        if (event != null && event instanceof IntTag) {
            switch (event.getCode()) {
                case 30:
                case 37:
                    onBrewConfirmed();
                    // Both codes confirm the brew first, then report through showConnectResult,
                    // passing true only for 30.
                    showConnectResult(event.getCode() == 30);
                    break;
                case 28:
                    showConnecting();
                    break;
                case 29:
                    showConnectSuccess();
                    break;
                case 26:
                    // Clearing this reference lets the next confirmDiscard create a new dialog.
                    todoDialog = null;
                    break;
                case 24:
                    savingDialog = null;
                    // The tag must be a Boolean here. When it is true, the formula id is returned
                    // with result code 3 and the screen closes; when it is false, the screen stays
                    // open.
                    Boolean needConnect = (Boolean) event.getTag();
                    if (needConnect) {
                        Intent result = new Intent();
                        result.putExtra("brew_id", brew.getFormulaId());
                        setResult(3, result);
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * Both tasks fill the shared option list on a worker thread and show the picker from
     * onPostExecute on the main thread. They return the tapped TextView so the picker knows which
     * row to write to.
     */
    class DurationLoadTask extends AsyncTask<TextView, TextView, TextView> {

        @Override
        protected TextView doInBackground(TextView... targets) {
            loadDurationOptions(targets[0]);
            return targets[0];
        }

        @Override
        protected void onPostExecute(TextView target) {
            showDurationPicker(target);
        }
    }

    class TempLoadTask extends AsyncTask<TextView, TextView, TextView> {

        @Override
        protected TextView doInBackground(TextView... targets) {
            loadTempOptions();
            return targets[0];
        }

        @Override
        protected void onPostExecute(TextView target) {
            showTempPicker(target);
        }
    }

    /**
     * Shows one row per used slot for one list, and isCerealBag selects which side of the
     * BrewRecipe getters and setters every call uses. Positions are 0-based and slots are 1-based.
     */
    class BrewStepAdapter extends RecyclerView.Adapter<BrewStepAdapter.StepHolder> {
        private Context context;
        private boolean isCerealBag = true;
        private BrewRecipe brew;

        public BrewStepAdapter(Context context, BrewRecipe brew, boolean isCerealBag) {
            super();
            this.context = context;
            this.brew = brew;
            this.isCerealBag = isCerealBag;
        }

        @Override
        public int getItemCount() {
            return brew.getLevel(isCerealBag);
        }

        @Override
        public void onBindViewHolder(StepHolder holder, int position) {
            if (holder != null) {
                holder.setStep(context.getString(brew.getSlotResource(position + 1, isCerealBag)));
                holder.setDuration(brew.getAmount(position + 1, isCerealBag));
                holder.setTemp(brew.getTime(position + 1, isCerealBag));

                // Only the last row offers add, and only while the count differs from the cap.
                // Only the last row offers delete, and only when more than one row exists. For
                // example, with 3 rows and a cap of 5, row 2 shows both buttons and rows 0 and 1
                // show none.
                if (getItemCount() != brew.levelCap(isCerealBag) && position >= getItemCount() - 1) {
                    holder.showAddButton();
                } else {
                    holder.hideAddButton();
                }

                if (getItemCount() != 1 && position >= getItemCount() - 1) {
                    holder.showDelButton();
                } else {
                    holder.hideDelButton();
                }
                // One listener serves both buttons and tells them apart by id. After changing the
                // recipe it rebinds every row, so the button placement follows the new count.
                holder.setButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.addIv:
                                brew.applyDefault(isCerealBag);
                                break;
                            case R.id.delIv:
                                brew.resetBags(isCerealBag);
                                break;
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public StepHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customize_list_item_layout, parent, false);
            StepHolder holder = new StepHolder(view);
            return holder;
        }

        public class StepHolder extends RecyclerView.ViewHolder {
            TextView stepTv;
            TextView tempEt;
            TextView durationEt;
            TextView durationTv;

            LorrevanButton addBtn;
            LorrevanButton delBtn;

            public StepHolder(View view) {
                super(view);

                stepTv = view.findViewById(R.id.stepTv);
                durationEt = view.findViewById(R.id.durationEt);
                durationTv = view.findViewById(R.id.durationTv);
                ConstraintLayout item = view.findViewById(R.id.centerItem);
                item.setClickable(true);
                // A tap on the middle area picks this row's duration and a tap on the right area
                // picks its temperature; each tap starts a new task.
                item.setOnClickListener(v -> new DurationLoadTask().execute(durationEt));

                tempEt = view.findViewById(R.id.tempEt);
                item = view.findViewById(R.id.rightItem);
                item.setClickable(true);
                item.setOnClickListener(v -> new TempLoadTask().execute(tempEt));

                addBtn = view.findViewById(R.id.addIv);
                delBtn = view.findViewById(R.id.delIv);
            }

            public void showAddButton() {
                addBtn.setVisibility(View.VISIBLE);
            }

            public void showDelButton() {
                delBtn.setVisibility(View.VISIBLE);
            }

            public void setButtonListener(View.OnClickListener listener) {
                addBtn.setOnClickListener(listener);
                delBtn.setOnClickListener(listener);
            }

            public void setStep(String stepText) {
                if (stepText != null) {
                    stepTv.setText(stepText);
                }
            }

            public void setDuration(int duration) {
                durationEt.setText(duration + "");
                durationTv.setText(duration < 2 ? context.getText(R.string.durationUnitSingle) : context.getText(R.string.durationUnitComplex));
            }

            public void setTemp(int temp) {
                tempEt.setText(temp + "");
            }

            public void hideAddButton() {
                // INVISIBLE rather than GONE keeps the button's space, so the rows stay aligned.
                addBtn.setVisibility(View.INVISIBLE);
            }

            public void hideDelButton() {
                delBtn.setVisibility(View.INVISIBLE);
            }
        }
    }

    private class TitleLoadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... objects) {
            return buildFormulaName();
        }

        @Override
        protected void onPostExecute(String title) {
            // A screen closed before the query returned has unbound its views.
            if (isDestroyed()) {
                return;
            }
            // initBrew writes to the field brew, which is the same object the adapters read once
            // bindBrew installs them.
            initBrew(brew, title);
            mTitleTv.setText(brew.getName());
            bindBrew(brew);
        }
    }
}
