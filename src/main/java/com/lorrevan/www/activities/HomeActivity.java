/*
 * Hosts four bottom-navigation tabs in one container and turns integer-coded EventBus IntTag
 * events into tab switches, dialogs, connection feedback and launches of other activities.
 * onTabSelected swaps lazily created fragment instances into R.id.container, and on tab 2 it shows
 * the brewing fragment whenever one exists, otherwise the brewage list. Child activities report
 * back through onActivityResult, which keys on request codes 1, 3 and 4; some results are stored
 * in fields and only acted on in the next onResume. The activity is registered with EventBus from
 * onResume (or onActivityResult) until onPause, so events posted while it is paused never reach
 * handleEvent. Recipe deletion runs on an AsyncTask and announces itself with tag 22.
 */
package com.lorrevan.www.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.catflo.www.R;
import com.lorrevan.www.model.ActionButton;
import com.lorrevan.www.model.ListItem;
import com.lorrevan.www.d.tag.IntTag;
import com.lorrevan.www.d.info.BeerStyle;
import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.model.entity.BrewRecipe;
import com.lorrevan.www.ble.BleConnector;
import com.lorrevan.www.ble.BrewageDao;
import com.lorrevan.www.db.DatabaseHelper;
import com.lorrevan.www.fragments.dialogs.ActionTodoTipDialog;
import com.lorrevan.www.fragments.dialogs.BrewageOptDialog;
import com.lorrevan.www.fragments.home.BrewageFragment;
import com.lorrevan.www.fragments.home.BrewingFragment;
import com.lorrevan.www.fragments.home.FormulaFragment;
import com.lorrevan.www.fragments.home.HomeFragment;
import com.lorrevan.www.fragments.home.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseBleActivity implements BottomNavigationBar.OnTabSelectedListener {

    /**
     * Set by HomeActivity_ViewBinding during ButterKnife.bind in onCreate and null before that,
     * which is why every use checks it for null.
     */
    BottomNavigationBar mBottomNavigationBar;

    /**
     * Each tab fragment is created on first need and then reused, so switching tabs puts the same
     * instance back into the container.
     */
    Fragment homeFragment;
    Fragment formulaFragment;
    Fragment brewageFragment;
    /**
     * When non-null, tab 2 shows this instead of brewageFragment; updateBrewingFragment creates it
     * and onBrewConfirmed clears it.
     */
    Fragment brewingFragment;
    Fragment mineFragment;

    /**
     * Set from OptReferActivity's result (request 4), consumed once in onResume.
     */
    private boolean showDisconnectDialog;
    private BrewageOptDialog brewageOptDialog;
    /**
     * Set from FormulaDetailActivity's result (request 3); onResume posts it as tag 11 and then
     * clears it, so it is posted only once.
     */
    private BeerStyle selectedBeerStyle;

    @Override
    void initViews() {
    }

    /**
     * Only creates or updates the fragment and does not show it; in handleEvent, tag 11 falls
     * through to the tab 2 switch afterwards.
     */
    private void updateBrewingFragment(ListItem selectedItem) {
        if (null == brewingFragment) {
            brewingFragment = new BrewingFragment();
        }
        ((BrewingFragment) brewingFragment).setBrew(selectedItem);
    }

    private void openFormulaDetail(BeerStyle selectedItem) {
        Intent formulaDetailIntent = new Intent(this, FormulaDetailActivity.class);
        formulaDetailIntent.putExtra("type", selectedItem);
        // Request codes here are 1 for customize, 3 for formula detail and 4 for OptRefer;
        // onActivityResult switches on the same numbers.
        startActivityForResult(formulaDetailIntent, 3);
    }

    private void deleteBrewage(BrewRecipe recipe) {
        // The database delete runs on an AsyncTask so the write stays off the main thread.
        new DeleteBrewageTask().execute(recipe);
    }

    private void openCustomizeBrewage(BrewRecipe recipe) {
        Intent intent = new Intent(this, CustomizeActivity.class);
        // With a null recipe the intent carries no "_id" extra at all.
        if (null != recipe) {
            intent.putExtra("_id", recipe);
        }
        startActivityForResult(intent, 1);
    }

    private void openOptRefer(int operationType) {
        Intent intent = new Intent(this, OptReferActivity.class);
        intent.putExtra("operation_type", operationType);
        startActivityForResult(intent, 4);
    }

    public void confirmDeleteBrewage(final BrewRecipe recipe) {
        dismissDialog("ActionTodoTipDialog");
        todoDialog = new ActionTodoTipDialog();
        todoDialog.setActionButton(new ActionButton(R.string.delete_brewage, R.string.cancel, R.string.ok,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion starts only from the dialog's OK button; the recipe is captured
                        // through the final parameter.
                        deleteBrewage(recipe);
                    }
                }));
        todoDialog.show(getSupportFragmentManager(), "ActionTodoTipDialog");
    }

    public void showBrewageOptions(BrewRecipe recipe) {
        // Only one options dialog exists at a time: while the field is non-null, further calls are
        // ignored, even for another recipe, until tag 19 resets it.
        if (null == brewageOptDialog) {
            brewageOptDialog = new BrewageOptDialog();
            brewageOptDialog.setRecipe(recipe);
            brewageOptDialog.show(getSupportFragmentManager(), "BrewageOptDialog");
        }
    }

    private void selectNavTab(int index) {
        // Calls made before binding, or without a bar in the layout, do nothing.
        if (null != mBottomNavigationBar) {
            mBottomNavigationBar.selectTab(index);
        }
    }

    /**
     * Sets the initial content, in place of any fragments restored into the container, as the
     * bar starts on tab 0; tab 0 reuses the same homeFragment instance.
     */
    private void showHomeFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null == homeFragment) {
            homeFragment = new HomeFragment();
        }
        transaction.replace(R.id.container, homeFragment);
        transaction.commit();
    }

    private void initBottomNavigation() {
        if (null != mBottomNavigationBar) {
            mBottomNavigationBar.setTabSelectedListener(this);
            mBottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
            mBottomNavigationBar.setBarBackgroundColor(R.color.nevigationBgColor);
            mBottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_DEFAULT);

            // Items are added as home, formula, brewage, mine. Positions 0-3 in onTabSelected() and in
            // selectNavTab calls depend on this order.
            BottomNavigationItem navigationItem = new BottomNavigationItem(R.drawable.nevigation_home, R.string.home);
            navigationItem.setActiveColorResource(R.color.nevigationItemSelectedColor);
            mBottomNavigationBar.addItem(navigationItem);

            navigationItem = new BottomNavigationItem(R.drawable.nevigation_formula, R.string.formula);
            navigationItem.setActiveColorResource(R.color.nevigationItemSelectedColor);
            mBottomNavigationBar.addItem(navigationItem);

            navigationItem = new BottomNavigationItem(R.drawable.nevigation_brewage, R.string.brewage);
            navigationItem.setActiveColorResource(R.color.nevigationItemSelectedColor);
            mBottomNavigationBar.addItem(navigationItem);

            navigationItem = new BottomNavigationItem(R.drawable.nevigation_mine, R.string.mine);
            navigationItem.setActiveColorResource(R.color.nevigationItemSelectedColor);
            mBottomNavigationBar.addItem(navigationItem);

            // Position 0 is set before initialise(), which matches the homeFragment that
            // showHomeFragment places in the container.
            mBottomNavigationBar.setFirstSelectedPosition(0);
            mBottomNavigationBar.initialise();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_activity_layout);
        getWindow().setBackgroundDrawable(null);
        // Binding must happen before initBottomNavigation, which skips all setup while
        // mBottomNavigationBar is still null.
        unbinder = ButterKnife.bind(this);
        initBottomNavigation();
        showHomeFragment();
        // The BLE service is started here only when Bluetooth is already on.
        if (BleConnector.getInstance().isBluetoothEnabled()) {
            startBleService();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key-down is consumed and never reaches the superclass; on tab 2 it moves to
        // tab 3, and on any other tab it does nothing.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // Code to handle back key here
            if (null != mBottomNavigationBar && mBottomNavigationBar.getCurrentSelectedPosition() == 2) {
                selectNavTab(3);
            }
            return true; // Returning true indicates we've handled the back button
        } else {
            return super.onKeyDown(keyCode, event); // Otherwise, allow all other key events to be handled normally
        }
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabSelected(int position) {
        // Each case replaces rather than adds, so the container holds one tab fragment; a position
        // outside 0-3 commits an empty transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment selectedFragment;
        switch (position) {
            case 0:
                // Load HomeFragment if needed, otherwise just show the Fragment.
                if (null == homeFragment) {
                    homeFragment = new HomeFragment();
                }
                selectedFragment = homeFragment;
                transaction.replace(R.id.container, selectedFragment);
                break;
            case 1:
                if (null == formulaFragment) {
                    formulaFragment = new FormulaFragment();
                }
                selectedFragment = formulaFragment;
                transaction.replace(R.id.container, selectedFragment);
                break;
            case 2:
                // For example, once tag 11 has created brewingFragment, tab 2 keeps showing it
                // until onBrewConfirmed sets it back to null.
                if (null == brewingFragment) {
                    if (null == brewageFragment) {
                        brewageFragment = new BrewageFragment();
                    }
                    selectedFragment = brewageFragment;
                } else {
                    selectedFragment = brewingFragment;
                }
                transaction.replace(R.id.container, selectedFragment);
                break;
            case 3:
                if (null == mineFragment) {
                    mineFragment = new MineFragment();
                }
                selectedFragment = mineFragment;
                transaction.replace(R.id.container, selectedFragment);
                break;
        }
        transaction.commit();
    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    protected void onBrewConfirmed() {
        dismissDialog("ActionDoneTipDialog");
        // With brewingFragment cleared, the next selection of tab 2 falls back to brewageFragment.
        brewingFragment = null;
        // Tab 2 is selected again only while it is current, so if that selection reaches
        // onTabSelected, the brewage list replaces the brewing view at once; on other tabs the
        // change waits for the user.
        if (null != mBottomNavigationBar && mBottomNavigationBar.getCurrentSelectedPosition() == 2) {
            selectNavTab(2);
        }
    }

    class DeleteBrewageTask extends AsyncTask<BrewRecipe, Void, Void> {

        @Override
        protected Void doInBackground(BrewRecipe... brewRecipes) {
            // Only the first recipe is used; the database helper comes from the enclosing
            // activity.
            BrewageDao.deleteBrewage(DatabaseHelper.getInstance(HomeActivity.this).getWritableDatabase(), brewRecipes[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after the delete; tag 22 carries -1 here, while
            // onActivityResult posts the same code with a brew id.
            EventBus.getDefault().post(new IntTag(22, Integer.valueOf(-1)));
        }
    }

    /**
     * MAIN thread mode delivers on the UI thread, so the cases can touch views, fragments and
     * dialogs and start activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(IntTag tag) {
        if (null != tag && tag instanceof IntTag)
            switch (tag.getCode()) {
                case 39:
                    onBrewConfirmed();
                    break;
                case 1:
                    showDeviceUnconnectedTip();
                    break;
                case 28:
                    showConnecting();
                    break;
                case 29:
                    showConnectSuccess();
                    break;
                case 30:
                case 37:
                    onBrewConfirmed();
                    // Both tags end the current brew state; only tag 30 reports a failed
                    // connection.
                    showConnectResult(30 == tag.getCode() ? true : false);
                    break;
                case 33:
                    showBrewDone();
                    break;
                case 23:
                    selectNavTab(0);
                    break;
                case 11:
                    // There is no break: after updating the brewing fragment, control falls into
                    // case 4 and selects tab 2.
                    updateBrewingFragment((ListItem) tag.getTag());
                case 4:
                    selectNavTab(2);
                    break;
                case 34:
                    selectNavTab(3);
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                    // Codes 7 to 10 are passed on unchanged as the operation type, so
                    // OptReferActivity receives the tag code itself.
                    openOptRefer(tag.getCode());
                    break;
                case 5:
                    startActivity(new Intent(this, BrewHistoryActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(this, DevicesActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(this, MessagesActivity.class));
                    break;
                case 35:
                    confirmDeleteBrewage((BrewRecipe) tag.getTag());
                    break;
                case 18:
                    showBrewageOptions((BrewRecipe) tag.getTag());
                    break;
                case 12:
                    openFormulaDetail((BeerStyle) tag.getTag());
                    break;
                case 13:
                    openCustomizeBrewage((BrewRecipe) tag.getTag());
                    break;
                case 25:
                    // Cases 25, 26 and 19 null the dialog fields so the next show creates a fresh
                    // dialog; for brewageOptDialog this re-enables showBrewageOptions.
                    doneDialog = null;
                    tipDialog = null;
                    break;
                case 26:
                    todoDialog = null;
                    break;
                case 19:
                    brewageOptDialog = null;
                    break;
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // onPause unregisters, and onActivityResult runs before onResume, so registration is
        // restored here first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        switch (requestCode) {
            case 1:
                // Only resultCode 3 with data posts tag 22; a result without "brew_id" posts -1.
                if (3 == resultCode) {
                    if (null != data) {
                        int _id = data.getIntExtra("brew_id", -1);
                        EventBus.getDefault().post(new IntTag(22, Integer.valueOf(_id)));
                    }
                }
                break;

            case 4:
                if (null != data) {
                    showDisconnectDialog = data.getBooleanExtra("show_disconnect_dialog", false);
                }
                break;

            case 3:
                if (null != data) {
                    selectedBeerStyle = data.getParcelableExtra("selected_formula_item");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Posted after the registration above, so this activity's own handleEvent also receives
        // tag 11.
        if (null != selectedBeerStyle) {
            EventBus.getDefault().post(new IntTag(11, selectedBeerStyle));
            selectedBeerStyle = null;
        }

        if (TransactionManager.getInstance().isWorking()) {
            // While a transaction is working, a brewing fragment must exist so that tab 2 shows
            // it.
            updateBrewingFragment(null);
        }
        /* When brewing is completed or canceled, clear the state for beginning a new brewing task. */
        if (TransactionManager.getInstance().isRinsing() || TransactionManager.getInstance().isCancelling()) {
            TransactionManager.getInstance().resetToConnected();
        }
        // Shown once and then cleared, so later resumes do not repeat it.
        if (showDisconnectDialog) {
            showConnectResult(false);
            showDisconnectDialog = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events posted between here and the next re-registration are not delivered to this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
