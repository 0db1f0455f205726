/*
 * Plays each brain-booster game by clicking its number cells and checks the scores, the end
 * messages and the intent that opens ResultActivity. start builds a game with an optional mode
 * extra. tap and tapWrong pick a cell by the text it shows, and find resolves the ids
 * tv{from}..tv{to} by name at run time. A test therefore only names a player's cell range: 1..60
 * on single boards, 1..30 and 31..60 for two players, and 1..15, 16..30 and 31..45 for the
 * four-player players used here. Idling the main looper advances the game clocks.
 */
package aptitude.prep.app.brainbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import aptitude.prep.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Predicate;

/** The four games, played by tapping their number cells (tv1..tv60). */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Test
    public void playGameScoresInOrderAndAWrongTapOffersAnotherChance() {
        PlayGame game = start(PlayGame.class, "Forward");
        // Taps 1, 2 and 3 in turn; three right taps give the score text 3.
        for (int n = 1; n <= 3; n++) tap(game, 1, 60, n);
        assertEquals("3", text(game, R.id.score));

        // Tapping any cell that shows a number other than 4 is a wrong tap, which opens the
        // Another chance dialog.
        tapWrong(game, 1, 60, 4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Another chance!", shadowOf(dialog).getTitle().toString());
        // Declining with the negative button and idling lets the game start ResultActivity with
        // the score of 3 it had reached.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("_score", -1));
        assertEquals("Forward", result.getStringExtra("mode"));
        // The default of true makes a missing extra fail the check instead of passing it.
        assertFalse(result.getBooleanExtra("timer_mode", true));
        assertTrue(game.isFinishing());
    }

    @Test
    public void playGameEndedInItsLastSecondOpensTheResultOnce() {
        PlayGame game = start(PlayGame.class, "Forward");
        // Leaves by Back after 59.5 s of play. The result must start once, and the next 2 s must
        // start nothing more and show no dialog while the clock would run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(59500));
        game.onBackPressed();
        assertEquals(ResultActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity removes the intent it returns, so null here means no second
        // start.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void twoPlayersFirstToThirtyWins() {
        TwoPlayers game = start(TwoPlayers.class, null);
        // Player one taps 1 to 30 on tv1..tv30, and reaching 30 wins.
        for (int n = 1; n <= 30; n++) tap(game, 1, 30, n);
        assertEquals("You won!", text(game, R.id.tvScore1));
        assertEquals("You lose!", text(game, R.id.tvScore2));
        // Both players' layouts are hidden at the end while their result texts stay shown.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.llplayer1).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.llplayer2).getVisibility());
        assertTrue(game.findViewById(R.id.tvScore1).isShown() && game.findViewById(R.id.tvScore2).isShown());
        // Two seconds after the win the game finishes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(game.isFinishing());
    }

    @Test
    public void twoPlayersWrongTapLoses() {
        TwoPlayers game = start(TwoPlayers.class, null);
        // Player two taps a number other than 1 on tv31..tv60; that wrong tap hands the win to
        // player one.
        tapWrong(game, 31, 60, 1);
        assertEquals("You won!", text(game, R.id.tvScore1));
        assertEquals("You lose!", text(game, R.id.tvScore2));
    }

    @Test
    public void fourPlayersFullRunWins() {
        FourPlayers game = start(FourPlayers.class, null);
        // Player two, on tv16..tv30, runs 1 to 15 and wins; the other three lose.
        for (int n = 1; n <= 15; n++) tap(game, 16, 30, n);
        assertEquals("You won", text(game, R.id.tvResult2));
        for (int id : new int[] {R.id.tvResult1, R.id.tvResult3, R.id.tvResult4}) {
            assertEquals("You lose", text(game, id));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(game.isFinishing());
    }

    @Test
    public void fourPlayersLastOneStandingWins() {
        FourPlayers game = start(FourPlayers.class, null);
        // A wrong tap puts a player out. After players one and two are out, player four is still
        // in play; player three's wrong tap then leaves player four alone as the winner.
        tapWrong(game, 1, 15, 1);
        tapWrong(game, 16, 30, 1);
        assertEquals("You lose", text(game, R.id.tvResult2));
        assertEquals(View.VISIBLE, game.findViewById(R.id.llplayer4).getVisibility());
        tapWrong(game, 31, 45, 1);
        assertEquals("You won", text(game, R.id.tvResult4));
        assertEquals("You lose", text(game, R.id.tvResult3));
    }

    @Test
    public void unlimitedTimeReverseSendsTheTimeTaken() {
        UnlimitedTime game = start(UnlimitedTime.class, "Reverse");
        // Three idle seconds pass before any tap, and clicks take no simulated time, so the
        // reported _time is 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Reverse mode is played from 60 down to 1.
        for (int n = 60; n >= 1; n--) tap(game, 1, 60, n);

        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("_time", -1));
        assertEquals("Reverse", result.getStringExtra("mode"));
        assertTrue(result.getBooleanExtra("timer_mode", false));
    }

    @Test
    public void unlimitedTimeStopsCountingWhenLeftByBack() {
        UnlimitedTime game = start(UnlimitedTime.class, "Forward");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After Back, three more seconds pass but the timer still shows 2, which shows the count
        // stopped.
        game.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("2", text(game, R.id.timer));
    }

    /**
     * The mode extra is added only when given, so the two- and four-player games get none.
     */
    private static <T extends Activity> T start(Class<T> game, String mode) {
        Intent intent = new Intent();
        if (mode != null) intent.putExtra("mode", mode);
        return Robolectric.buildActivity(game, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the cell among tv{from}..tv{to} that shows n. */
    private static void tap(Activity activity, int from, int to, int n) {
        // The number is compared as text, so 1 does not match a cell showing 10.
        find(activity, from, to, t -> t.equals("" + n)).performClick();
    }

    /** Taps a cell among tv{from}..tv{to} that still shows a number other than n. */
    private static void tapWrong(Activity activity, int from, int to, int n) {
        // Cells with empty text are skipped, so a cell that shows nothing is never chosen as the
        // wrong tap.
        find(activity, from, to, t -> !t.isEmpty() && !t.equals("" + n)).performClick();
    }

    private static TextView find(Activity activity, int from, int to, Predicate<String> shown) {
        for (int i = from; i <= to; i++) {
            // Resolving tv{i} by name lets a caller give a numeric range instead of R constants.
            TextView cell = activity.findViewById(
                    activity.getResources().getIdentifier("tv" + i, "id", activity.getPackageName()));
            if (shown.test(cell.getText().toString())) return cell;
        }
        // The range in the message shows which player's cells held no match.
        throw new AssertionError("no such cell in tv" + from + "..tv" + to);
    }
}
