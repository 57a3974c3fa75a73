/*
 * Checks the rules that screens and jobs depend on without running any UI: the recipe slot levels,
 * their defaults, caps and reset, the DAO's history counts and brewage numbering, how frame fields
 * are read from their bytes, and the TransactionManager state chains. The state test feeds each
 * operation's steps in order through walk, which also tries to skip ahead and repeats each step,
 * then resets to connected before the next chain. Brewing is the last chain, and the run ends on a
 * disconnect, so the singleton is left idle.
 */
package com.lorrevan.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteDatabase;

import com.lorrevan.www.ble.BrewageDao;
import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.frame.FrameUtils;
import com.lorrevan.www.d.h.c.BaseState;
import com.lorrevan.www.d.h.c.StateException;
import com.lorrevan.www.d.info.BeerStyle;
import com.lorrevan.www.db.DatabaseHelper;
import com.lorrevan.www.model.entity.BrewRecipe;
import com.lorrevan.www.model.entity.FormulaItem;

import java.util.List;

import org.junit.Test;

/** The rules the jobs rest on: recipe slots, the DAO, frame fields and the state machine. */
public class RulesTest extends AppTestBase {

    /**
     * Lets the manager's step methods, which throw StateException, be put into one array as method
     * references.
     */
    interface Step {
        void run() throws StateException;
    }

    @Test
    public void recipeSlotLevelsDefaultsAndCaps() {
        BrewRecipe r = new BrewRecipe();
        r.setName("Recipe 1");
        // A new recipe starts with one cereal-bag slot in use.
        assertEquals(1, r.getCerealBagLevel());
        for (int level = 2; level <= 5; level++) {
            // Each default call adds one slot, so four calls raise the level from 1 to 5, and the
            // fifth slot gets amount 5 and time 38.
            r.applyDefault(true);
            assertEquals(level, r.getCerealBagLevel());
        }
        assertEquals(5, r.getCerealBag5Amount());
        assertEquals(38, r.getCerealBag5Time());
        // A call made at level 5 stays at 5, because levelCap(true) is 5.
        r.applyDefault(true);
        assertEquals(5, r.levelCap(true));
        assertEquals(5, r.getCerealBagLevel());
        for (int level = 2; level <= 4; level++) {
            // Three calls take the hopping level from 1 to 4, and the fourth slot's defaults are
            // 35 and 95.
            r.applyDefault(false);
        }
        assertEquals(4, r.getLevel(false));
        assertEquals(35, r.getHopping4Amount());
        assertEquals(95, r.getHopping4Time());
        // Each reset lowers its kind by one: the cereal bags go from 5 to 4 and the hopping from 4
        // to 3.
        r.resetBags(true);
        r.resetBags(false);
        assertEquals(4, r.getCerealBagLevel());
        assertEquals(3, r.getLevel(false));
        // Five more resets from level 3 stop at 1, so extra calls are harmless.
        for (int i = 0; i < 5; i++) {
            r.resetBags(false);
        }
        assertEquals(1, r.getLevel(false)); // the first slot is never cleared
        // The clone compares equal until one of its fields changes.
        BrewRecipe copy = r.clone();
        assertTrue(copy.isSameAs(r));
        copy.setCerealBag1Amount(7);
        assertFalse(copy.isSameAs(r));
    }

    @Test
    public void historyCountsPerDayAndNamesStylesAndRecipes() {
        SQLiteDatabase db = DatabaseHelper.getInstance(app).getWritableDatabase();
        // The fresh database holds 11 styles in group 0.
        assertEquals(11, BrewageDao.queryFormulas(db, 0).size());
        BeerStyle redAle = BrewageDao.queryFormulas(db, 0).get(2); // red ale: no other style shares its type
        BrewageDao.recordHistory(db, redAle);
        BrewageDao.recordHistory(db, redAle);
        BrewRecipe recipe = new BrewRecipe();
        recipe.setName("Recipe 7");
        BrewageDao.saveBrewage(db, recipe, true);
        // Saving "Recipe 7" makes the next free index 8, one past the number in the name.
        assertEquals(8, BrewageDao.nextBrewageIndex(db));
        recipe = BrewageDao.queryBrewages(db).get(0);
        BrewageDao.recordHistory(db, recipe);

        List<FormulaItem> history = BrewageDao.queryHistory(db);
        // The history groups by name: two red ale brews form one row with count 2, and the saved
        // recipe forms another with count 1.
        assertEquals(2, history.size());
        int styleCount = 0;
        for (FormulaItem item : history) {
            if ("Recipe 7".equals(item.getLocalizedStyleName(app))) {
                assertEquals(1, item.getCount());
            } else {
                assertEquals(redAle.getName(app), item.getLocalizedStyleName(app));
                styleCount = item.getCount();
            }
        }
        assertEquals(2, styleCount);

        BrewageDao.deleteBrewage(db, recipe);
        // With no brewages left, numbering starts again at 1.
        assertEquals(1, BrewageDao.nextBrewageIndex(db));
        recipe.setName("Recipe 9b");
        BrewageDao.saveBrewage(db, recipe, true);
        assertEquals(10, BrewageDao.nextBrewageIndex(db)); // text after the number
        BrewageDao.clearHistory(db);
        assertTrue(BrewageDao.queryHistory(db).isEmpty());
    }

    @Test
    public void frameFieldsAreReadFromTheirBytes() {
        // The 0xFF at the end is read as a signed byte, which gives -1.
        byte[] reply = {0x55, (byte) 0xAA, 8, 0x10, 0, 3, 0x01, 0x2C, 4, (byte) 0xFF};
        assertTrue(FrameUtils.isTypeFlag16(reply));
        // The word is read high byte first: 0x01 * 256 + 0x2C = 300.
        assertEquals(300, FrameUtils.getUnsignedWord(reply));
        assertEquals(4, FrameUtils.getFirstDataByte(reply));
        assertEquals(-1, FrameUtils.getSecondDataByte(reply));
        // An empty frame gives a word of 0 and a null frame gives false, instead of an exception.
        assertEquals(0, FrameUtils.getUnsignedWord(new byte[0]));
        assertFalse(FrameUtils.isTypeFlag16(null));
    }

    @Test
    public void everyOperationWalksItsChainAndRefusesSkippedSteps() throws StateException {
        final TransactionManager tm = TransactionManager.getInstance();
        // connecting and then connected is the only start from which walk accepts a chain.
        tm.onConnecting();
        assertTrue(tm.isConnecting());
        tm.onConnected();
        assertTrue(tm.isConnected());

        // Clearing has eight steps, and each one must leave the manager in the state listed at the
        // same position.
        walk(tm, new Step[]{tm::startClearing, tm::clearingStep2, tm::clearingStep3, tm::clearingStep4,
                tm::clearingStep5, tm::clearingStep6, tm::clearingStep7, tm::clearingStep8},
                tm.drainWait, tm.drainStart, tm.drainAbort, tm.drainClose, tm.drainResume, tm.drainPause,
                tm.drainFlush, tm.drainCheck);
        assertTrue(tm.isClearing());
        // The reset returns to connected, which the next walk asserts before it starts.
        tm.resetToConnected();

        walk(tm, new Step[]{tm::startDeepClearing, tm::deepClearingStep2, tm::deepClearingStep3, tm::deepClearingStep4,
                tm::deepClearingStep5, tm::deepClearingStep6},
                tm.secondaryMenuItem, tm.primaryMenuItem, tm.quaternaryMenuItem, tm.tertiaryMenuItem,
                tm.senaryMenuItem, tm.quinaryMenuItem);
        assertTrue(tm.isDeepClearing());
        tm.resetToConnected();

        walk(tm, new Step[]{tm::startBucketing, tm::bucketingStep2, tm::bucketingStep3, tm::bucketingStep4,
                tm::bucketingStep5, tm::bucketingStep6, tm::bucketingStep7, tm::bucketingStep8},
                tm.cleanupFlush, tm.cleanupReset, tm.cleanupTrim, tm.cleanupSweep, tm.cleanupFinish,
                tm.cleanupArchive, tm.cleanupPurge, tm.cleanupIdle);
        assertTrue(tm.isRinseOrBucket());
        tm.resetToConnected();

        walk(tm, new Step[]{tm::startDraining, tm::drainingStep2, tm::drainingStep3, tm::drainingStep4},
                tm.secondaryPanelItem, tm.primaryPanelItem, tm.quaternaryPanelItem, tm.tertiaryPanelItem);
        assertTrue(tm.isDraining());
        tm.resetToConnected();

        // Brewing starts when dispatchData is given null, not through a start method, and its last
        // state reports isRinsing.
        walk(tm, new Step[]{() -> tm.dispatchData(null), tm::brewingStep2, tm::brewingStep3, tm::brewingStep4,
                tm::brewingStep5, tm::brewingStep6, tm::brewingStep7, tm::brewingStep8, tm::brewingStep9,
                tm::brewingStep10, tm::brewingStep11, tm::brewingStep12},
                tm.selectState, tm.searchState, tm.forwardState, tm.longPressState, tm.openState,
                tm.sharingState, tm.printState, tm.scrollState, tm.resetState, tm.refreshState,
                tm.cancelState, tm.backConfirmState);
        assertTrue(tm.isRinsing());

        // A disconnect from the middle of a chain leaves the manager idle or connecting.
        tm.onDisconnected();
        assertTrue(tm.isIdleOrConnecting());
    }

    /**
     * For each step i it runs the step and checks states[i], then runs it again and checks that
     * the state has not moved; for example, with eight steps it checks states[0] through states[7]
     * in that order.
     */
    private static void walk(TransactionManager tm, Step[] steps, BaseState... states) throws StateException {
        assertTrue(tm.isConnected());
        for (int i = 0; i < steps.length; i++) {
            // Skipping is tried only for i from 1 to length-2, because step 0 must start from
            // connected and the last step has nothing after it; with eight steps, steps 2 to 7 are
            // each tried too early once.
            if (i > 0 && i + 1 < steps.length) {
                try {
                    steps[i + 1].run(); // a step that skips ahead is refused, the state stays
                    fail("step " + (i + 1) + " ran before step " + i);
                } catch (StateException expected) {
                    // The refused skip must leave the state that step i-1 set.
                    assertSame(states[i - 1], tm.getState());
                }
            }
            steps[i].run();
            assertSame("step " + i, states[i], tm.getState());
            steps[i].run(); // the event that led in is ignored
            assertSame(states[i], tm.getState());
        }
    }
}
