/*
 * Robolectric tests of the recipe editor and the Brewage tab. Each test seeds the database through
 * store and builds HomeActivity or CustomizeActivity. It then drives rows and dialogs with click,
 * tap and pick, and checks stored rows and written frames. Results between separately built
 * activities are handed over with receiveResult, because Robolectric does not pass them on by
 * itself.
 */
package com.lorrevan.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.catflo.www.R;
import com.contrarywind.view.WheelView;
import com.lorrevan.www.activities.CustomizeActivity;
import com.lorrevan.www.activities.HomeActivity;
import com.lorrevan.www.ble.BrewageDao;
import com.lorrevan.www.d.frame.FrameCommands;
import com.lorrevan.www.db.DatabaseHelper;
import com.lorrevan.www.fragments.home.BrewageFragment;
import com.lorrevan.www.fragments.home.BrewingFragment;
import com.lorrevan.www.model.entity.BrewRecipe;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Custom recipes: build and save one, edit or delete it from the Brewage tab, brew it. */
public class CustomizeTest extends AppTestBase {

    /**
     * Set by brewageTab; a test that skips it leaves this null.
     */
    private HomeActivity home;

    /**
     * Each call asks the helper singleton, which freshApp reset, for the writable database.
     */
    private SQLiteDatabase db() {
        return DatabaseHelper.getInstance(app).getWritableDatabase();
    }

    /** Stores a recipe; slots are (temperature, duration) pairs, five cereal bags then four hoppings. */
    private BrewRecipe store(String name, int type, int... slots) {
        BrewRecipe r = new BrewRecipe();
        r.setName(name);
        r.setType(type);
        // slots.length / 2 pairs are read, so an odd trailing value is ignored. Slots that are not
        // given keep what a new BrewRecipe holds.
        for (int i = 0; i < slots.length / 2; i++) {
            // Pair indices 0 to 4 fill cereal bags 1 to 5. From index 5 on, hoppings are filled: 5
            // becomes hopping 1 and 8 becomes hopping 4.
            if (i < 5) {
                // The first value of a pair goes to the Time setter and the second to the Amount
                // setter. The config test shows the first sent as one byte and the second as two.
                r.setCerealBagTime(i + 1, slots[2 * i]);
                r.setCerealBagAmount(i + 1, slots[2 * i + 1]);
            } else {
                r.setHoppingTime(i - 4, slots[2 * i]);
                r.setHoppingAmount(i - 4, slots[2 * i + 1]);
            }
        }
        BrewageDao.saveBrewage(db(), r, true);
        // Reads back index 0. The first test shows this is the most recently saved recipe.
        return BrewageDao.queryBrewages(db()).get(0);
    }

    private RecyclerView brewageTab() {
        // Builds a new HomeActivity on each call and keeps it in home for later lookups.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // Tab index 2 must be the Brewage tab, and this check catches a reordered bar.
        assertTrue(current(home, R.id.container) instanceof BrewageFragment);
        final RecyclerView list = home.findViewById(R.id.brew_list);
        // The list's adapter arrives after a database query, so the test waits for it instead of
        // reading it at once.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static void click(RecyclerView list, int i, int viewId) {
        // row lays the list out first so the row view exists, and the idle lets the click's posted
        // work run.
        row(list, i).findViewById(viewId).performClick();
        idle();
    }

    /** A finger's tap, which a disabled view ignores. */
    private static void tap(View v) {
        // Down and up at the same moment and at point (1, 1) make a click through the touch path.
        // performClick would call the listener whatever the enabled state.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Opens a row's picker, checks where its wheel starts, turns it to index and confirms. */
    private static void pick(RecyclerView list, int i, int itemId, int startIndex, int index) {
        // The dialog shown before the click, so waitFor can tell when a new one appears.
        final Dialog before = ShadowDialog.getLatestDialog();
        click(list, i, itemId);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dlg = ShadowDialog.getLatestDialog();
        WheelView wheel = dlg.findViewById(picker.options.widget.R.id.options1);
        // Checks that the wheel opened on the row's current value before turning it.
        assertEquals(startIndex, wheel.getCurrentItem());
        wheel.setCurrentItem(index);
        dlg.findViewById(picker.options.widget.R.id.btnSubmit).performClick();
        idle();
        // Confirm closes the dialog as well as reporting the index.
        assertFalse(dlg.isShowing());
    }

    @Test
    public void newRecipeGetsTheNextNameStepsAndPickedValuesAndIsSavedIntoTheList() {
        // An existing recipe whose name has 4 in it, so the new recipe's suggested name uses 5.
        store("My recipe 4", 0, 38, 5, 0, 0, 0, 0, 0, 0, 0, 0, 95, 35);
        RecyclerView recipes = brewageTab();
        home.findViewById(R.id.customizeTv).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // Request code 1 with no _id extra marks a new recipe; the edit test sees the same code
        // with a recipe attached.
        assertEquals(1, started.requestCode);
        assertFalse(started.intent.hasExtra("_id"));

        CustomizeActivity custom = Robolectric.buildActivity(CustomizeActivity.class, started.intent).setup().get();
        final TextView title = custom.findViewById(R.id.titleTv);
        // The title is filled in after background work, so the test waits for it.
        waitFor(() -> title.getText().length() > 0);
        assertEquals(custom.getString(R.string.formula_name_formatter, 5), title.getText().toString());
        RecyclerView bags = custom.findViewById(R.id.crRv);
        RecyclerView hops = custom.findViewById(R.id.hoppingRv);
        // The bags go from 1 to 2 to 3 rows, then the delete on row 2 brings them back to 2. One
        // add gives 2 hoppings.
        click(bags, 0, R.id.addIv);
        click(bags, 1, R.id.addIv);
        click(bags, 2, R.id.delIv);
        click(hops, 0, R.id.addIv);
        assertEquals(2, bags.getAdapter().getItemCount());
        assertEquals(2, hops.getAdapter().getItemCount());
        // The second bag starts at 5, index 4, and is turned to 90, index 89.
        pick(bags, 1, R.id.centerItem, 5 - 1, 90 - 1); // durations from 1
        // The first hopping starts at 95, index 57, and is turned to 70, index 32.
        pick(hops, 0, R.id.rightItem, 95 - 38, 70 - 38); // temperatures from 38
        assertEquals("90", rowText(bags, 1, R.id.durationEt));
        assertEquals("70", rowText(hops, 0, R.id.tempEt));

        custom.findViewById(R.id.saveBtn).performClick();
        DialogFragment saving = dialog(custom, "BrewageSavingDialog");
        // The saving dialog offers the editor's title as the name.
        assertEquals(title.getText().toString(), ((EditText) saving.getView().findViewById(R.id.titleEt)).getText().toString());
        View save = saving.getView().findViewById(R.id.rightBtn);
        // Holding the write keeps the save running while the second tap arrives.
        List<Runnable> held = holdTasks();
        tap(save);
        tap(save); // again, while the write runs
        // Only one recipe is added despite the two taps, so the tap during a running save changes
        // nothing; the counts below expect 2, not 3.
        release(held);
        waitFor(custom::isFinishing);
        assertEquals(3, shadowOf(custom).getResultCode());
        // Home refreshes its list only once it is handed the editor's result code 3 and result
        // intent.
        shadowOf(home).receiveResult(started.intent, 3, shadowOf(custom).getResultIntent());
        waitFor(() -> recipes.getAdapter().getItemCount() == 2);
        assertEquals(2, BrewageDao.queryBrewages(db()).size());

        BrewRecipe saved = BrewageDao.queryBrewages(db()).get(0);
        assertEquals(title.getText().toString(), saved.getName());
        // Traced: bag 1 keeps its defaults, Amount 5 and Time 38. Bag 2 has Time 38 and the picked
        // 90. Bag 3 was deleted, so its Amount is 0. Hopping 1 has Amount 35 and the picked 70.
        // Hopping 2, the added row, has 35 and 95.
        assertEquals(Arrays.asList(5, 38, 90, 38, 0, 35, 70, 35, 95),
                Arrays.asList(saved.getCerealBag1Amount(), saved.getCerealBag1Time(), saved.getCerealBag2Amount(),
                        saved.getCerealBag2Time(), saved.getCerealBag3Amount(), saved.getHopping1Amount(),
                        saved.getHopping1Time(), saved.getHopping2Amount(), saved.getHopping2Time()));
    }

    @Test
    public void longPressOffersEditAndDeleteRemovesTheRecipe() {
        // Two bags, (38, 5) and (40, 10), plus one hopping, so deleting the second bag shows up in
        // its stored Amount.
        store("Stout", 0, 38, 5, 40, 10, 0, 0, 0, 0, 0, 0, 95, 35);
        RecyclerView recipes = brewageTab();
        // A long-press on the row opens the options dialog for this recipe.
        row(recipes, 0).performLongClick();
        dialog(home, "BrewageOptDialog").getView().findViewById(R.id.editBtn).performClick();
        // Edit both opens the editor and dismisses the options dialog.
        assertNull(dialog(home, "BrewageOptDialog"));
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, edit.requestCode);
        CustomizeActivity custom = Robolectric.buildActivity(CustomizeActivity.class, edit.intent).setup().get();
        assertEquals("Stout", ((TextView) custom.findViewById(R.id.titleTv)).getText().toString());
        click((RecyclerView) custom.findViewById(R.id.crRv), 1, R.id.delIv); // the second bag goes
        custom.findViewById(R.id.saveBtn).performClick();
        dialog(custom, "BrewageSavingDialog").getView().findViewById(R.id.rightBtn).performClick();
        waitFor(custom::isFinishing);
        // Index 0 is the edited recipe, and its second bag now reads 0. The later delete leaves
        // the table empty, which shows the edit was saved in place and did not add a row.
        assertEquals(0, BrewageDao.queryBrewages(db()).get(0).getCerealBag2Amount());

        // A new long-press is needed because the first options dialog is gone.
        row(recipes, 0).performLongClick();
        dialog(home, "BrewageOptDialog").getView().findViewById(R.id.delBtn).performClick();
        DialogFragment ask = dialog(home, "ActionTodoTipDialog");
        // Delete only asks at this point; nothing is removed until the confirm's rightBtn is
        // pressed.
        assertTrue(texts(ask.getView()).contains(home.getString(R.string.delete_brewage)));
        ask.getView().findViewById(R.id.rightBtn).performClick();
        final View empty = home.findViewById(R.id.noBrewageTv);
        // The empty-list text appears once the deletion's background work has finished.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(BrewageDao.queryBrewages(db()).isEmpty());
    }

    @Test
    public void startSendsTheConfigRequestAndTheAcknowledgementSendsTheRecipe() {
        // Type 1 with all nine slots filled. The values trace into the expected frame: 40 gives
        // 28, 10 gives 000A, 300 gives 012C and 600 gives 0258. The 20-byte first write ends with
        // 5F 00 of the seventh triple, and the second write starts with that triple's 1E.
        store("Pale", 1, 40, 10, 50, 300, 60, 20, 65, 45, 70, 600, 100, 5, 95, 30, 90, 60, 85, 90);
        brewageTab();
        connectBrewer();
        // Frames written while connecting are counted out, so only the frames after start are
        // compared.
        int before = sentFrames().size();
        home.findViewById(R.id.startBtn).performClick();
        assertTrue(current(home, R.id.container) instanceof BrewingFragment);
        // Start sends only the request; the recipe waits for the machine's answer.
        assertEquals(Arrays.asList(hex(FrameCommands.frame01_FE)), sentFrames().subList(before, sentFrames().size()));

        // An answer with 0x01 and FE. Its 0x04 is the low byte of 0x05 + 0x01 + 0xFE + 0x00 =
        // 0x104, the same byte sum FormulaTest's brewingReply computes.
        reply(0x55, 0xAA, 0x05, 0x01, 0xFE, 0x00, 0x04, 0x0D, 0x0A);
        // the two writes come from java.util.Timer threads 1 s and 2 s after the acknowledgement
        waitFor(() -> sentFrames().size() >= before + 3);
        // header, then (temperature, duration hi, duration lo) x 9, then the checksum 0x1B
        assertEquals(Arrays.asList(hex(FrameCommands.frame01_FE), "0128000A32012C3C001441002D4602586400055F",
                "001E5A003C55005A1B"), sentFrames().subList(before, sentFrames().size()));
    }

    @Test
    public void stepButtonsKeepTheCapsAndOnlyChangesAskBeforeLeaving() {
        // One bag (38, 5) and one hopping (95, 35), so the editor opens with one row of each.
        BrewRecipe stored = store("Stout", 0, 38, 5, 0, 0, 0, 0, 0, 0, 0, 0, 95, 35);
        Intent intent = new Intent(app, CustomizeActivity.class).putExtra("_id", stored);
        CustomizeActivity custom = Robolectric.buildActivity(CustomizeActivity.class, intent).setup().get();
        // Nothing has changed, so back leaves at once without asking.
        custom.findViewById(R.id.backTv).performClick();
        assertTrue(custom.isFinishing());
        assertNull(dialog(custom, "ActionTodoTipDialog"));

        custom = Robolectric.buildActivity(CustomizeActivity.class, intent).setup().get();
        RecyclerView bags = custom.findViewById(R.id.crRv);
        RecyclerView hops = custom.findViewById(R.id.hoppingRv);
        // The only bag cannot be deleted.
        assertEquals(View.INVISIBLE, row(bags, 0).findViewById(R.id.delIv).getVisibility());
        for (int i = 0; i < 4; i++) {
            // Each add is on the current last row and grows the list by one, so bags reach 5 and
            // hoppings reach 4.
            click(bags, i, R.id.addIv);
        }
        for (int i = 0; i < 3; i++) {
            click(hops, i, R.id.addIv);
        }
        assertEquals(5, bags.getAdapter().getItemCount());
        assertEquals(4, hops.getAdapter().getItemCount());
        // At the caps, the last row's add is hidden, while the last hopping can still be deleted.
        assertEquals(View.INVISIBLE, row(bags, 4).findViewById(R.id.addIv).getVisibility());
        assertEquals(View.INVISIBLE, row(hops, 3).findViewById(R.id.addIv).getVisibility());
        assertEquals(View.VISIBLE, row(hops, 3).findViewById(R.id.delIv).getVisibility());

        // The key event is consumed and the screen stays open, because there are changes to ask
        // about.
        assertTrue(custom.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(custom.isFinishing());
        DialogFragment ask = dialog(custom, "ActionTodoTipDialog");
        assertTrue(texts(ask.getView()).contains(custom.getString(R.string.brew_changed)));
        // leftBtn leaves without saving.
        ask.getView().findViewById(R.id.leftBtn).performClick();
        idle();
        assertTrue(custom.isFinishing());
        // The stored level still reads 1, as stored with a single bag, so the four added bags were
        // discarded.
        assertEquals(1, BrewageDao.queryBrewages(db()).get(0).getCerealBagLevel());
    }
}
