/*
 * Robolectric tests of the preset formulas: the Formula tab's three pages, a style's detail screen
 * and its folding panels, and brewing a preset from the detail screen through the machine's
 * replies to the end. Each test starts on a set-up HomeActivity. openDetail moves to a detail
 * screen, and its result is handed back to Home by hand. brewingReply builds machine replies with
 * their checksum, and the text-based click finds views by what a person reads on screen.
 */
package com.lorrevan.www;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.Lifecycle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.catflo.www.R;
import com.lorrevan.www.activities.DevicesActivity;
import com.lorrevan.www.activities.FormulaDetailActivity;
import com.lorrevan.www.activities.HomeActivity;
import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.frame.FrameCommands;
import com.lorrevan.www.fragments.home.BrewageFragment;
import com.lorrevan.www.fragments.home.BrewingFragment;
import com.lorrevan.www.fragments.home.FormulaFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

// A tall screen, so a style page lays out all its rows.
@Config(qualifiers = "h1200dp")
public class FormulaTest extends AppTestBase {
    /**
     * Kept to drive Home's lifecycle: pause for the detail screen, resume after its result, then
     * stop and destroy at the end.
     */
    private ActivityController<HomeActivity> homeCtl;
    private HomeActivity home;
    /**
     * The request that openDetail saw, reused to hand the detail screen's result back to Home.
     */
    private IntentForResult detailRequest;

    @Before
    public void openHome() {
        homeCtl = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeCtl.get();
    }

    @After
    public void closeHome() {
        // openDetail leaves Home paused, and a test may resume it again. Pausing only from RESUMED
        // keeps stop valid in both cases.
        if (home.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            homeCtl.pause();
        }
        homeCtl.stop().destroy(); // stops the brewing screen's query timer
    }

    @Test
    public void formulaTabListsTheElevenStylesByNameAndPictureOnEachPage() {
        // The tab is found by its visible text, not its position.
        click(home.findViewById(R.id.bottom_navigation_bar), s(R.string.formula));
        FormulaFragment formulas = (FormulaFragment) current(home, R.id.container);
        View tabs = home.findViewById(R.id.formulaTab);
        List<String> titles = asList(s(R.string.all_formulas), s(R.string.newest_formulas), s(R.string.hottest_formulas));
        // Only the three tab titles show under the tab strip, in this order.
        assertEquals(titles, texts(tabs));

        // Maps each of the eleven seeded style names to its picture resource.
        Map<String, Integer> seeded = new HashMap<>();
        int[][] nameAndPicture = {{R.string.ipa, R.drawable.ipa}, {R.string.america_ale, R.drawable.apa},
                {R.string.red_ale, R.drawable.ra}, {R.string.chocolate, R.drawable.cs}, {R.string.black, R.drawable.gs},
                {R.string.german_wheat, R.drawable.gw}, {R.string.england_ale, R.drawable.epa},
                {R.string.belgium_wheat, R.drawable.bw}, {R.string.india_pale, R.drawable.ipw},
                {R.string.classic_alt, R.drawable.ca}, {R.string.american_west_coast_ipa, R.drawable.awc}};
        for (int[] row : nameAndPicture) {
            seeded.put(s(row[0]), row[1]);
        }
        // Every page holds the same eleven styles, and comparing maps ignores their row order.
        for (int page = 0; page < 3; page++) {
            click(tabs, titles.get(page));
            RecyclerView list = page(formulas, page);
            // The adapter count alone would pass with rows off screen; the tall screen lets
            // getChildCount see all eleven rows too.
            assertEquals(11, list.getAdapter().getItemCount());
            Map<String, Integer> shown = new HashMap<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                ImageView thumb = row.findViewById(R.id.thumb);
                shown.put(((TextView) row.findViewById(R.id.nameTv)).getText().toString(),
                        shadowOf(thumb.getDrawable()).getCreatedFromResId());
            }
            // Two rows with the same name would collapse into one map entry and fail this check,
            // so the eleven names must also be distinct.
            assertEquals("page " + page, seeded, shown);
        }
    }

    @Test
    public void tappingAStyleShowsItsDetailWhosePanelsFoldAndUnfold() {
        FormulaDetailActivity detail = openDetail(s(R.string.red_ale)); // style index 2
        assertEquals(s(R.string.red_ale), ((TextView) detail.findViewById(R.id.typeTv)).getText().toString());
        assertEquals(R.drawable.ra, shadowOf(((ImageView) detail.findViewById(R.id.thumb)).getDrawable()).getCreatedFromResId());
        // Visible texts in layout order, a label then a value for each row.
        assertEquals(asList(s(R.string.basic_malt), "1200", s(R.string.special_malt), "420"), texts(detail.findViewById(R.id.maltList)));
        assertEquals(asList(s(R.string.magnum) + ", " + s(R.string.cascade) + ", " + s(R.string.whirlfloc_tablets), "12"),
                texts(detail.findViewById(R.id.florList)));
        assertEquals(asList(s(R.string.us_05), "12"), texts(detail.findViewById(R.id.yeastList)));
        assertEquals(asList(detail.getString(R.string.brew_spec, 125), detail.getString(R.string.femente_spec, 20, 5, 7)),
                texts(detail.findViewById(R.id.techList)));
        assertEquals(asList(s(R.string.abv), "3.8%", s(R.string.og), "1.044", s(R.string.fg), "1.009", s(R.string.ibu), "30"),
                texts(detail.findViewById(R.id.specList)));

        // The views that each panel click hides or shows together.
        int[] folding = {R.id.maltTitle, R.id.maltSubRightTitle, R.id.maltList, R.id.florTitle, R.id.florList,
                R.id.yeastTitle, R.id.yeastList, R.id.techList, R.id.specList};
        // The first round folds all three panels and the second unfolds them, because each click
        // toggles.
        for (int visibility : new int[] {View.GONE, View.VISIBLE}) {
            for (int panel : new int[] {R.id.materialPanel, R.id.techPanel, R.id.specPanel}) {
                click(detail.findViewById(panel));
            }
            for (int id : folding) {
                assertEquals(visibility, detail.findViewById(id).getVisibility());
            }
            // The arrow turns to -90 degrees when folded and back to 0 when unfolded.
            float arrow = visibility == View.GONE ? -90f : 0f;
            assertEquals(arrow, detail.findViewById(R.id.materialIv).getRotation(), 0f);
            assertEquals(arrow, detail.findViewById(R.id.techIv).getRotation(), 0f);
            assertEquals(arrow, detail.findViewById(R.id.specIv).getRotation(), 0f);
        }
    }

    @Test
    public void brewingAPresetSendsItsFrameFollowsTheRepliesAndConfirmsTheEnd() {
        // Connected before the detail screen opens, so start is allowed.
        connectBrewer();
        FormulaDetailActivity detail = openDetail(s(R.string.red_ale)); // position 8
        click(detail.findViewById(R.id.startBrewBtn));
        // Start closes the detail screen and leaves result code 3 for Home.
        assertTrue(detail.isFinishing());
        assertEquals(3, shadowOf(detail).getResultCode());
        // Home's handling of this result starts the brew, so the BrewingFragment check below
        // depends on it.
        shadowOf(home).receiveResult(detailRequest.intent, 3, shadowOf(detail).getResultIntent());
        // The result comes first, then the resume, which is the order Android uses when returning
        // to an activity.
        homeCtl.resume();

        assertTrue(current(home, R.id.container) instanceof BrewingFragment);
        // the history record names the style in the title
        assertEquals(home.getString(R.string.detailbrewing, s(R.string.red_ale)),
                ((TextView) home.findViewById(R.id.brewingTitleTv)).getText().toString());
        // Only the preset's frame is compared, because sentFrames drops the polling queries.
        assertEquals(asList(hex(FrameCommands.frame01_08)), sentFrames());

        TransactionManager tm = TransactionManager.getInstance();
        View info = home.findViewById(R.id.detailInfo);
        TextView opt = home.findViewById(R.id.optBtn);
        // Chain step 0 with 45 minutes in stage 1 gives the selecting state and the first cereal
        // bag.
        brewingReply(1, 0, 45, 1);
        assertTrue(tm.isSelecting());
        assertEquals(asList(s(R.string.cerealbag1), "45 minutes"), texts(info));
        // Step 3 in stage 6 gives the long-press state and the first hopping, STAGE_LABELS[5].
        brewingReply(1, 3, 1, 6);
        assertTrue(tm.isLongPress());
        assertEquals(asList(s(R.string.hopping1), "1 minute"), texts(info));

        // The first click pauses: frame10_00 goes out and the label switches to goon. The second
        // click resumes with frame20_00.
        click(opt);
        assertEquals(hex(FrameCommands.frame10_00), last(sentFrames()));
        assertEquals(s(R.string.goon), opt.getText().toString());
        click(opt);
        assertEquals(hex(FrameCommands.frame20_00), last(sentFrames()));
        assertEquals(s(R.string.pause), opt.getText().toString());
        brewingReply(0x10, 3, 1, 6); // still paused: the label follows the machine
        assertEquals(s(R.string.goon), opt.getText().toString());

        // Step 15 puts the manager into rinsing and raises the done dialog.
        brewingReply(1, 15, 0, 9);
        assertTrue(tm.isRinsing());
        DialogFragment done = dialog(home, "ActionDoneTipDialog");
        assertTrue(texts(done.getView()).contains(s(R.string.brew_done)));
        // doneBtn sends frame40_00 and takes Home back to the Brewage tab.
        click(done.getView().findViewById(R.id.doneBtn));
        assertEquals(hex(FrameCommands.frame40_00), last(sentFrames()));
        assertTrue(current(home, R.id.container) instanceof BrewageFragment);
    }

    @Test
    public void startBrewNeedsAnIdleConnectedMachine() {
        // No brewer is connected at this point.
        FormulaDetailActivity detail = openDetail(s(R.string.ipa));
        click(detail.findViewById(R.id.startBrewBtn));
        // The detail screen stays open, and a tip asks for a connection.
        assertFalse(detail.isFinishing());
        DialogFragment tip = dialog(detail, "ActionTodoTipDialog");
        assertTrue(texts(tip.getView()).contains(s(R.string.device_unconnected_tip)));
        click(tip.getView().findViewById(R.id.rightBtn));
        // The tip's confirm opens the device list.
        assertEquals(DevicesActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Now connected, but the next reply reports a brew in progress.
        connectBrewer();
        brewingReply(1, 0, 45, 1); // the machine is busy brewing
        click(detail.findViewById(R.id.startBrewBtn));
        assertFalse(detail.isFinishing());
        // A toast refuses and names the brewage operation, and no result is set for Home.
        assertEquals(detail.getString(R.string.opt_forbidden, s(R.string.brewage)), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getResultIntent());
    }

    /** Home's Formula tab, a tap on the style's row, then the screen Home asked for. */
    private FormulaDetailActivity openDetail(String style) {
        // Opens the Formula tab through the bar's text, then taps the style's row on page 0.
        click(home.findViewById(R.id.bottom_navigation_bar), s(R.string.formula));
        click(page((FormulaFragment) current(home, R.id.container), 0), style);
        // The detail screen is started for a result with request code 3.
        detailRequest = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(detailRequest);
        assertEquals(3, detailRequest.requestCode);
        homeCtl.pause(); // the detail screen covers Home
        return Robolectric.buildActivity(FormulaDetailActivity.class, detailRequest.intent).setup().get();
    }

    private RecyclerView page(FormulaFragment formulas, int page) {
        idle();
        // Finds the page by a tag of the form android:switcher:<pager id>:<position>. A page that
        // has not been created yet gives null, and f.getView then fails.
        Fragment f = formulas.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.formulaVp + ":" + page);
        RecyclerView list = f.getView().findViewById(R.id.formula_list);
        idle(); // the list arrives from the AsyncTask, then lays out
        return list;
    }

    /** A brewing reply: type, chain step, minutes left, running stage. */
    private void brewingReply(int type, int step, int minutes, int slot) {
        // Byte 10 starts at 0 and becomes the checksum. Minutes go high byte first, so 300 gives
        // 0x01, 0x2C.
        int[] f = {0x55, 0xAA, 0x0A, type, 0x08, step, minutes >> 8, minutes & 0xFF, 0x08, slot, 0, 0x0D, 0x0A};
        // The sum covers bytes 2 to 9. For (1, 0, 45, 1) it is 10+1+8+0+0+45+8+1 = 73, which is
        // byte 0x49.
        for (int i = 2; i < 10; i++) {
            f[10] += f[i];
        }
        // Keeps only the low byte, so a sum of 0x104 gives 0x04.
        f[10] &= 0xFF;
        reply(f);
    }

    private String s(int id) {
        return app.getString(id);
    }

    private static String last(List<String> frames) {
        // Fails with an index error on an empty list.
        return frames.get(frames.size() - 1);
    }

    private static void click(View v) {
        v.performClick();
        idle(); // lets ButterKnife's debounce accept the next click
    }

    /** Clicks the view a person taps to hit the text shown under root. */
    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        // Climbs from the matched text view to its nearest clickable ancestor, such as the row or
        // tab item that holds it.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private static View find(View v, String text) {
        // contentEquals compares characters, so styled text matches a plain String. The first
        // match in depth-first order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
