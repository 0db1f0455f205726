/*
 * Tests MasterActivity's sound toggle and colour picker and the rows of ShowModes. The sound and
 * colour tests read their results from the MYPREF SharedPreferences under sounds, colorPref and
 * random. The mode test taps each RecyclerView row with synthetic touch events and checks the
 * intent it starts. openColours opens the colour dialog through its Colors button, and press
 * clicks a dialog button and drains the main looper.
 */
package aptitude.prep.app.brainbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static aptitude.prep.app.PracticeJobsTest.showsWord;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import aptitude.prep.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The brain booster menu (MasterActivity) and the list of modes (ShowModes). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Robolectric gives each test a fresh application and preferences, so values written here do
     * not carry into the next test.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("MYPREF", Context.MODE_PRIVATE);

    @Test
    public void soundIconTogglesTheSoundsSetting() {
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        ImageView icon = activity.findViewById(R.id.ivSound);
        // getCreatedFromResId reports the resource the drawable came from, so the icon is checked
        // by resource id, not by pixels.
        assertEquals(R.mipmap.ic_volume_up_white_36dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(showsWord(activity, "Sound"));

        icon.performClick();
        // Each read uses the opposite of the expected value as its default, so a missing key
        // fails.
        assertFalse(prefs.getBoolean("sounds", true));
        assertEquals(R.mipmap.ic_volume_off_white_36dp, shadowOf(icon.getDrawable()).getCreatedFromResId());

        icon.performClick();
        assertTrue(prefs.getBoolean("sounds", false));
        assertEquals(R.mipmap.ic_volume_up_white_36dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void colourDialogStoresThePickedPaletteEntryOrRandom() {
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        View background = activity.findViewById(R.id.parentLayout);

        AlertDialog dialog = openColours(activity);
        GridView grid = dialog.findViewById(R.id.grid);
        // A GridView has no children until it is measured and laid out, so this 600 by 2000 pass
        // is what lets getChildAt reach the cells.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 2000);
        // Picks the palette entry at position 7.
        grid.getChildAt(7).findViewById(R.id.fab1).performClick();
        // A recycled cell takes the colour and the index of the position it is reused for.
        View recycled = grid.getAdapter().getView(7, grid.getChildAt(0), grid).findViewById(R.id.fab1);
        // Position 7's colour is #39ac39, so the rebound cell must show it, and clicking it must
        // pick position 7 rather than position 0.
        assertEquals(Color.parseColor("#39ac39"), recycled.getBackgroundTintList().getDefaultColor());
        recycled.performClick();
        // Confirming stores the hex string, paints the parent layout and turns random off.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("#39ac39", prefs.getString("colorPref", null));
        assertEquals(Color.parseColor("#39ac39"), ((ColorDrawable) background.getBackground()).getColor());
        assertFalse(prefs.getBoolean("random", true));

        // The neutral button of a newly opened dialog turns random on.
        press(openColours(activity), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(prefs.getBoolean("random", false));
    }

    @Test
    public void tappingEachRowOpensItsGame() {
        ShowModes activity = Robolectric.buildActivity(ShowModes.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Expected row order: PlayGame Forward and Reverse, TwoPlayers, FourPlayers, then
        // UnlimitedTime Forward and Reverse; the two- and four-player rows carry no mode.
        Class<?>[] games = {PlayGame.class, PlayGame.class, TwoPlayers.class, FourPlayers.class,
                UnlimitedTime.class, UnlimitedTime.class};
        String[] modes = {"Forward", "Reverse", null, null, "Forward", "Reverse"};

        for (int row = 0; row < games.length; row++) {
            // findViewHolderForAdapterPosition gives null for rows that are not laid out, so all
            // six rows must fit in the laid-out list.
            View item = list.findViewHolderForAdapterPosition(row).itemView;
            // Item bounds are in the RecyclerView's coordinates, so this centre point can be sent
            // to the list directly.
            float x = (item.getLeft() + item.getRight()) / 2f, y = (item.getTop() + item.getBottom()) / 2f;
            long down = SystemClock.uptimeMillis();
            // A down and an up 50 ms apart at one point go through the list's own touch handling,
            // which performClick on the item would bypass.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));

            // Each tap must start one activity; taking it off the queue lets the next row read its
            // own intent.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("row " + row, games[row].getName(), started.getComponent().getClassName());
            assertEquals("row " + row, modes[row], started.getStringExtra("mode"));
        }
    }

    private static AlertDialog openColours(MasterActivity activity) {
        ArrayList<View> buttons = new ArrayList<>();
        // Matches the button by its visible text Colors and clicks the first match, so a change to
        // that label breaks this.
        activity.getWindow().getDecorView().findViewsWithText(buttons, "Colors", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Drains the main looper so work posted by the click has run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
