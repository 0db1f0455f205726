/*
 * Robolectric tests that build the real activities and chain them the way the app does. practice()
 * runs QuestionLoader and starts PracticeActivity. solution() takes the intent a screen started
 * for result, keeps it in asked and builds SolutionActivity from it. leave() taps a
 * SolutionActivity button, hands its result code and intent back to the caller, and builds
 * whatever the caller starts next. Assertions check screen text, the extras in asked, toasts and
 * the SQLite rows.
 */
package aptitude.prep.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Practice, solution, jump and bookmark screens driven as the app joins them: QuestionLoader and
 * PracticeActivity as PrincipalActivity's Practice tab starts them, and each SolutionActivity run
 * for real with its own result handed back to the screen that started it.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest {

    /**
     * Leading words of questions in the bundled data; shows, assertSolutionOf and assertRow
     * compare by prefix because the full texts are longer.
     */
    static final String AGES1 = "The sum of the present ages of a mother", AGES2 = "The ratio of the present ages",
            AGES3 = "Ten years ago, a father", TRAINS2 = "A train 200 m long";
    /**
     * The activities and these checks use the same application, so databases and MYPREF opened
     * through it are the ones the screens use.
     */
    final Context app = RuntimeEnvironment.getApplication();
    /** The intent of the last SolutionActivity started through solution(). */
    Intent asked;

    @Test
    public void practiceShowsOneQuestionAtATime() {
        PracticeActivity p = practice("Ages");
        shows(p, 1, AGES1);
        // The <br> separators of the options HTML come out as newlines.
        assertTrue(text(p, R.id.tvOptions).startsWith("(a) 35 years\n(b) 38 years\n(c) 40 years\n(d) 42 years\n(e) 45 years"));
        assertFalse(p.findViewById(R.id.previous).isEnabled());
        p.findViewById(R.id.next).performClick();
        shows(p, 2, AGES2);
        p.findViewById(R.id.next).performClick();
        shows(p, 3, AGES3);
        assertFalse(p.findViewById(R.id.next).isEnabled());
        p.findViewById(R.id.previous).performClick();
        shows(p, 2, AGES2);
        assertTrue(p.findViewById(R.id.previous).isEnabled() && p.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void solutionMovesPracticeAndBookmarksOnce() {
        PracticeActivity p = practice("Ages");
        SolutionActivity s = solution(p, R.id.solution);
        assertSolutionOf(s, 1, AGES1);
        // Three extras are joined into one string so a single assertion checks them all.
        assertEquals("practice Ages 3", asked.getStringExtra("whocalled") + " " + asked.getStringExtra("topic")
                + " " + asked.getIntExtra("total_ques", 0));
        assertTrue(text(s, R.id.tvSol).startsWith("Answer: (c) 40 years"));
        assertFalse(s.findViewById(R.id.previousSol).isEnabled());
        // Each word must be a visible view whose whole text equals it.
        for (String word : new String[]{"Previous", "Bookmark", "Next"}) assertTrue(word, showsWord(s, word));

        // After Next, both the practice screen and the newly opened solution are on question 2.
        s = leave(s, R.id.nextSol, p);
        shows(p, 2, AGES2);
        assertSolutionOf(s, 2, AGES2);
        assertTrue(s.findViewById(R.id.previousSol).isEnabled() && s.findViewById(R.id.nextSol).isEnabled());
        s = leave(s, R.id.nextSol, p);
        assertSolutionOf(s, 3, AGES3);
        assertFalse(s.findViewById(R.id.nextSol).isEnabled());
        s = leave(s, R.id.previousSol, p);
        shows(p, 2, AGES2);
        assertSolutionOf(s, 2, AGES2);

        assertEquals("Bookmark added!", tap(s, R.id.bookmarkSol));
        // A second tap on the same question adds no row, as the count of 1 below confirms.
        assertEquals("Bookmark exist", tap(s, R.id.bookmarkSol));
        try (Cursor c = bookmarks().rawQuery("select * from Bookmarks", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // The ten columns of QuestionLoader's Bookmarks table.
            assertEquals(10, c.getColumnCount());
            assertTrue(c.getString(0).startsWith(AGES2));
            // Columns 1 to 5 hold options a to e as stored and are compared as one joined string.
            assertEquals("6:5|7:6|8:7|9:8|7:5", c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3)
                    + "|" + c.getString(4) + "|" + c.getString(5));
            // The stored solution is exactly the solution extra, so the answer header built by
            // PracticeActivity is kept too.
            assertEquals(asked.getStringExtra("solution"), c.getString(6));
            assertEquals("b 2 Ages", c.getString(7) + " " + c.getInt(8) + " " + c.getString(9));
        }

        // The study menu item opens StudyActivity for the same topic.
        shadowOf(s).clickMenuItem(R.id.studySol);
        Intent study = shadowOf(s).getNextStartedActivity();
        assertEquals(StudyActivity.class.getName(), study.getComponent().getClassName());
        assertEquals("Ages", study.getStringExtra("topic"));

        // Clears earlier starts so the null check below sees only what leaving causes.
        shadowOf(p).clearNextStartedActivities();
        leave(s, 0, p); // Up: RESULT_CANCELED leaves practice where it is and opens nothing
        shows(p, 2, AGES2);
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void jumpShowsTheTappedQuestion() {
        PracticeActivity p = practice("Ages");
        // Ages has three questions, so the grid has cells 1 to 3.
        Dialog d = jump(p);
        List<TextView> cells = cells(d);
        assertEquals(3, cells.size());
        for (int i = 0; i < 3; i++) assertEquals("" + (i + 1), cells.get(i).getText().toString());
        cells.get(2).performClick();
        // Runs the main-looper work queued by the tap, such as the dismiss listener, before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        shows(p, 3, AGES3);
        assertFalse(p.findViewById(R.id.next).isEnabled());

        // A dialog closed without a tap must not repeat the earlier jump.
        p.findViewById(R.id.previous).performClick();
        // A cancel dismisses without a tap; the listener must leave the question at index 1.
        jump(p).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        shows(p, 2, AGES2);
    }

    @Test
    public void bookmarksListOpenRemoveAndBookmarkAgain() {
        PrincipalActivity main = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
        // With the Bookmarks table empty, the menu shows a toast and starts nothing.
        shadowOf(main).clickMenuItem(R.id.bookMain);
        assertEquals("No bookmarks yet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        assertEquals("Bookmark added!", tap(solution(practice("Ages"), R.id.solution), R.id.bookmarkSol));
        PracticeActivity trains = practice("Trains");
        // Moves to Trains' second question, which is the row with id 2 checked later.
        trains.findViewById(R.id.next).performClick();
        assertEquals("Bookmark added!", tap(solution(trains, R.id.solution), R.id.bookmarkSol));

        Bookmark_Activity b = bookmarkList(main);
        ListView list = b.findViewById(R.id.bookmarkList);
        assertEquals(2, list.getAdapter().getCount());
        // Rows come in insert order, so the Ages bookmark is first.
        assertRow(list, 0, AGES1, "Ages");
        assertRow(list, 1, TRAINS2, "Trains");

        // The item click runs openSolution(0); solution(b, 0) then picks up the started intent
        // without tapping a button.
        shadowOf(list).performItemClick(0);
        SolutionActivity s = solution(b, 0);
        assertEquals("bookmark", asked.getStringExtra("whocalled"));
        assertFalse(asked.getBooleanExtra("is_removed", true));
        assertEquals(1, asked.getIntExtra("cn_ques", 0));
        // The total counts both bookmarks.
        assertEquals(2, asked.getIntExtra("total_ques", 0));
        assertTrue(text(s, R.id.tvQues).startsWith(AGES1));
        assertFalse(s.findViewById(R.id.previousSol).isEnabled());
        s = leave(s, R.id.nextSol, b); // RESULT_OK, take=false: the next bookmark's solution
        assertSolutionOf(s, 2, TRAINS2);
        assertFalse(s.findViewById(R.id.nextSol).isEnabled());

        // Removing only sets MYPREF "remove"; the delete waits until the result reaches the list
        // screen.
        assertEquals("Bookmark removed", tap(s, R.id.bookmarkSol));
        assertTrue(app.getSharedPreferences("MYPREF", 0).getBoolean("remove", false));
        // Up gives RESULT_CANCELED, so Bookmark_Activity deletes the row, clears the topic flag
        // and reloads.
        leave(s, 0, b);
        assertEquals(1, list.getAdapter().getCount());
        assertRow(list, 0, AGES1, "Ages");
        assertEquals(1, DatabaseUtils.queryNumEntries(bookmarks(), "Bookmarks"));
        assertEquals("false", DatabaseUtils.stringForQuery(app.openOrCreateDatabase("Trains", 0, null),
                "select bookmark from Trains where id = 2", null));

        // The Trains practice screen is still on question 2, and with its flag cleared the
        // question can be bookmarked again.
        assertEquals("Bookmark added!", tap(solution(trains, R.id.solution), R.id.bookmarkSol));
    }

    @Test
    public void removingThenMovingOnRemovesTheRightBookmark() {
        PracticeActivity p = practice("Ages");
        tap(solution(p, R.id.solution), R.id.bookmarkSol);
        p.findViewById(R.id.next).performClick();
        tap(solution(p, R.id.solution), R.id.bookmarkSol);
        Bookmark_Activity b = bookmarkList(Robolectric.buildActivity(PrincipalActivity.class).setup().get());
        ListView list = b.findViewById(R.id.bookmarkList);

        shadowOf(list).performItemClick(0);
        SolutionActivity s = solution(b, 0);
        tap(s, R.id.bookmarkSol);
        s = leave(s, R.id.nextSol, b);
        assertSolutionOf(s, 2, AGES2);
        assertFalse(asked.getBooleanExtra("is_removed", true));
        s = leave(s, R.id.previousSol, b);
        assertSolutionOf(s, 1, AGES1);
        assertTrue(asked.getBooleanExtra("is_removed", false));
        assertEquals("Bookmark removed", tap(s, R.id.bookmarkSol));
        // The flag stays false after this tap, so the final Up deletes nothing more and only the
        // second bookmark remains.
        assertFalse(app.getSharedPreferences("MYPREF", 0).getBoolean("remove", true));
        leave(s, 0, b);
        assertEquals(1, list.getAdapter().getCount());
        assertRow(list, 0, AGES2, "Ages");
    }

    @Test
    public void secondLoadKeepsQuestionsAndBookmarkFlags() {
        PracticeActivity p = practice("Ages");
        assertEquals("Bookmark added!", tap(solution(p, R.id.solution), R.id.bookmarkSol));
        p = practice("Ages"); // the topic is opened again: QuestionLoader runs on a filled table
        shows(p, 1, AGES1);
        assertEquals("Bookmark exist", tap(solution(p, R.id.solution), R.id.bookmarkSol));
        assertEquals(1, DatabaseUtils.queryNumEntries(bookmarks(), "Bookmarks"));
    }

    @Test
    public void everyListedTopicLoadsThreeSaneQuestions() {
        PrincipalActivity main = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
        ListView topics = main.findViewById(R.id.listView);
        assertEquals(20, topics.getAdapter().getCount());
        for (int i = 0; i < topics.getAdapter().getCount(); i++) {
            String topic = (String) topics.getAdapter().getItem(i);
            new QuestionLoader(topic, main);
            Set<String> questions = new HashSet<>();
            try (Cursor c = main.openOrCreateDatabase(topic, 0, null).rawQuery("select * from " + topic, null)) {
                assertTrue(topic, c.getCount() >= 3);
                while (c.moveToNext()) {
                    assertTrue(topic, questions.add(c.getString(1)));
                    for (int col = 1; col <= 7; col++) assertFalse(topic + " " + col, c.getString(col).trim().isEmpty());
                    assertTrue(topic, c.getString(8).matches("[a-e]"));
                    assertEquals("false", c.getString(9));
                }
            }
        }
    }

    PracticeActivity practice(String topic) {
        // "initialize" runs first so the Bookmarks table exists before any solution or bookmark
        // screen uses it.
        new QuestionLoader("initialize", app);
        new QuestionLoader(topic, app);
        Intent intent = new Intent(app, PracticeActivity.class).putExtra("topic", topic);
        return Robolectric.buildActivity(PracticeActivity.class, intent).setup().get();
    }

    /** Taps button (0: none) on the caller and runs the SolutionActivity it starts. */
    SolutionActivity solution(Activity caller, int button) {
        if (button != 0) caller.findViewById(button).performClick();
        // asked is kept so leave can hand the same intent to receiveResult.
        asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(SolutionActivity.class.getName(), asked.getComponent().getClassName());
        return Robolectric.buildActivity(SolutionActivity.class, asked).setup().get();
    }

    /** Taps button (0: toolbar Up) on s, hands its result to caller, runs what caller starts next. */
    SolutionActivity leave(SolutionActivity s, int button, Activity caller) {
        if (button == 0) shadowOf(s).clickMenuItem(android.R.id.home);
        else s.findViewById(button).performClick();
        // The tapped button must have ended the solution screen.
        assertTrue(s.isFinishing());
        // Delivers the result to the caller's onActivityResult as if the solution screen had
        // returned.
        shadowOf(caller).receiveResult(asked, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        // Up opens nothing new, so no solution is fetched.
        return button == 0 ? null : solution(caller, 0);
    }

    Bookmark_Activity bookmarkList(PrincipalActivity main) {
        // With bookmarks present, the menu item starts the bookmark list.
        shadowOf(main).clickMenuItem(R.id.bookMain);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Bookmark_Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Bookmark_Activity.class, intent).setup().get();
    }

    Dialog jump(PracticeActivity p) {
        p.findViewById(R.id.jump).performClick();
        // The latest dialog is the JumpDialog the jump button just showed.
        return ShadowDialog.getLatestDialog();
    }

    static List<TextView> cells(Dialog d) {
        // Collects cells row by row, so index i holds the cell labelled i + 1.
        List<TextView> cells = new ArrayList<>();
        TableLayout table = d.findViewById(R.id.tl1);
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) cells.add((TextView) row.getChildAt(c));
        }
        return cells;
    }

    void shows(PracticeActivity p, int n, String question) {
        // Every topic used here has three questions.
        assertEquals("Question " + n + " of 3", text(p, R.id.tvNumber));
        assertTrue(text(p, R.id.tvQuestion).startsWith(question));
    }

    void assertSolutionOf(SolutionActivity s, int n, String question) {
        assertEquals(n, asked.getIntExtra("cn_ques", 0));
        assertTrue(asked.getStringExtra("question").startsWith(question));
        assertTrue(text(s, R.id.tvQues).startsWith(question));
    }

    static void assertRow(ListView list, int position, String question, String topic) {
        // getView builds the row afresh from the adapter's data.
        View item = list.getAdapter().getView(position, null, list);
        assertTrue(((TextView) item.findViewById(android.R.id.text1)).getText().toString().startsWith(question));
        assertEquals(topic, ((TextView) item.findViewById(android.R.id.text2)).getText().toString());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether a view whose text is this word is on screen. */
    public static boolean showsWord(Activity a, String word) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any text containing the word, ignoring case, so the loop
        // requires an exact match.
        a.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown() && ((TextView) v).getText().toString().equals(word)) return true;
        return false;
    }

    static String tap(Activity a, int id) {
        // Returns the latest toast, which could come from an earlier tap if this one shows none.
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    SQLiteDatabase bookmarks() {
        return app.openOrCreateDatabase("Bookmarks", 0, null);
    }
}
