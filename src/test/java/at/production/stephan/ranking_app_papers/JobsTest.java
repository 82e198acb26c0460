package at.production.stephan.ranking_app_papers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class JobsTest extends WithRankingServer {

    @Test
    public void rankingShowsTheCategorysCardsInRankOrder() throws Exception {
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));
        showCategory(main, 0);

        // Tapping a category must close the drawer and put the category's title on the toolbar.
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawerlayout)).isDrawerOpen(Gravity.START));
        assertEquals("Kumite Male -67 kg", ((Toolbar) main.findViewById(R.id.app_bar)).getTitle());
        // The server ranks by the sum of each competitor's actual points in the category, highest
        // first, counting ranks from 1.
        String[][] expected = {{"Jonas Weber", "1.Rank", "Germany", "Total Points: 500"},
                {"Stephan Huber", "2.Rank", "Austria", "Total Points: 395"},
                {"Luc Martin", "3.Rank", "France", "Total Points: 180"},
                {"Kenji Sato", "4.Rank", "Japan", "Total Points: 135"}};
        assertEquals(expected.length, cards(main).getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            View card = card(main, i);
            assertEquals(expected[i][0], text(card, R.id.competitor_name_txt));
            assertEquals(expected[i][1], text(card, R.id.rank_txt));
            assertEquals(expected[i][2], text(card, R.id.country_txt));
            assertEquals(expected[i][3], text(card, R.id.total_points_txt));
            assertEquals(String.valueOf(i + 1), text(card, R.id.rank_txt_2));
            // Only the top three cards show the picture; INVISIBLE rather than GONE keeps its
            // space on lower cards.
            assertEquals(i < 3 ? View.VISIBLE : View.INVISIBLE, card.findViewById(R.id.profile_picture).getVisibility());
        }
    }

    @Test
    public void searchShowsTheCardsWhoseNamesHoldTheQueryInAnyCase() throws Exception {
        // The category is shown on an earlier screen. The search screens below are started on
        // their own and still find its cards without a drawer tap.
        showCategory(start(new Intent(Intent.ACTION_MAIN)), 0);

        // "HUB" must match "Huber" regardless of case.
        MainActivity found = start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "HUB"));
        assertEquals(1, cards(found).getAdapter().getCount());
        assertEquals("Stephan Huber", text(card(found, 0), R.id.competitor_name_txt));
        Toolbar toolbar = found.findViewById(R.id.app_bar);
        assertTrue(toolbar.getMenu().findItem(R.id.search_option).getActionView() instanceof SearchView);

        // An empty query filters nothing, so all four cards come back.
        MainActivity all = start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, ""));
        assertEquals(4, cards(all).getAdapter().getCount());
    }

    @Test
    public void exploreShowsTheCompetitorsEvents() throws Exception {
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));
        showCategory(main, 0);
        // Card 1 is Stephan Huber in the rank order checked above; explore waits until the events
        // list gets an adapter.
        ExploreActivity explore = explore(main, 1);

        View screen = explore.getWindow().getDecorView();
        assertEquals("Stephan Huber", text(screen, R.id.competitor_name_txt_explore));
        assertEquals("Austria", text(screen, R.id.country_txt_explore));
        assertEquals("Total Points: 395", text(screen, R.id.total_points_txt_explore));
        ExpandableListView list = explore.findViewById(R.id.competitor_fought_list);
        ExpandableListAdapter events = list.getExpandableListAdapter();
        assertEquals(3, events.getGroupCount());
        assertEquals("Premier League Salzburg", text(events.getGroupView(0, false, null, list), R.id.exp_overView_text));
        View first = events.getChildView(0, 0, true, null, list);
        assertEquals("Kumite Male -67 kg", text(first, R.id.catname_exp_item));
        assertEquals("2026-03-14", text(first, R.id.eventdate_exp_item));
        assertEquals("PL", text(first, R.id.eventtype_exp_item));
        assertEquals("Fights won: 5", text(first, R.id.fightswon_exp_item));
        assertEquals("Result: 1. Place", text(first, R.id.result_exp_item));
        assertEquals("Total points: 300", text(first, R.id.total_points_exp_item));
        assertEquals("Actual points: 225", text(first, R.id.actual_points_exp_item));
        assertEquals("Result: participation", text(events.getChildView(2, 0, true, null, list), R.id.result_exp_item));
    }

    @Test
    public void shareSendsTheCardAsText() throws Exception {
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));
        showCategory(main, 0);

        card(main, 0).findViewById(R.id.share_btn).performClick();

        // The share button must start a chooser, which carries the send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        for (String part : new String[]{"Jonas Weber", "Rank: 1.Rank", "Country: Germany", "Total Points: 500"}) {
            assertTrue(text, text.contains(part));
        }
    }

    @Test
    public void refreshDropsTheSavedReportsAndDownloadsTheCategoryAgain() throws Exception {
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));
        showCategory(main, 0);
        // Lowers one result's actual points from 500 to 100. The assertions below expect this to
        // drop the former leader to fourth, with Stephan Huber first.
        changeData(";1;6;500;500;", ";1;6;500;100;");

        // Refresh must drop the saved reports, so the change shows although the newest event date
        // is unchanged.
        shadowOf(main).clickMenuItem(R.id.refresh);

        assertEquals("Refresh", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> cards(main).getAdapter().getCount() > 0);
        assertEquals("Stephan Huber", text(card(main, 0), R.id.competitor_name_txt));
        assertEquals("Total Points: 100", text(card(main, 3), R.id.total_points_txt));
    }

    @Test
    public void savedReportsAreReadBackUntilTheLastUpdateChangesOrWhenTheServerFails() throws Exception {
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));
        showCategory(main, 0);
        assertTrue(new File(main.getFilesDir(), "RankingCategory-Report-1.xml").exists());

        // The same change as in the refresh test, but no event date moves, so the saved report
        // with 500 points must still be shown.
        changeData(";1;6;500;500;", ";1;6;500;100;");
        showCategory(main, 0);
        assertEquals("Total Points: 500", text(card(main, 0), R.id.total_points_txt));

        // Moves an event to a later date, which the test expects to change the LastUpdate that the
        // server takes from the newest Eventdate. The app must then download again and show the
        // earlier points change.
        changeData("2026-10-01;WC;3;1;", "2026-11-15;WC;3;1;");
        showCategory(main, 0);
        assertEquals("Stephan Huber", text(card(main, 0), R.id.competitor_name_txt));
        assertEquals("Total Points: 100", text(card(main, 3), R.id.total_points_txt));

        // With an empty file, readRows finds no header line and the request fails without a
        // report; the last saved report must still be shown.
        Files.writeString(data, "");
        showCategory(main, 0);
        assertEquals("Total Points: 100", text(card(main, 3), R.id.total_points_txt));
    }

    @Test
    public void exploreShowsThePlaceholderPictureWhenTheReportCannotBeDownloaded() throws Exception {
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));
        showCategory(main, 0);
        // The file is emptied after the ranking is shown, so only Explore's competitor report
        // fails.
        Files.writeString(data, "");

        // openExplore rather than explore, because the events list is expected to stay without an
        // adapter; the test waits for the picture instead.
        ExploreActivity explore = openExplore(main, 1);
        ImageView picture = explore.findViewById(R.id.profile_picture_explore);
        waitUntil(() -> picture.getDrawable() != null);
        assertNull(((ExpandableListView) explore.findViewById(R.id.competitor_fought_list)).getExpandableListAdapter());
    }

    @Test
    public void aboutOpensTheAboutScreen() throws Exception {
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));

        shadowOf(main).clickMenuItem(R.id.about);

        Intent intent = shadowOf(main).getNextStartedActivity();
        About about = Robolectric.buildActivity(About.class, intent).setup().get();
        assertEquals(about.getString(R.string.about), about.getActionBar().getTitle());
    }

    @Test
    public void toolbarButtonsToggleTheDrawerAndGoBackFromExplore() throws Exception {
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));
        showCategory(main, 0);
        DrawerLayout drawer = main.findViewById(R.id.drawerlayout);

        // After showCategory the drawer is closed, so the first press opens it and the second
        // closes it.
        pressNavigation(main.findViewById(R.id.app_bar));
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        pressNavigation(main.findViewById(R.id.app_bar));
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        ExploreActivity explore = explore(main, 0);
        // On Explore the same button must finish the screen instead.
        pressNavigation(explore.findViewById(R.id.app_bar));
        assertTrue(explore.isFinishing());
    }

    /**
     * Clicks the toolbar's first ImageButton child, which is its navigation button once an icon is
     * set. With no such child it clicks nothing, and the caller's next assertion fails.
     */
    private static void pressNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
    }
}
