/*
 * Checks startup: offline, the screen still builds, reports the missing connection and opens
 * settings. Online, the first start lists the server's categories in an open drawer.
 */
package at.production.stephan.ranking_app_papers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends WithRankingServer {

    @Test
    public void offlineStartShowsTheScreenAndSaysSoAndSettingsOpen() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The activity is built directly instead of with start, because start waits for drawer
        // categories that never arrive offline.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("You're not connected to the internet.", ShadowToast.getTextOfLatestToast());
        assertNotNull(main.getActionBar());
        assertNotNull(main.drawerFragment.getCatlist());
        // The card list exists but stays empty.
        assertEquals(0, cards(main).getAdapter().getCount());

        shadowOf(main).clickMenuItem(R.id.action_settings);
        MyPrefs prefs = Robolectric.buildActivity(MyPrefs.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotNull(prefs.getFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void firstStartListsTheCategoriesInTheOpenDrawer() throws Exception {
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));

        ListAdapter categories = main.drawerFragment.getCatlist().getAdapter();
        assertEquals(2, categories.getCount());
        assertEquals("Kumite Male -67 kg", categories.getItem(0).toString());
        assertEquals("Kata Female", categories.getItem(1).toString());
        // On first start the drawer stays open, unlike after a category is tapped.
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawerlayout)).isDrawerOpen(Gravity.START));
    }
}
