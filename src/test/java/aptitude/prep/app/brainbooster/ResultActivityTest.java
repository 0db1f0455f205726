/*
 * Opens ResultActivity with a score or time extra, a mode and timer_mode, and checks the best
 * result kept in MYPREF. Scores are stored under best_{mode} and times under best_time{mode}. The
 * tests also check the texts shown, where Play again leads and the picture the challenge shares.
 * Each call to result builds a new activity over the same preferences, so earlier results in the
 * same test count.
 */
package aptitude.prep.app.brainbooster;

import static aptitude.prep.app.PracticeJobsTest.showsWord;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import aptitude.prep.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/** The result screen: best result per mode, play again and the challenge picture. */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("MYPREF", Context.MODE_PRIVATE);

    @Test
    public void highestScoreIsBestAndPlayAgainReopensPlayGame() {
        // With 12 and then 7 in Reverse the higher score is kept: best stays 12 and the screen
        // shows Best 12 with Score 7.
        result("_score", 12, "Reverse", false);
        ResultActivity worse = result("_score", 7, "Reverse", false);
        assertEquals(12, prefs.getInt("best_Reverse", -1));
        assertEquals("Best: 12", text(worse, R.id.tvBest));
        assertEquals("Score: 7", text(worse, R.id.tvScore));
        assertTrue(showsWord(worse, "Sound"));
        // Forward has no stored best, so results are kept apart by mode.
        assertEquals(0, prefs.getInt("best_Forward", 0));

        Intent again = playAgain(worse);
        assertEquals(PlayGame.class.getName(), again.getComponent().getClassName());
        assertEquals("Reverse", again.getStringExtra("mode"));
    }

    @Test
    public void lowestTimeIsBestAndPlayAgainReopensUnlimitedTime() {
        // With times 40 and then 55 the lower time stays best; 31 then replaces it.
        result("_time", 40, "Forward", true);
        result("_time", 55, "Forward", true);
        assertEquals(40, prefs.getInt("best_timeForward", -1));
        ResultActivity better = result("_time", 31, "Forward", true);
        assertEquals(31, prefs.getInt("best_timeForward", -1));
        assertEquals("Best: 31", text(better, R.id.tvBest));

        Intent again = playAgain(better);
        assertEquals(UnlimitedTime.class.getName(), again.getComponent().getClassName());
        assertEquals("Forward", again.getStringExtra("mode"));
        // Play again keeps timer_mode set, as UnlimitedTime games are timed.
        assertTrue(again.getBooleanExtra("timer_mode", false));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void challengeSharesAPictureOfTheScreen() throws Exception {
        ResultActivity activity = result("_score", 5, "Forward", false);
        View screen = activity.getWindow().getDecorView();
        // Lays out the window at 480 by 800 so it has a size when the challenge click draws it
        // into a picture.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        activity.findViewById(R.id.challenge).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The EXTRA_STREAM uri's path is opened directly as a file, so the test expects the
        // picture to be shared by file path.
        File picture = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(picture)) {
            assertEquals(8, in.read(head));
        }
        // The first eight bytes must equal the PNG file signature, which shows a PNG was written.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, head);
    }

    /**
     * The value goes under the given key, _score or _time, next to the mode and timer_mode extras.
     */
    private static ResultActivity result(String key, int value, String mode, boolean timerMode) {
        Intent intent = new Intent().putExtra(key, value).putExtra("mode", mode).putExtra("timer_mode", timerMode);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent playAgain(ResultActivity activity) {
        ArrayList<View> buttons = new ArrayList<>();
        // Finds the button by its visible text Play again and clicks the first match.
        activity.getWindow().getDecorView().findViewsWithText(buttons, "Play again", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        // Play again must finish the result screen as well as start the game.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }
}
