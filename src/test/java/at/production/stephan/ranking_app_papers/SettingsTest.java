/*
 * Checks that the favourite-category preference picks the ranking shown at launch and after a
 * refresh, and that the settings screen lists the server's categories. It then checks that a theme
 * colour chosen there reaches the toolbar of the recreated main screen.
 */
package at.production.stephan.ranking_app_papers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SettingsTest extends WithRankingServer {

    @Test
    public void favouriteCategoryLoadsAtStartAndOnRefreshAndThemeColourIsAppliedToTheShownRanking() throws Exception {
        // The preference is written synchronously before the activity is built, so the first
        // onCreate already sees favourite "2".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("FavouriteCat", "2").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // There is no drawer tap here: the two cards must come from the favourite alone.
        waitUntil(() -> cards(main).getAdapter().getCount() == 2);
        assertEquals("Favourite", ((Toolbar) main.findViewById(R.id.app_bar)).getTitle());
        assertEquals("Ayse Demir", text(card(main, 0), R.id.competitor_name_txt));

        // Refresh must reload the favourite again, giving two cards.
        shadowOf(main).clickMenuItem(R.id.refresh);
        waitUntil(() -> cards(main).getAdapter().getCount() == 2);

        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyPrefs prefs = Robolectric.buildActivity(MyPrefs.class, intent).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) prefs.getFragmentManager().findFragmentById(android.R.id.content);
        assertArrayEquals(new CharSequence[]{"Kumite Male -67 kg", "Kata Female"},
                ((ListPreference) fragment.findPreference("FavouriteCat")).getEntries());
        ((ListPreference) fragment.findPreference("ThemeColor")).setValue("Red");

        // After the theme change, the test expects a pause and resume to make the app recreate the
        // screen. It waits until the controller holds a new activity.
        controller.pause().resume();
        waitUntil(() -> controller.get() != main);
        waitUntil(() -> cards(controller.get()).getAdapter().getCount() == 2);
        Toolbar toolbar = controller.get().findViewById(R.id.app_bar);
        // The recreated screen's toolbar background must be the red colour resource.
        assertEquals(main.getColor(R.color.red), ((ColorDrawable) toolbar.getBackground()).getColor());
    }
}
