/*
 * Tests the main screen's tabs, topic taps, settings conversion and store link. Each test gets a
 * fresh PrincipalActivity from the field initializers, since JUnit makes a new instance per test.
 * showPage makes a pager page current and returns its ListView, and tap clicks a row and returns
 * the intent it started. applyOnRestart writes the Settings choices, runs the activity through
 * stop and restart, and reads back the MYPREF ints it produced.
 */
package aptitude.prep.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrincipalActivityTest {

    /**
     * setup takes the activity through create, start and resume before any test runs.
     */
    private final ActivityController<PrincipalActivity> controller =
            Robolectric.buildActivity(PrincipalActivity.class).setup();
    private final PrincipalActivity activity = controller.get();

    /**
     * Both tabs list the topics in this order; index 1 is Average and index 2 is Percentage in the
     * taps below.
     */
    private static final int[] TOPICS = {R.string.ages, R.string.average, R.string.percentage,
            R.string.area_volume, R.string.simple_interest, R.string.compound_interest,
            R.string.boats_streams, R.string.time_distance, R.string.trains, R.string.time_work,
            R.string.sq_cb_root, R.string.hcf_lcm, R.string.surd_indices, R.string.profit_loss,
            R.string.mixtures, R.string.ratio_proportion, R.string.partnership,
            R.string.pipes_cistern, R.string.probability, R.string.permutation_combination};

    /** The list on page {@code page} of the pager, after making that page current and laying out. */
    private ListView showPage(int page) {
        // viewPager is a static field of PrincipalActivity; idling lets the pager lay out the page
        // before its child is read.
        PrincipalActivity.viewPager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) PrincipalActivity.viewPager.getChildAt(page);
    }

    /** Taps the row at {@code position} and returns the started intent. */
    private Intent tap(ListView list, int position) {
        // The adapter position is turned into a child index by subtracting the first visible
        // position, and it is passed as the id too.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bothTabsListTheTwentyTopics() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Study", tabs.getTabAt(0).getText());
        assertEquals("Practice", tabs.getTabAt(1).getText());
        List<String> expected = new ArrayList<>();
        for (int id : TOPICS) expected.add(activity.getString(id));
        for (int page = 0; page < 2; page++) {
            ListView list = showPage(page);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) shown.add((String) list.getAdapter().getItem(i));
            assertEquals(expected, shown);
        }
    }

    @Test
    public void studyTabTapStartsStudyActivity() {
        Intent started = tap(showPage(0), 2);
        assertEquals(StudyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Percentage", started.getStringExtra("topic"));
    }

    @Test
    public void practiceTabTapLoadsQuestionsAndStartsPracticeActivity() {
        // A Practice tap runs QuestionLoader before starting the activity, so the Average table
        // already holds its three rows.
        Intent started = tap(showPage(1), 1);
        assertEquals(PracticeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Average", started.getStringExtra("topic"));
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Average", 0, null);
        try (Cursor c = db.rawQuery("select count(*) from Average", null)) {
            c.moveToFirst();
            assertEquals(3, c.getInt(0));
        } finally {
            // Closed in finally so a failed assertion does not leave the database open.
            db.close();
        }
    }

    /** Stores the choices as Settings would, restarts the activity and returns MYPREF size, style, appearance. */
    private String applyOnRestart(String size, String style, String appearance) {
        // commit writes synchronously, so the values are stored before the restart reads them.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("size", size)
                .putString("style", style).putString("appearance", appearance).commit();
        // Drives the restart path, during which PrincipalActivity converts the text choices.
        controller.pause().stop().restart().start().resume();
        SharedPreferences my = activity.getSharedPreferences("MYPREF", 0);
        // A default of -1 would show that a key was never written.
        return my.getInt("size", -1) + " " + my.getInt("style", -1) + " " + my.getInt("appearance", -1);
    }

    @Test
    public void restartTurnsSettingsIntoMyprefInts() {
        // Sizes map to ints such as Small to 16, Large to 23 and Normal to 20; styles Normal,
        // Italic and Bold become 1, 2 and 3, and appearances Sans, Serif and Monospace become 1, 2
        // and 3.
        assertEquals("16 1 1", applyOnRestart("Small", "Normal", "Sans"));
        assertEquals("23 2 2", applyOnRestart("Large", "Italic", "Serif"));
        assertEquals("20 3 3", applyOnRestart("Normal", "Bold", "Monospace"));
        // Unrecognised size and style keep the stored ints; any other appearance is 3.
        assertEquals("20 3 3", applyOnRestart("Huge", "Fancy", "Sans Serif"));
    }

    @Test
    public void moreAppsOpensTheStorePage() {
        // Calls the menu handler directly with a fake item instead of opening the menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.moreApps));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://search?q=pub:Sample+Developer"), started.getData());
    }
}
