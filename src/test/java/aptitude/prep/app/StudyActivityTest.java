/*
 * Opens StudyActivity with a topic extra and checks the action bar title, the notes in tvConcept,
 * the banner collapsing and the text size taken from MYPREF. open builds a new activity through
 * create, start and resume on each call, and concept returns its notes view.
 */
package aptitude.prep.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StudyActivityTest {

    private static StudyActivity open(String topic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyActivity.class).putExtra("topic", topic);
        return Robolectric.buildActivity(StudyActivity.class, intent).setup().get();
    }

    private static TextView concept(StudyActivity activity) {
        return activity.findViewById(R.id.tvConcept);
    }

    @Test
    public void agesShowsItsNotesAndTitle() {
        StudyActivity activity = open("Ages");
        assertEquals("Ages", activity.getSupportActionBar().getTitle());
        // Matching one phrase keeps the test independent of the rest of the notes.
        assertTrue(concept(activity).getText().toString().contains("linear equations"));
    }

    @Test
    public void profitAndLossSellingPricesAreCostTimesAPercentage() {
        // The topic key uses an underscore, and the formulas must match character for character,
        // brackets and signs included.
        String notes = concept(open("Profit_Loss")).getText().toString();
        assertTrue(notes.contains("SP = [(100+Gain%)/100]*CP"));
        assertTrue(notes.contains("SP = [(100-x%)/100]*CP"));
    }

    @Test
    public void unknownTopicShowsEmptyPageWithRawKeyAsTitle() {
        // An unknown key is not rejected: the title shows the key as given and the notes are
        // empty.
        StudyActivity activity = open("Nothing");
        assertEquals("Nothing", activity.getSupportActionBar().getTitle());
        assertEquals("", concept(activity).getText().toString());
    }

    @Test
    public void bannerCollapsesWhenNoAdIsServed() {
        StudyActivity activity = open("Ages");
        // The AdView class in this document never serves an ad; its loadAd posts onAdFailedToLoad
        // with ERROR_CODE_NO_FILL to the main looper, and idling 900 ms runs that callback and any
        // work due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(0, activity.findViewById(R.id.adViewStudy).getLayoutParams().height);
    }

    @Test
    public void textSizeFollowsMyprefSize() {
        // commit writes synchronously, so size 16 is stored before the activity reads preferences
        // during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("MYPREF", 0).edit().putInt("size", 16).commit();
        TextView view = concept(open("Ages"));
        // 16 sp is converted with the view's own metrics, the same way assertSize23 in
        // SettingsTest does for 23.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, view.getResources().getDisplayMetrics());
        assertEquals(px, view.getTextSize(), 0.01f);
    }
}
