/*
 * Checks that choosing Large, Bold and Serif on the Settings preference screen changes the text of
 * the solution and study screens. A principal activity is set up first, the three list preferences
 * are changed, and the principal activity is then taken through pause, stop, restart, start and
 * resume. Fresh SolutionActivity and StudyActivity instances are then built from intents and their
 * text views checked, with Large expected to give 23 sp.
 */
package aptitude.prep.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Typeface;
import android.preference.ListPreference;
import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Converts 23 sp to pixels with the view's own display metrics, so the check holds at any
     * density Robolectric runs at; for example, with a scaled density of 1, 23 sp is 23 px, and
     * the 0.01 tolerance absorbs float rounding.
     */
    private static void assertSize23(TextView view) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 23, view.getResources().getDisplayMetrics());
        assertEquals(px, view.getTextSize(), 0.01f);
    }

    @Test
    public void largeBoldSerifReachSolutionAndStudyScreens() {
        // Set up and resumed before the preferences change, so it can be stopped and restarted
        // afterwards.
        ActivityController<PrincipalActivity> principal = Robolectric.buildActivity(PrincipalActivity.class).setup();
        // setValue on a ListPreference persists the chosen entry, so the later screens see the new
        // values without any click in the list dialog.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        ((ListPreference) settings.findPreference("size")).setValue("Large");
        ((ListPreference) settings.findPreference("style")).setValue("Bold");
        ((ListPreference) settings.findPreference("appearance")).setValue("Serif");
        // Mirrors the steps an activity goes through when another activity covers it and is then
        // closed.
        principal.pause().stop().restart().start().resume();

        // Gives SolutionActivity a topic, question and solution text, the caller and the question
        // position, so it can be set up outside a practice session.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolutionActivity.class)
                .putExtra("topic", "Ages").putExtra("question", "Q").putExtra("solution", "S")
                .putExtra("whocalled", "practice").putExtra("cn_ques", 1).putExtra("total_ques", 2);
        SolutionActivity solution = Robolectric.buildActivity(SolutionActivity.class, intent).setup().get();
        // The question and the solution views must both carry the chosen size and face.
        for (int id : new int[]{R.id.tvQues, R.id.tvSol}) {
            TextView view = solution.findViewById(id);
            assertSize23(view);
            // getStyle(), not isBold(): Robolectric's legacy Typeface shadow only answers getStyle.
            assertEquals(Typeface.BOLD, view.getTypeface().getStyle());
            // Compares with a newly created serif bold face, so this check relies on Typeface
            // equality for the same family and style.
            assertEquals(Typeface.create(Typeface.SERIF, Typeface.BOLD), view.getTypeface());
        }

        // The study screen is checked for size only.
        intent = new Intent(RuntimeEnvironment.getApplication(), StudyActivity.class).putExtra("topic", "Ages");
        assertSize23(Robolectric.buildActivity(StudyActivity.class, intent).setup().get().findViewById(R.id.tvConcept));
    }
}
