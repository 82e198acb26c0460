package at.production.stephan.ranking_app_papers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import sportdata.RankingServer;

/**
 * Runs the app under Robolectric against the ranking server's stand-in, serving a copy of its data file and photo.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithRankingServer {
    protected Path data;
    private RankingServer server;

    @Before
    public void startServer() throws IOException {
        // Each test gets a fresh directory, so edits to the data never outlive their test.
        data = Files.createTempDirectory("ranking-server").resolve("ranking-data.csv");
        Files.copy(Paths.get("stubs/server/ranking-data.csv"), data);
        // The server sends photo.png from beside the data file for every photo.
        Files.copy(Paths.get("stubs/server/photo.png"), data.resolveSibling("photo.png"));
        server = new RankingServer(data);
        // This sets JVM-wide proxy properties, so plain HTTP from the app reaches this server.
        // They stay set after stop until the next test overwrites them.
        server.useAsProxy();
    }

    @After
    public void stopServer() throws IOException {
        server.stop();
        // The files go before the directory, because Files.delete fails on a directory that is not
        // empty.
        Files.delete(data);
        Files.delete(data.resolveSibling("photo.png"));
        Files.delete(data.getParent());
    }

    /** Runs the main looper until done, while the app's downloads run on their own threads. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s, then the assertion fails with "timed out".
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // The sleep gives the download threads time, and idleFor then runs what they posted to
            // the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Launches the main screen as its host does and waits for the categories in the drawer. */
    static MainActivity start(Intent intent) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ListView drawer = main.drawerFragment.getCatlist();
        waitUntil(() -> drawer.getAdapter() != null);
        return main;
    }

    static ListView cards(MainActivity main) {
        return main.findViewById(R.id.recyclerView);
    }

    /** Taps a category in the drawer and waits for its cards. */
    static void showCategory(MainActivity main, int position) throws InterruptedException {
        ListView drawer = main.drawerFragment.getCatlist();
        // The child at position is taken as the item's view, which holds only while the first item
        // is in view.
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        // If cards are already shown, this returns at once, with the earlier cards still in place.
        waitUntil(() -> cards(main).getAdapter().getCount() > 0);
    }

    /** The card at position, as the app's adapter binds it. */
    static View card(MainActivity main, int position) {
        // Each call builds a new view, so nothing done to it reaches the list.
        return cards(main).getAdapter().getView(position, null, cards(main));
    }

    /** Taps the card's Explore button and opens the screen that it starts. */
    static ExploreActivity openExplore(MainActivity main, int position) {
        card(main, position).findViewById(R.id.explore_btn).performClick();
        // getNextStartedActivity hands out each started intent only once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ExploreActivity.class, intent).setup().get();
    }

    /** Opens the card's Explore screen and waits for its events. */
    static ExploreActivity explore(MainActivity main, int position) throws InterruptedException {
        ExploreActivity explore = openExplore(main, position);
        ExpandableListView events = explore.findViewById(R.id.competitor_fought_list);
        waitUntil(() -> events.getExpandableListAdapter() != null);
        return explore;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Changes the ranking server's data file, where it holds what. */
    void changeData(String what, String replacement) throws IOException {
        String content = Files.readString(data);
        // This fails if what is absent, so an outdated edit cannot pass unnoticed.
        assertTrue(content.contains(what));
        // Every occurrence is replaced, not only the first.
        Files.writeString(data, content.replace(what, replacement));
    }
}
