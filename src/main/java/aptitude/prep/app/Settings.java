package aptitude.prep.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Stores the text choices "size", "style" and "appearance" in the default shared preferences.
 * PrincipalActivity turns them into the MYPREF ints when it starts or restarts.
 */
public class Settings extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
